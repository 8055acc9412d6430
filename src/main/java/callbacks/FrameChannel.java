package callbacks;

import app.bytes2.HexBytes;

import java.io.IOException;

/** A link that sends whole frames. */
public interface FrameChannel {

    void send(HexBytes bytes) throws IOException;
}
