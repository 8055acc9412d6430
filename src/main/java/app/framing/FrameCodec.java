/*
 * Builds and checks frames whose header carries a mode code, flags, a length and a checksum.
 * encode takes a payload and produces a six-byte header followed by the payload and a two-byte
 * CRC-16/CCITT trailer. decode parses raw bytes and compares the header's mode and flags with this
 * codec's own fields, and decodeChecked adds tests on two status bits. The public mode and flags
 * fields serve both directions: encode writes them and decode compares against them.
 */
package app.framing;

import crc.Crc16Ccitt;
import crc.Crc8;

import errors2.AuthException;
import errors2.BusyException;
import errors2.ChecksumException;
import errors2.ClosedException;
import errors2.UnsupportedException;
import errors2.FailureException;
import errors2.LimitException;
import errors2.MalformedException;
import errors2.ProtocolException2;
import errors2.RemoteException2;
import errors2.StatusException;
import errors2.TimeoutException;
import errors2.VersionException;

import wire.HeaderBuilder;
import wire.ParsedFrame;

public abstract class FrameCodec {
    public byte flags;
    public int mode;

    public final ParsedFrame decode(byte[] bArr) throws MalformedException, ProtocolException2, TimeoutException, AuthException, ChecksumException, LimitException, RemoteException2, FailureException, VersionException, BusyException, ClosedException, UnsupportedException {
        ParsedFrame parsedFrame = new ParsedFrame(bArr);
        // A mode mismatch is reported as status 1 and a flags mismatch as status 2 through
        // StatusException.throwForStatus.
        if (parsedFrame.header.mode != FrameModes.toCode(this.mode)) {
            StatusException.throwForStatus(1);
        }
        if (parsedFrame.header.flags != this.flags) {
            StatusException.throwForStatus(2);
        }
        return parsedFrame;
    }

    public final byte[] encode(byte[] bArr) throws RemoteException2 {
        byte a2 = FrameModes.toCode(this.mode);
        byte b = this.flags;
        HeaderBuilder headerBuilder = new HeaderBuilder(a2, b);
        // The header length counts the payload only, without the two CRC bytes appended below.
        headerBuilder.length = bArr.length;
        byte[] a6 = headerBuilder.toBytes();
        // The header checksum is a CRC-8 over the first five bytes of the serialized header.
        byte[] bArr3 = new byte[5];
        for (int i7 = 0; i7 < 5; i7++) {
            bArr3[i7] = a6[i7];
        }
        headerBuilder.checksum = new Crc8().checksum(new byte[][] {bArr3})[0];
        byte[] a7 = headerBuilder.toBytes();
        byte[] bArr6 = new byte[5];
        for (int i7 = 0; i7 < 5; i7++) {
            bArr6[i7] = a7[i7];
        }
        // The CRC-8 is computed a second time over the header as serialized with the first
        // checksum set, and this second value is the one written into the frame.
        headerBuilder.checksum = new Crc8().checksum(new byte[][] {bArr6})[0];
        byte[] crc = new Crc16Ccitt().checksum(new byte[][] {bArr});
        // Joins the two CRC-16 bytes high byte first, e.g. bytes 0x12 and 0x34 give 0x1234; the
        // trailer splits them back in the same order.
        int p = (crc[0] & 0xff) << 8 | crc[1] & 0xff;
        byte[] header = headerBuilder.toBytes();
        int bodyLength;
        // An empty payload gets no CRC trailer, so the frame is the header alone; a 3-byte payload
        // gives a 5-byte body and an 11-byte frame.
        if (bArr.length > 0) {
            bodyLength = bArr.length + 2;
        } else {
            bodyLength = 0;
        }
        byte[] bArr4;
        if (bodyLength == 0) {
            bArr4 = new byte[0];
        } else {
            bArr4 = new byte[bodyLength];
            System.arraycopy(bArr, 0, bArr4, 0, bArr.length);
            byte[] trailer = {(byte) (p >> 8), (byte) p};
            // room is always 2 here, so the whole trailer is copied.
            int room = bodyLength - bArr.length;
            System.arraycopy(trailer, 0, bArr4, bArr.length, room < trailer.length ? room : trailer.length);
        }
        // Exactly six header bytes are copied, so toBytes must yield at least six.
        byte[] bArr5 = new byte[(bArr4.length + 6)];
        System.arraycopy(header, 0, bArr5, 0, 6);
        System.arraycopy(bArr4, 0, bArr5, 6, bArr4.length);
        return bArr5;
    }

    public final ParsedFrame decodeChecked(byte[] bArr) throws MalformedException, ProtocolException2, TimeoutException, AuthException, ChecksumException, LimitException, RemoteException2, FailureException, VersionException, BusyException, ClosedException, UnsupportedException {
        ParsedFrame decode = decode(bArr);
        // Status bit 0 must be set, else ChecksumException; with bit 0 set, a set bit 2 gives
        // TimeoutException.
        if (decode.header.status.bits.get(0)) {
            if (!decode.header.status.bits.get(2)) {
                return decode;
            }
            throw new TimeoutException();
        } else {
            throw new ChecksumException();
        }
    }
}
