package app.buffer;

import app.decoding.ByteSink;

import java.io.IOException;
import java.util.Arrays;

public final class GrowableBuffer implements ByteSink {

    public byte[] data = new byte[0];
    // Frame decoder state: 1 idle, 2 payload, 3 after escape byte, 4 discarding, 5 frame end
    public int state = 1;
    public int size;
    public int maxSize = Integer.MAX_VALUE;

    public GrowableBuffer() {
        size = 0;
    }

    public final void write(byte b) throws IOException {
        // The limit is checked before any growth, so a full buffer throws rather than allocating;
        // the default leaves only the int range as the limit.
        if (maxSize <= size) {
            throw new IOException("input buffer overflow - max: " + maxSize);
        }
        if (data.length <= size) {
            // Grow by at least 1, usually to double the current capacity.
            int proposedLength = Math.max(size + 1, data.length << 1);
            data = Arrays.copyOf(data, proposedLength);
        }
        data[size] = b;
        size++;
    }
}
