/*
 * Captures the four arguments of an open-session call made on NativeSessionController.c. When b is
 * invoked, it casts the provider's get result to a_2 and calls its c with those values unchanged.
 */
package brilatix;

import e6.c0_2;

import brilatix.a_2;

public final class OpenSessionTask implements u6.a_2.a_3 {
    public final String sessionId;
    public final String sessionName;
    public final long timestamp;
    public final c0_2 metadata;

    public OpenSessionTask(String sessionId, String sessionName, long timestamp, c0_2 metadata) {
        this.sessionId = sessionId;
        this.sessionName = sessionName;
        this.timestamp = timestamp;
        this.metadata = metadata;
    }

    @Override
    public final void b(u6.b_2 provider) {
        String sessionId = this.sessionId;
        String sessionName = this.sessionName;
        long timestamp = this.timestamp;
        c0_2 metadata = this.metadata;
        ((a_2) provider.get()).c(sessionId, sessionName, timestamp, metadata);
    }
}
