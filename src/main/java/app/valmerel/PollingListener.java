package app.valmerel;

import app.errorcode.ErrorCodes;
import app.keyerror.KeyValidationException;
import app.util2.ResultCallback;
import app.util2.ValidationUtils;

import gf.o_2;

import state.ModelState;

/**
 * Turns polling callbacks for one key (keyAddress) into ValidationEvents on emitter.
 */
public final class PollingListener implements ResultCallback {
    public final int keyAddress;
    public final o_2<ValidationEvent> emitter;
    public final DeviceController manager;

    public PollingListener(o_2<? super ValidationEvent> emitter, int keyAddress, DeviceController deviceController) {
        this.emitter = (o_2<ValidationEvent>) emitter;
        this.keyAddress = keyAddress;
        this.manager = deviceController;
    }

    @Override
    public void onEnabledChanged(Boolean enabled) {
        // Unboxing here means a null enabled throws NullPointerException before anything is logged
        // or emitted.
        boolean autonomous = enabled;
        kh.a_2.a.b("onAutonomousModeChange - " + autonomous);
        this.emitter.r(new ValidationEvent.AutonomousModeChange(this.keyAddress, autonomous));
    }

    @Override
    public void onError(KeyValidationException reason) {
        kh.a_2.a.b("polling onValidationError - " + ErrorCodes.name(reason.keyValidationError) + " - " + reason.getLocalizedMessage());
        int code = reason.keyValidationError;
        // The code is checked before applyError sees it.
        ErrorCodes.checkCode("kve.keyValidationError", code);
        DeviceController.applyError(this.emitter, code);
    }

    @Override
    public void onResult(ModelState modelState) {
        kh.a_2.a.a("polling onValidationResult - " + ValidationUtils.validationCodeName(modelState.priority));
        // The whole ModelState is passed on; only its priority is logged.
        DeviceController.applyEvent(this.manager, this.emitter, modelState);
    }
}
