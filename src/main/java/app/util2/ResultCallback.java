/*
 * Callback for key device operations: new model state, enabled-flag changes, or a device error.
 */
package app.util2;

import keyerrors.KeyDeviceException;

import state.ModelState;

public interface ResultCallback {
    public abstract void onResult(ModelState state);

    void onEnabledChanged(Boolean enabled);

    void onError(KeyDeviceException operationFailureReason);
}
