// Stand-in for the app's bundled immutable list, over a Guava ImmutableList.
package E5;

import com.google.common.collect.ImmutableList;
import java.util.AbstractList;

public final class d0_2 extends AbstractList<Object> {
    private final ImmutableList<Object> elements;

    d0_2(ImmutableList<Object> elements) {
        this.elements = elements;
    }

    @Override
    public Object get(int index) {
        return elements.get(index);
    }

    @Override
    public int size() {
        return elements.size();
    }
}
