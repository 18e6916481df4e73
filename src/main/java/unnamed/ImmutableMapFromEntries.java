package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class ImmutableMapFromEntries {
    /**
     * Result is an unmodifiable copy; a null key or value throws NullPointerException and a
     * repeated key throws IllegalArgumentException.
     */
    public static Map copyOf(Map.Entry[] entries) {
        HashMap map = new HashMap(entries.length);
        Map.Entry[] array = entries;
        int length = entries.length;

        for(int index = 0; index < length; ++index) {
            Map.Entry entry = array[index];
            Object key = Objects.requireNonNull(entry.getKey());
            Object value = Objects.requireNonNull(entry.getValue());
            if (map.put(key, value) != null) {
                throw new IllegalArgumentException("duplicate key: " + key);
            }
        }

        return Collections.unmodifiableMap(map);
    }
}
