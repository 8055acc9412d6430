package app.framing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import crc.Crc8;
import errors2.ChecksumException;
import errors2.MalformedException;
import java.util.Arrays;
import org.junit.Test;
import protocol.command.InitUploadCommand;
import protocol.command.UploadBlockCommand;

/** The bootloader frame: six-byte header with its checksum, payload and CRC-16 trailer, status bits of the reply. */
public class FrameCodecTest {

    private static byte[] asReply(byte[] frame, int status) {
        byte[] reply = frame.clone();
        reply[4] = (byte) status;
        reply[5] = new Crc8().checksum(new byte[][] {Arrays.copyOf(reply, 5)})[0];
        return reply;
    }

    @Test
    public void replyWithDoneBitGivesPayloadBackAndFaultsAreRefused() throws Exception {
        byte[] payload = {1, 0, 0, 0x10, 0};
        byte[] frame = new InitUploadCommand().encode(payload);
        assertEquals(6 + payload.length + 2, frame.length);
        assertEquals(2, frame[0]);
        assertEquals(32, frame[1]);
        assertEquals(payload.length, frame[3]);

        assertArrayEquals(payload, new InitUploadCommand().decodeChecked(asReply(frame, 1)).payload.toByteArray());
        // status bit 0 clear: not done
        assertThrows(ChecksumException.class, () -> new InitUploadCommand().decodeChecked(frame));
        // another command's flags
        assertThrows(Exception.class, () -> new UploadBlockCommand().decodeChecked(asReply(frame, 1)));
        // a payload byte changed in transit fails the CRC-16 trailer
        byte[] corrupt = asReply(frame, 1);
        corrupt[7] ^= 1;
        assertThrows(MalformedException.class, () -> new InitUploadCommand().decodeChecked(corrupt));
    }
}
