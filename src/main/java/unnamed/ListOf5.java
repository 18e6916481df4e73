/*
 * Builds an unmodifiable five-element list in argument order through ImmutableListFromArray, which
 * throws NullPointerException on any null argument.
 */
package unnamed;

import java.util.List;

public class ListOf5 {
    public static List of(
        Object element1,
        Object element2,
        Object element3,
        Object element4,
        Object element5
    ) {
        return ImmutableListFromArray.copyOf(new Object[] { element1, element2, element3, element4, element5 });
    }
}
