package exchange;

import app.error.ErrorCodeException;
import protocol.Pair2;

/**
 * Receives the next expected frame of a session; an ERROR frame from the device comes out as
 * ErrorCodeException.
 */
public interface Receiver {
    Pair2 receive() throws ErrorCodeException;
}
