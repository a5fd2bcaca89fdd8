// Stand-in for Firestore's value helpers: the null value and string values.
package y6;

import com.google.firestore.v1.Value;
import com.google.protobuf.NullValue;

public final class p_2 {
    public static final Value c = Value.newBuilder().setNullValue(NullValue.NULL_VALUE).build();

    public static Value n(String string) {
        return Value.newBuilder().setStringValue(string).build();
    }
}
