/*
 * Writes a Java object graph as JSON through Android's JsonWriter, choosing a form by runtime
 * type. writeValue handles null, numbers, arrays (byte arrays as Base64 text), collections and
 * String-keyed maps directly. Other values try, in order, an object encoder wrapped in a JSON
 * object, a value encoder, the enum name, and finally the fallback encoder. Encoders call back
 * into the add methods, which emit named fields, or into writeString and writeBoolean, which emit
 * bare values. writeField applies the null-skipping rule, and checkActive throws
 * IllegalStateException whenever the public active flag is false.
 */
package json;

import android.util.Base64;
import android.util.JsonWriter;

import app.descriptor.EncodingException;
import app.descriptor.FieldDescriptor;
import app.descriptor.ObjectEncoder;
import app.descriptor.StringWriter;
import app.descriptor.ValueEncoder;
import app.descriptor.ValueWriter;

import java.io.IOException;
import java.io.Writer;
import java.lang.reflect.Array;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class JsonValueWriter implements ValueWriter, StringWriter {
    public final Map<Class<?>, ObjectEncoder<?>> encoders;
    public final Map<Class<?>, ValueEncoder<?>> valueEncoders;
    public final ObjectEncoder<Object> fallbackEncoder;
    public final boolean ignoreNullValues;
    public final JsonWriter writer;
    public boolean active;

    public JsonValueWriter(Writer output, HashMap objectEncoders, HashMap valueEncoders, UnknownTypeEncoder fallbackEncoder, boolean ignoreNullValues) {
        super();
        this.active = true;
        this.writer = new JsonWriter(output);
        this.encoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }

    @Override
    public ValueWriter add(final FieldDescriptor fieldDescriptor, final Object value) throws IOException {
        // This delegates to writeField, so ignoreNullValues applies to object fields; the
        // primitive add methods below always write their field.
        return this.writeField(fieldDescriptor.name, value);
    }

    @Override
    public ValueWriter addLong(final FieldDescriptor fieldDescriptor, final long long1) throws IOException {
        final String name = fieldDescriptor.name;
        this.checkActive();
        this.writer.name(name);
        this.checkActive();
        this.writer.value(long1);
        return this;
    }

    @Override
    public ValueWriter addInt(final FieldDescriptor fieldDescriptor, final int int1) throws IOException {
        final String name = fieldDescriptor.name;
        this.checkActive();
        this.writer.name(name);
        this.checkActive();
        // The explicit widening selects JsonWriter's long overload, e.g. 7 is written as 7.
        this.writer.value((long)int1);
        return this;
    }

    @Override
    public ValueWriter addBoolean(final FieldDescriptor fieldDescriptor, final boolean boolean1) throws IOException {
        final String name = fieldDescriptor.name;
        this.checkActive();
        this.writer.name(name);
        this.checkActive();
        this.writer.value(boolean1);
        return this;
    }

    public void checkActive() {
        if (!this.active) {
            throw new IllegalStateException("Parent context used since this context was created. Cannot use this context anymore.");
        }
    }

    public JsonValueWriter writeValue(final Object o) throws IOException {
        if (o == null) {
            // A null at top level or inside arrays and collections is always written as JSON null;
            // ignoreNullValues is only checked in writeField.
            this.writer.nullValue();
            return this;
        }
        else if (o instanceof Number) {
            // Number covers boxed primitives and other Number subclasses, all handed to
            // JsonWriter's Number overload.
            this.writer.value((Number)o);
            return this;
        }
        else if (o.getClass().isArray()) {
            // A byte array is not written as a JSON array but as one Base64 string, handled after
            // this block.
            if (!(o instanceof byte[])) {
                this.writer.beginArray();
                // Primitive int, long, double and boolean arrays get typed loops; other element
                // types go back through writeValue, so each element is dispatched by its own type.
                final boolean b = o instanceof int[];
                final int n = 0;
                if (b) {
                    final int[] array = (int[])o;
                    for (int length = array.length, i = n; i < length; ++i) {
                        this.writer.value((long)array[i]);
                    }
                }
                else if (o instanceof long[]) {
                    for (final long value : (long[])o) {
                        this.checkActive();
                        this.writer.value(value);
                    }
                }
                else if (o instanceof double[]) {
                    final double[] array2 = (double[])o;
                    for (int length3 = array2.length, k = 0; k < length3; ++k) {
                        this.writer.value(array2[k]);
                    }
                }
                else if (o instanceof boolean[]) {
                    final boolean[] array3 = (boolean[])o;
                    for (int length4 = array3.length, l = 0; l < length4; ++l) {
                        this.writer.value(array3[l]);
                    }
                }
                else if (o instanceof Number[]) {
                    final Number[] array4 = (Number[])o;
                    for (int length5 = array4.length, n2 = 0; n2 < length5; ++n2) {
                        this.writeValue(array4[n2]);
                    }
                }
                else if (!(o instanceof Object[])) {
                    // The remaining primitive arrays (char, short, float) are read reflectively
                    // with boxed elements, e.g. a short array {1, 2} becomes [1,2] through the
                    // Number branch.
                    for (int length7 = Array.getLength(o), n4 = 0; n4 < length7; ++n4) {
                        this.writeValue(Array.get(o, n4));
                    }
                }
                else {
                    // Object arrays, including String arrays and nested arrays, are written
                    // element by element through writeValue.
                    final Object[] array5 = (Object[])o;
                    for (int length6 = array5.length, n3 = 0; n3 < length6; ++n3) {
                        this.writeValue(array5[n3]);
                    }
                }
                this.writer.endArray();
                return this;
            }
            final byte[] array6 = (byte[])o;
            this.checkActive();
            this.writer.value(Base64.encodeToString(array6, 2));
            return this;
        }
        else if (o instanceof Collection) {
            // Collections are written in their iterator's order as a JSON array.
            this.writer.beginArray();
            final Iterator iterator = ((Collection)o).iterator();
            while (iterator.hasNext()) {
                this.writeValue(iterator.next());
            }
            this.writer.endArray();
            return this;
        }
        else if (o instanceof Map) {
            this.writer.beginObject();
            final Map map = (Map)o;
            for (final Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                final Object key = entry.getKey();
                try {
                    // Entries go through writeField, so null values follow ignoreNullValues; a
                    // non-String key fails the cast and is reported as EncodingException.
                    this.writeField((String)key, entry.getValue());
                }
                catch (ClassCastException ex) {
                    throw new EncodingException(String.format("Only String keys are currently supported in maps, got %s of type %s instead.", key, key.getClass()), (Throwable)ex);
                }
            }
            this.writer.endObject();
            return this;
        }
        else {
            // Lookup is by exact runtime class, so a subclass of a registered class is not matched
            // here and falls through to the later steps.
            final ObjectEncoder objectEncoder = this.encoders.get(o.getClass());
            if (objectEncoder != null) {
                // Object encoders emit named fields, so their output is wrapped in
                // beginObject/endObject; value encoders below write one bare value instead.
                this.writer.beginObject();
                objectEncoder.encode(o, this);
                this.writer.endObject();
                return this;
            }
            final ValueEncoder valueEncoder = this.valueEncoders.get(o.getClass());
            if (valueEncoder != null) {
                valueEncoder.encode(o, this);
                return this;
            }
            // Enums without a registered encoder are written by name(), e.g. a constant RED
            // becomes "RED".
            if (o instanceof Enum) {
                final String name = ((Enum)o).name();
                this.checkActive();
                this.writer.value(name);
                return this;
            }
            final ObjectEncoder<Object> fallbackEncoder = this.fallbackEncoder;
            // The fallback is also wrapped as an object; with UnknownTypeEncoder it throws
            // EncodingException after beginObject has already been written.
            this.writer.beginObject();
            fallbackEncoder.encode(o, this);
            this.writer.endObject();
            return this;
        }
    }

    public JsonValueWriter writeField(final String s, final Object o) throws IOException {
        // With ignoreNullValues set, a null value drops both name and value; otherwise the name is
        // written followed by JSON null.
        if (this.ignoreNullValues) {
            if (o == null) {
                return this;
            }
            this.checkActive();
            this.writer.name(s);
            return this.writeValue(o);
        }
        else {
            this.checkActive();
            this.writer.name(s);
            if (o == null) {
                this.writer.nullValue();
                return this;
            }
            return this.writeValue(o);
        }
    }

    @Override
    public StringWriter writeString(final String value) throws IOException {
        this.checkActive();
        this.writer.value(value);
        return this;
    }

    @Override
    public StringWriter writeBoolean(final boolean value) throws IOException {
        this.checkActive();
        this.writer.value(value);
        return this;
    }
}
