/*
 * A generic pair with final fields whose constructor takes a ReflectiveValue key and a HexBytes
 * value, cast unchecked to K and V. Two entries are equal only if both are exactly SimpleEntry and
 * their keys and values match by Objects.equals. hashCode passes 1, the key and then the value
 * through t_2.b.
 */
package pair;

import java.util.Objects;
import androidx.activity.t_2;

import app.bytes2.HexBytes;
import app.core.ReflectiveValue;

public final class SimpleEntry<K, V> implements KeyValue<K, V> {
    public final K key;
    public final V value;
    
    public SimpleEntry(final ReflectiveValue value, final HexBytes value2) {
        super();
        // The casts are unchecked, so a mismatch with K or V shows up only where getKey or
        // getValue is used as the declared type.
        this.key = (K) value;
        this.value = (V) value2;
    }

    /**
     * {@inheritDoc}
     */
    public K getKey() {
        return key;
    }

    /**
     * {@inheritDoc}
     */
    public V getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o == null) {
            return false;
        }
        // This compares exact classes rather than using instanceof, so only SimpleEntry instances
        // can be equal.
        if (!SimpleEntry.class.equals(o.getClass())) {
            return false;
        }
        SimpleEntry other = (SimpleEntry) o;
        if (!Objects.equals(key, other.key)) {
            return false;
        }
        if (!Objects.equals(value, other.value)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return t_2.b(t_2.b(1, key), value);
    }

    @Override
    public String toString() {
        // Produces text such as [class=SimpleEntry; key=a; value=b], using each part's own
        // toString.
        return new StringBuilder("[class=").append(SimpleEntry.class.getSimpleName()).append("; key=").append(key).append("; value=").append(value).append("]").toString();
    }
}
