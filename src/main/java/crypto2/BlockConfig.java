/*
 * Pairs a block size, checked by Preconditions.checkBlockSize on construction, with the
 * FrameSource that BlockPadder draws suffix bytes from.
 */
package crypto2;

import frames.source.FrameSource;
import app.helpers.Preconditions;

public final class BlockConfig {
    public final int blockSize;
    public final FrameSource cipher;
    public BlockConfig(int blockSize, FrameSource cipher) {
        Preconditions.checkBlockSize(blockSize);
        this.blockSize = blockSize;
        this.cipher = cipher;
    }
}
