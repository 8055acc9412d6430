/*
 * Builds a Triple of the input data, a prefix and a suffix that fills the data out to a whole
 * number of blocks. The prefix comes from this padder's own FrameSource and the suffix from the
 * config's, so the two sources may differ.
 */
package crypto2;


import app.bytes2.HexBytes;
import frames.source.FrameSource;
import app.helpers.Preconditions;
import protocol.Triple;

public final class BlockPadder {
    public final BlockConfig config;
    public final FrameSource cipher;

    public BlockPadder(FrameSource cipher, BlockConfig config) {
        int blockSize = config.blockSize;
        // Accepts block sizes from 4 to 64 inclusive, on top of whatever BlockConfig already
        // checked.
        if (blockSize < 4 || blockSize > 64) {
            throw new IllegalArgumentException("unsupported block size: " + blockSize);
        }

        this.config = config;
        this.cipher = cipher;
    }
    public final Triple pad(HexBytes data) {
        Preconditions.checkNotNull(data);

        // For example, block size 16 requests a 12-byte frame for the prefix; block size 4 gives
        // no prefix.
        int paddingLength = config.blockSize - 4;
        HexBytes prefix = paddingLength > 0
            ? cipher.getFrame(paddingLength) : HexBytes.EMPTY2;
        BlockConfig blockConfig = config;
        int size = data.size;
        HexBytes suffix;
        // Fills the data up to the next multiple of the block size.
        if (size != 0) {
            int blockSize = blockConfig.blockSize;
            // For example, with 16-byte blocks and 20 bytes of data, 20 % 16 = 4 and padLen = 12,
            // filling out to 32. With 32 bytes, padLen is 16, so no suffix is added.
            int padLen = blockSize - size % blockSize;
            if (padLen != blockSize) {
                suffix = blockConfig.cipher.getFrame(padLen);
            } else {
                suffix = HexBytes.EMPTY2;
            }
        } else {
            suffix = HexBytes.EMPTY2;
        }
        return new Triple(data, prefix, suffix);
    }
}
