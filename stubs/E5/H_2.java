// Stand-in for the app's bundled immutable-list builder, handing on to Guava.
package E5;

import com.google.common.collect.ImmutableList;

public final class H_2 {
    private final ImmutableList.Builder<Object> builder = ImmutableList.builder();

    public static H_2 n() {
        return new H_2();
    }

    public H_2 a(Object element) {
        builder.add(element);
        return this;
    }

    public d0_2 f() {
        return new d0_2(builder.build());
    }
}
