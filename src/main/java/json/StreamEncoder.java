/*
 * Serializes one value as JSON to a Writer. Each write builds a new JsonValueWriter that shares
 * the config's encoder maps, fallback and null flag, writes the value, then flushes the JSON
 * writer without closing the output.
 */
package json;

import java.io.IOException;
import java.io.Writer;

public final class StreamEncoder {
    public final EncoderConfig config;

    public StreamEncoder(EncoderConfig config) {
        this.config = config;
    }

    public void write(Object value, Writer output) throws IOException {
        JsonValueWriter encoder = new JsonValueWriter(
                output,
                config.objectEncoders,
                config.valueEncoders,
                config.fallbackEncoder,
                config.ignoreNullValues
        );

        encoder.writeValue(value);
        encoder.checkActive();
        encoder.writer.flush();
    }
}
