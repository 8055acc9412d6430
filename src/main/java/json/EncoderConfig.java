/*
 * Holds the encoder setup that StreamEncoder copies into each JsonValueWriter: a
 * class-to-ObjectEncoder map, a class-to-ValueEncoder map, the fallback for unmatched types and
 * the null-skipping flag. The constructor registers shared String, Boolean and Date value
 * encoders, and registerEncoder adds object encoders. Each registration removes the class from the
 * other map, so the most recent registration for a class decides how it is written.
 */
package json;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import app.config.EncoderRegistry;
import app.descriptor.ObjectEncoder;
import app.descriptor.StringWriter;
import app.descriptor.ValueEncoder;

public final class EncoderConfig implements EncoderRegistry<EncoderConfig> {
    public final HashMap objectEncoders;
    public final HashMap valueEncoders;
    public UnknownTypeEncoder fallbackEncoder;
    public boolean ignoreNullValues;
    
    /**
     * Shared by every instance, created once in the static block below.
     */
    public static final UnknownTypeEncoder unknownTypeEncoder;
    public static final StringEncoder stringEncoder;
    public static final BooleanEncoder booleanEncoder;
    public static final DateEncoder dateEncoder;

    static {
        unknownTypeEncoder = new UnknownTypeEncoder();
        stringEncoder = new StringEncoder();
        booleanEncoder = new BooleanEncoder();
        dateEncoder = new DateEncoder();
    }

    public EncoderConfig() {
        this.objectEncoders = new HashMap();
        this.valueEncoders = new HashMap();
        this.fallbackEncoder = EncoderConfig.unknownTypeEncoder;
        this.ignoreNullValues = false;

        this.valueEncoders.put(String.class, EncoderConfig.stringEncoder);
        // Removing from objectEncoders follows the same one-map rule as registerEncoder; in a
        // fresh instance that map is still empty, so the removal changes nothing.
        this.objectEncoders.remove(String.class);

        this.valueEncoders.put(Boolean.class, EncoderConfig.booleanEncoder);
        this.objectEncoders.remove(Boolean.class);

        this.valueEncoders.put(Date.class, EncoderConfig.dateEncoder);
        this.objectEncoders.remove(Date.class);
    }

    public EncoderRegistry registerEncoder(Class clazz, ObjectEncoder objectEncoder) {
        this.objectEncoders.put(clazz, objectEncoder);
        // Registering an object encoder for String, Boolean or Date replaces the built-in value
        // encoder, and JsonValueWriter checks object encoders before value encoders anyway.
        this.valueEncoders.remove(clazz);
        return this;
    }

    /**
     * Encodes Date objects to ISO8601 datetime strings in the UTC timezone.
     */
    public static final class DateEncoder implements ValueEncoder<Date> {
        public static final SimpleDateFormat isoFormat;

        static {
            // The trailing literal 'Z' is correct only because the time zone is set to UTC on the
            // next line.
            isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            DateEncoder.isoFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }

        public void encode(Date value, StringWriter output) throws IOException {
            // The formatted text goes out as a bare JSON string through writeString.
            output.writeString(DateEncoder.isoFormat.format(value));
        }
    }
}
