/*
 * Turns four alternating key and value arguments into four entries, key1 with value1 through key4
 * with value4, and returns whatever ImmutableMapFromEntries.copyOf builds from that array.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Map;

public class MapOf4 {
    public static Map of(
        Object key1,
        Object value1,
        Object key2,
        Object value2,
        Object key3,
        Object value3,
        Object key4,
        Object value4
    ) {
        return ImmutableMapFromEntries.copyOf(
            new Map.Entry[] { new AbstractMap.SimpleEntry(key1, value1), new AbstractMap.SimpleEntry(key2, value2), new AbstractMap.SimpleEntry(key3, value3), new AbstractMap.SimpleEntry(key4, value4) }
        );
    }
}
