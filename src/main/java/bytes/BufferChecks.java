/*
 * Holds the bounds check shared by the buffer reader: it throws IndexOutOfBoundsException unless
 * len bytes starting at i fit in the source's size.
 */
package bytes;

import static app.helpers.Preconditions.checkNonNegative;
import static app.helpers.Preconditions.checkNotNull;

import app.bytes2.AbstractBytes;
import app.bytes2.ByteSource;

import java.nio.charset.Charset;

public final class BufferChecks {

    public static final int DEFAULT_OFFSET = 0;

    static {
        Charset.forName("UTF-8");
    }

    public static void checkBounds(ByteSource d, int i, int len) {
        checkNotNull(d);
        checkNonNegative(len);
        // Example: size 10, i 8, len 2 gives max 0 and passes; len 3 gives -1 and throws.
        int max = ((AbstractBytes) d).size - i - len;
        if (i < 0 || max < 0) {
            throw new IndexOutOfBoundsException("new index: " + (i + len) + "; " + "max index: " + (((AbstractBytes) d).size - 1));
        }
    }
}
