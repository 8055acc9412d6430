package exchange;

import app.error.CommandException;
import app.error.IoErrorException;
import app.error.NotConnectedException;
import protocol.Composite;
import protocol.Pair2;

/**
 * Encodes and sends a request frame of a session.
 */
public interface Sender {
    Composite send(Pair2 pair) throws NotConnectedException, IoErrorException, CommandException;
}
