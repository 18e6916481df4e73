/*
 * Copies an array into a new unmodifiable list in the same order, rejecting nulls.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class ImmutableListFromArray {
    public static List copyOf(Object[] elements) {
        ArrayList list = new ArrayList(elements.length);
        Object[] array = elements;
        int length = elements.length;

        for(int index = 0; index < length; ++index) {
            Object element = array[index];
            // A null element throws NullPointerException before any list is returned, so {a, null}
            // fails at index 1.
            Objects.requireNonNull(element);
            list.add(element);
        }

        return Collections.unmodifiableList(list);
    }
}
