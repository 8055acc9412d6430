/*
 * Use-case parameter that pairs a required keySN string with an optional Boolean force flag. The
 * flag may be null and can be replaced later through its setter.
 */
package app.request;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.internal.Intrinsics;

import app.usecase.UseCaseParams;

public final class ForceAssignmentRequest extends UseCaseParams {

    public final Boolean getForceAssignment() {
        return forceAssignment;
    }

    public final String getKeySN() {
        return keySN;
    }
    public final void setForceAssignment(Boolean forceAssignment) {
        this.forceAssignment = forceAssignment;
    }

    public ForceAssignmentRequest( String keySN,  Boolean forceAssignment) {
        super();
        Intrinsics.checkNotNullParameter(keySN, "keySN");
        this.keySN = keySN;
        this.forceAssignment = forceAssignment;
    }

    // Bit 1 of data set means forceAssignment takes its default (null)
    public ForceAssignmentRequest(String keySN, Boolean forceAssignment, int data, DefaultConstructorMarker marker) {
        // With data of 2 or 3, the given flag is dropped and null is stored; with data of 0 or 1,
        // the flag is kept. In every case keySN is passed through and still null-checked.
        this(keySN, (data & 2) != 0 ? null : forceAssignment);
    }

    private final String keySN;
    private Boolean forceAssignment;

}
