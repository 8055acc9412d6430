/*
 * A read-only key and value pair, implemented by SimpleEntry.
 */
package pair;

public interface KeyValue<K, V> {
    K getKey();
    
    V getValue();
}
