/*
 * Mutable use-case parameter that links a primitive lock id to an access point id. No constructor
 * or setter validates either value.
 */
package app.request;

import app.usecase.UseCaseParams;

public final class LockAccessPointRequest extends UseCaseParams {

    public final Long getAccessPointId() {
        return accessPointId;
    }

    public final long getLockId() {
        return lockId;
    }

    public final void setAccessPointId(Long accessPointId) {
        this.accessPointId = accessPointId;
    }

    public final void setLockId(long lockId) {
        this.lockId = lockId;
    }

    public LockAccessPointRequest(long lockId, Long accessPointId) {
        this.lockId = lockId;
        this.accessPointId = accessPointId;
    }


    private long lockId;

    /**
     * This is a boxed Long, so unlike lockId it may hold null, and getAccessPointId returns that
     * null unchanged.
     */
    private Long accessPointId;

}
