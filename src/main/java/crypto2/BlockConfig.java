package crypto2;

import frames.source.FrameSource;
import helpers.Checks;
import padding.PaddingFrameSource;

/**
 * Block size plus the source BlockPadder draws suffix frames from.
 */
public final class BlockConfig {
    public final int blockSize;
    public final FrameSource cipher;
    public BlockConfig(int blockSize, PaddingFrameSource cipher) {
        Checks.checkBlockSize(blockSize);
        this.blockSize = blockSize;
        this.cipher = cipher;
    }
}
