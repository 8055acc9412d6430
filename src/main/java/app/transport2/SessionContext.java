/*
 * Pairs the request sender and frame receiver of one session, keeping them as their Sender and
 * Receiver interfaces.
 */
package app.transport2;

import app.core.ReflectiveValue;

import exchange.Receiver;
import exchange.Sender;

public final class SessionContext extends ReflectiveValue {
    public final Sender sender;
    public final Receiver receiver;

    public SessionContext(RequestSender requestSender, FrameReceiver frameReceiver) {
        super(5);
        this.sender = requestSender;
        this.receiver = frameReceiver;
    }
}
