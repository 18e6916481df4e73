/*
 * Wraps one element in an unmodifiable list; a null element throws.
 */
package unnamed;

import java.util.List;

public class ListOf1 {
    public static List of(Object element1) {
        return ImmutableListFromArray.copyOf(new Object[] { element1 });
    }
}
