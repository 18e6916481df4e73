/*
 * Wraps two key-value pairs as entries in argument order and hands them to
 * ImmutableMapFromEntries.copyOf.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Map;

public class MapOf2 {
    public static Map of(Object key1, Object value1, Object key2, Object value2) {
        return ImmutableMapFromEntries.copyOf(new Map.Entry[] { new AbstractMap.SimpleEntry(key1, value1), new AbstractMap.SimpleEntry(key2, value2) });
    }
}
