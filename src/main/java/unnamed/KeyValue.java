/*
 * Pairs a string key with a value. Both fields are final, and neither is checked for null.
 */
package unnamed;

/** A key and its value, as put into a map by MapUtils.mapOf. */
public final class KeyValue {
    public final String key;
    public final Object value;

    public KeyValue(String key, Object value) {
        this.key = key;
        this.value = value;
    }
}
