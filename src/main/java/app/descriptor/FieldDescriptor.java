/*
 * Holds a field name plus a map of properties keyed by class, compared and hashed by both fields;
 * withName builds one with no properties.
 */
package app.descriptor;

import java.util.Collections;
import java.util.Map;

public final class FieldDescriptor {
    public final String name;
    public final Map<Class<?>, Object> properties;

    @Override
    public final String toString() {
        StringBuilder sb2 = new StringBuilder("FieldDescriptor{name=");
        sb2.append(this.name);
        sb2.append(", properties=");
        // Only the map's values are printed, so the class keys do not appear in the text.
        sb2.append(this.properties.values());
        sb2.append("}");
        return sb2.toString();
    }

    public FieldDescriptor(String str, Map<Class<?>, Object> map) {
        this.name = str;
        this.properties = map;
    }

    @Override
    public final int hashCode() {
        // Uses the same two fields as equals, so equal descriptors hash alike.
        return this.properties.hashCode() + (this.name.hashCode() * 31);
    }

    public static FieldDescriptor withName(String str) {
        // Two descriptors made here with the same name are equal, since both hold an empty map.
        return new FieldDescriptor(str, Collections.emptyMap());
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FieldDescriptor)) {
            return false;
        }
        FieldDescriptor fieldDescriptor = (FieldDescriptor) obj;
        if (!this.name.equals(fieldDescriptor.name) || !this.properties.equals(fieldDescriptor.properties)) {
            return false;
        }
        return true;
    }
}
