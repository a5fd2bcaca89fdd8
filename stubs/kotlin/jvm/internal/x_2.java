// Stand-in for the app's shrunk copy of Kotlin's property-reference base, handing on to the
// standard library's PropertyReference1Impl.
package kotlin.jvm.internal;

public abstract class x_2 extends PropertyReference1Impl {
    public x_2(Class<?> owner, String name, String signature) {
        super(owner, name, signature, 0);
    }
}
