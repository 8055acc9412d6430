/*
 * Turns polling callbacks for one key address into Emitter events. Autonomous-mode changes become
 * AutonomousModeChange events tagged with keyAddress. Errors go to DeviceController.reportError
 * with their code, and results go to DeviceController.reportOutcome.
 */
package app.valmerel;

import timber.log.Timber;

import app.errorcode.ErrorCodes;
import keyerrors.KeyDeviceException;
import app.util2.ResultCallback;
import app.util2.ValidationUtils;

import channels.Emitter;

import state.ModelState;

public final class PollingListener implements ResultCallback {
    public final int keyAddress;
    public final Emitter emitter;
    public final DeviceController manager;

    public PollingListener(Emitter emitter, int keyAddress, DeviceController deviceController) {
        this.emitter = emitter;
        this.keyAddress = keyAddress;
        this.manager = deviceController;
    }

    @Override
    public void onEnabledChanged(Boolean enabled) {
        // Unboxing means a null value throws NullPointerException.
        boolean autonomous = enabled;
        Timber.e("onAutonomousModeChange - " + autonomous);
        // Each event carries the key address this listener was created for.
        this.emitter.emit(new ValidationEvent.AutonomousModeChange(this.keyAddress, autonomous));
    }

    @Override
    public void onError(KeyDeviceException reason) {
        Timber.e("polling onValidationError - " + ErrorCodes.name(reason.keyValidationError) + " - " + reason.getLocalizedMessage());
        int code = reason.keyValidationError;
        DeviceController.reportError(this.emitter, code);
    }

    @Override
    public void onResult(ModelState modelState) {
        // Logs the result's priority through its code name before handing the whole state to the
        // controller.
        Timber.d("polling onValidationResult - " + ValidationUtils.validationCodeName(modelState.priority));
        DeviceController.reportOutcome(this.manager, this.emitter, modelState);
    }
}
