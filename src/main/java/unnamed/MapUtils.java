/*
 * Builds string-keyed maps whose iteration order follows the argument order, so callers can write
 * map literals with a predictable order.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MapUtils {
    private MapUtils() {
    }

    /** A map holding the entries in the order given; a later entry replaces an earlier same key. */
    public static Map<String, Object> mapOf(KeyValue... entries) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (KeyValue entry : entries) {
            map.put(entry.key, entry.value);
        }
        return map;
    }
}
