/*
 * Immutable pairing of a sequence number with a HexBytes payload, both checked before assignment.
 */
package protocol.frame2;

import app.helpers.Preconditions;

import app.core.ReflectiveValue;

import app.bytes2.HexBytes;

public final class PayloadFrame extends ReflectiveValue {
    public final int sequence;
    public final HexBytes payload;

    public PayloadFrame(int sequence, HexBytes payload) {
        super(5);
        // A failed check throws from the constructor before any field is set, so no frame is
        // built.
        Preconditions.checkNotNegative(sequence);
        Preconditions.checkNotNull(payload);
        this.sequence = sequence;
        this.payload = payload;
    }
}
