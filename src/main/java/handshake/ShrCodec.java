package handshake;

import app.bytes.Endianness;
import app.bytes2.HexBytes;
import app.codec.VariableSizeCodec;
import bytes.BufferReader;
import bytes.BufferWriter;
import codec.types.DefaultRequest;
import codec.types.UnsignedShort;

/**
 * Data of a session request (SHR): the handshake variant's protocol id as a big-endian u16, then
 * the variant's start data. Chosen here; the key stand-in uses the same.
 */
public final class ShrCodec extends VariableSizeCodec<DefaultRequest> {
    @Override
    public Object decodeBody(BufferReader input) {
        UnsignedShort protocol = new UnsignedShort(input.readShort(Endianness.BIG_ENDIAN));
        return new DefaultRequest(protocol, input.readSlice(input.remaining()));
    }

    @Override
    public void encodeBody(Object object, BufferWriter encoder) {
        DefaultRequest request = (DefaultRequest) object;
        encoder.writeShort(request.size.value, Endianness.BIG_ENDIAN);
        encoder.writeBuffer(request.options);
    }
}
