/*
 * Builds an unmodifiable set of three distinct, non-null elements; a repeat throws.
 */
package unnamed;

import java.util.Set;

public class SetOf3 {
    public static Set of(Object element1, Object element2, Object element3) {
        return ImmutableSetFromArray.copyOf(new Object[] { element1, element2, element3 });
    }
}
