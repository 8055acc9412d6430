/*
 * Supplies one HexBytes frame per call, given an int timeout.
 */
package frames.source;

import app.bytes2.HexBytes;

public interface FrameSource {
    HexBytes getFrame(int timeout);
}
