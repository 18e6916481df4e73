/*
 * Tests that a list is non-null and has at least one element.
 */
package sg.weltatra.vds.utils;

import java.util.List;

public class ListUtils {

    public static <T> boolean isNotEmpty(List<T> list) {
        return list != null && !list.isEmpty();
    }
}
