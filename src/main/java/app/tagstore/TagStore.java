package app.tagstore;

import app.bluetooth2.BluetoothUuid;
import app.bytes2.HexBytes;
import pair.KeyValue;
import pair.SimpleEntry;
import parseerrors.HeaderParseException;
import protocol.frame2.PayloadFrame;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Reads a BLE advertising record: frameReader splits it into its AD structures (length, type,
 * data), each a PayloadFrame whose sequence is the AD type; valueReader splits 16-bit service data
 * into its UUID and value.
 */
public final class TagStore {

    public final FrameReader frameReader = new FrameReader();

    public final ValueReader valueReader = new ValueReader();

    public static final class FrameReader {

        /** A zero length ends the record (the rest is padding); a length past the end fails. */
        public PayloadFrame[] read(HexBytes source) throws HeaderParseException {
            final byte[] bytes = source.toByteArray();
            final ArrayList<PayloadFrame> frames = new ArrayList<>();
            int offset = 0;
            while (offset < bytes.length) {
                final int length = bytes[offset] & 0xFF;
                if (length == 0) {
                    break;
                }
                if (offset + 1 + length > bytes.length) {
                    throw new HeaderParseException("AD structure past the end - offset: " + offset + ", length: " + length);
                }
                final int type = bytes[offset + 1] & 0xFF;
                frames.add(new PayloadFrame(type, HexBytes.wrap(Arrays.copyOfRange(bytes, offset + 2, offset + 1 + length))));
                offset += 1 + length;
            }
            return frames.toArray(new PayloadFrame[0]);
        }
    }

    public static final class ValueReader {

        /** The UUID comes first, little-endian, on the Bluetooth base; the value is the rest. */
        public KeyValue<BluetoothUuid, HexBytes> read(HexBytes data) throws HeaderParseException {
            final byte[] bytes = data.toByteArray();
            if (bytes.length < 2) {
                throw new HeaderParseException("service data too short: " + bytes.length);
            }
            final BluetoothUuid uuid = BluetoothUuid.fromShort((bytes[0] & 0xFF) | (bytes[1] & 0xFF) << 8);
            return new SimpleEntry<>(uuid, HexBytes.wrap(Arrays.copyOfRange(bytes, 2, bytes.length)));
        }
    }
}
