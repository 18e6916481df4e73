/*
 * Copies an array into a new unmodifiable hash set, rejecting null and repeated elements.
 */
package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public class ImmutableSetFromArray {
    public static Set copyOf(Object[] elements) {
        HashSet set = new HashSet(elements.length);
        Object[] array = elements;
        int length = elements.length;

        for(int index = 0; index < length; ++index) {
            Object element = array[index];
            Objects.requireNonNull(element);
            // add returns false for an element already present by equals, so {a, b, a} throws
            // IllegalArgumentException at index 2 instead of silently collapsing.
            if (!set.add(element)) {
                throw new IllegalArgumentException("duplicate element: " + element);
            }
        }

        return Collections.unmodifiableSet(set);
    }
}
