/*
 * Five message kinds, each tied to a one-byte code, 1 through 5 in declaration order.
 */
package protocol;

public enum MessageType {
    SESSION_REQUEST((byte) 1),
    SESSION_HANDSHAKE((byte) 2),
    SESSION_FIN((byte) 3),
    DATA((byte) 4),
    ERROR((byte) 5);

    public final byte code;

    private MessageType(byte code) {
        this.code = code;
    }
}
