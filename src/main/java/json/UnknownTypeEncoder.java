/*
 * Default fallback encoder: any object reaching it makes encoding fail with an EncodingException
 * that names the object's canonical class name.
 */
package json;


import app.descriptor.EncodingException;
import app.descriptor.ObjectEncoder;
import app.descriptor.ValueWriter;

public final class UnknownTypeEncoder implements ObjectEncoder<Object> {
    @Override
    public void encode(Object item, ValueWriter writer) {
        throw new EncodingException(new StringBuilder("Couldn't find encoder for type ").append(item.getClass().getCanonicalName()).toString());
    }
}
