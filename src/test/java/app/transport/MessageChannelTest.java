/*
 * Tests MessageChannel's SLIP framing against an in-memory queue of incoming chunks and a buffer
 * that captures what it writes. The Store gets a clock that moves on by 10 on each call, so the
 * time the reader is given is used up by calls rather than by wall time. Each test feeds chunks to
 * the queue and compares the unescaped payload, or null when no frame ends in time.
 */
package app.transport;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import app.bytes2.HexBytes;
import app.store.Store;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicLong;

import org.junit.Before;
import org.junit.Test;

/** SLIP framing of the key link: 0xC0 ends a frame, 0xDB 0xDC stands for 0xC0, 0xDB 0xDD for 0xDB. */
public class MessageChannelTest {

    private final ConcurrentLinkedQueue<HexBytes> incoming = new ConcurrentLinkedQueue<>();
    private final AtomicLong time = new AtomicLong();
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();
    /**
     * writeBytes is overridden so that sent bytes land in the buffer and can be fed back as input.
     */
    private final MessageChannel channel = new MessageChannel(incoming, new Store(() -> time.addAndGet(10))) {
        @Override
        public void writeBytes(byte[] data) {
            written.write(data, 0, data.length);
        }
    };

    @Before
    public void giveTheReaderTime() {
        // Gives every test a reading budget of 1000, and the timeout test lowers it.
        channel.resetReader(1000);
    }

    private static HexBytes bytes(int... values) {
        byte[] b = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            b[i] = (byte) values[i];
        }
        return new HexBytes(b);
    }

    @Test
    public void receiveUnescapesSkipsEmptyFramesAndKeepsTheRestForTheNextFrame() throws Exception {
        // Traced: the leading C0 ends an empty frame, which is skipped. Then 01, DB DC becomes C0,
        // 02, DB DD becomes DB, and C0 ends the first frame. The next C0 ends another empty frame.
        // 03 is kept and joined by 04 from the next chunk until the final C0.
        incoming.add(bytes(0xC0, 0x01, 0xDB, 0xDC, 0x02, 0xDB, 0xDD, 0xC0, 0xC0, 0x03));
        incoming.add(bytes(0x04, 0xC0));

        assertArrayEquals(bytes(0x01, 0xC0, 0x02, 0xDB).bytes, channel.receive().bytes);
        assertArrayEquals(bytes(0x03, 0x04).bytes, channel.receive().bytes);
    }

    @Test
    public void invalidEscapeDropsTheFrame() throws Exception {
        // DB followed by 05 is not a valid escape, so everything up to the next C0 is dropped and
        // the next frame is just 06.
        incoming.add(bytes(0x01, 0xDB, 0x05, 0x02, 0xC0, 0x06, 0xC0));

        assertArrayEquals(bytes(0x06).bytes, channel.receive().bytes);
    }

    @Test
    public void oversizedPacketIsReadInPieces() throws Exception {
        // i % 0xC0 stays within 0x00–0xBF, so no byte is C0 or DB, and the 2500 bytes go through
        // unescaped, with a single C0 at the end.
        byte[] big = new byte[2500];
        for (int i = 0; i < big.length; i++) {
            big[i] = (byte) (i % 0xC0);
        }
        byte[] packet = java.util.Arrays.copyOf(big, big.length + 1);
        packet[big.length] = (byte) 0xC0;
        incoming.add(new HexBytes(packet));

        assertArrayEquals(big, channel.receive().bytes);
    }

    @Test
    public void sentFrameIsEscapedAndReadsBackUnchanged() throws Exception {
        HexBytes message = bytes(0xC0, 0x10, 0xDB, 0xDC, 0xDD);
        channel.send(message);

        // C0 becomes DB DC and DB becomes DB DD, while a bare DC or DD stays as it is, and one C0
        // ends the frame.
        assertArrayEquals(bytes(0xDB, 0xDC, 0x10, 0xDB, 0xDD, 0xDC, 0xDD, 0xC0).bytes, written.toByteArray());
        incoming.add(new HexBytes(written.toByteArray()));
        assertArrayEquals(message.bytes, channel.receive().bytes);
    }

    @Test
    public void receiveGivesNullWhenNoFrameCompletesInTime() throws Exception {
        channel.resetReader(50);
        // The two bytes never get a closing C0, so the frame cannot complete.
        incoming.add(bytes(0x01, 0x02));

        assertNull(channel.receive());
    }
}
