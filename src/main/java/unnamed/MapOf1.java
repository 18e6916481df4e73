/*
 * Pairs one key with its value and passes that single entry to ImmutableMapFromEntries.copyOf.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Map;

public class MapOf1 {
    public static Map of(Object key1, Object value1) {
        return ImmutableMapFromEntries.copyOf(new Map.Entry[] { new AbstractMap.SimpleEntry(key1, value1) });
    }
}
