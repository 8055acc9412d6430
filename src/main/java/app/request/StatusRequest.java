/*
 * Serializable use-case parameter that holds an optional status string. Null is allowed, and the
 * no-argument constructor produces a null status.
 */
package app.request;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.usecase.UseCaseParams;
import java.io.Serializable;

public final class StatusRequest extends UseCaseParams implements Serializable {

    public final String getStatus() {
        return status;
    }

    public StatusRequest(String status) {
        this.status = status;
    }

    // Bit 0 of mask set means status takes its default (null)
    public StatusRequest(String status, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : status);
    }

    public StatusRequest() {
        // Mask 1 sets bit 0, so the three-argument constructor discards the status argument it
        // receives and stores null.
        this((String)null, 1, (DefaultConstructorMarker)null);
    }

    private final String status;

}
