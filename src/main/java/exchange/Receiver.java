package exchange;

import protocol.Pair2;

/**
 * Receives the next expected frame of a session.
 */
public interface Receiver {
    Pair2 receive();
}
