/*
 * Mutable use-case parameter that names an old lock id, a new lock id and an access point id. All
 * three are primitive longs, and none is validated.
 */
package app.request;

import app.usecase.UseCaseParams;

public final class LockSwapRequest extends UseCaseParams {

    public final long getAccessPointId() {
        return accessPointId;
    }

    public final long getNewLockId() {
        return newLockId;
    }

    public final long getOldLockId() {
        return oldLockId;
    }

    public final void setAccessPointId(long accessPointId) {
        this.accessPointId = accessPointId;
    }

    public final void setNewLockId(long newLockId) {
        this.newLockId = newLockId;
    }

    public final void setOldLockId(long oldLockId) {
        this.oldLockId = oldLockId;
    }

    /**
     * Arguments go in the order old lock, new lock, then access point. All three are longs, so
     * swapping any two of them still compiles and silently stores the wrong ids.
     */
    public LockSwapRequest(long oldLockId, long newLockId, long accessPointId) {
        this.oldLockId = oldLockId;
        this.newLockId = newLockId;
        this.accessPointId = accessPointId;
    }

    private long oldLockId;

    private long newLockId;

    private long accessPointId;

}
