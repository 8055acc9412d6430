/*
 * Lists the field value kinds, each with its default value. ENUM and MESSAGE carry a null default,
 * while BYTE_STRING uses the empty ProtoBytes.
 */
package app.keychain;

import java.io.Serializable;

public enum FieldType {
    INT(Integer.valueOf(0)),
    LONG(Long.valueOf(0L)),
    FLOAT(Float.valueOf(0.0f)),
    DOUBLE(Double.valueOf(0.0d)),
    BOOLEAN(Boolean.FALSE),
    STRING(""),
    BYTE_STRING((Serializable) ProtoBytes.EMPTY),
    ENUM(null),
    MESSAGE(null);

    public final Object defaultValue;

    FieldType(Serializable defaultValue) {
        this.defaultValue = defaultValue;
    }
}
