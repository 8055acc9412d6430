/*
 * Connects an Android host to a key-validation SDK. Each public operation returns a cold Kotlin
 * Flow whose body is a coroutine helper or action object given this manager, so nothing runs until
 * the caller collects it. The helpers share state through the public fields, which this class only
 * reads, apart from release setting scanner and listener to null. Two static helpers turn integer
 * status and error codes into events on an Emitter, and launchJob starts error handling on the IO
 * dispatcher. skipFirmwareUpdate needs validator set before it is called, while release skips
 * connection or validator when either is null.
 */
package app.valmerel;

import android.app.Activity;
import android.bluetooth.BluetoothManager;
import android.location.LocationManager;

import keydevice.session.KeyDeviceController;

import app.control.Descriptor;
import connection.worker.ScanWorker;
import app.model2.IseoError;
import app.task.ConfirmUpdateTask;
import app.util2.StatusSource;
import app.wrapper2.ScannerWrapper;

import devices.DeviceImpl;
import sdk.SdkException;
import logging.Logger2;
import channels.Emitter;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.channels.ProducerScope;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.FlowKt;

import java.util.concurrent.ExecutionException;

public final class DeviceController implements IseoSdkManager {
    /**
     * None of activity, connection, validator or keyProvider is assigned in this class.
     * skipFirmwareUpdate and release read the last three, and init passes its Activity to initSdk
     * without storing it here.
     */
    public Activity activity;
    public ScanWorker connection;
    public KeyDeviceController validator;
    public ScannerWrapper keyProvider;
    /**
     * The only writes to scanner and listener in this class are in release, which sets both to
     * null.
     */
    public Descriptor scanner;
    public DeviceImpl listener;
    public final LocationManager locationManager;
    public final BluetoothManager bluetoothManager;

    public DeviceController(LocationManager locationManager, BluetoothManager bluetoothManager) {
        this.locationManager = locationManager;
        this.bluetoothManager = bluetoothManager;
    }

    /**
     * Launches handleValidationError with the collector and code i in a new scope on the IO
     * dispatcher and returns without waiting. The Job is not kept, so release cannot cancel it.
     */
    public static final void launchJob(DeviceController deviceController, FlowCollector activityBuilder, int i) {
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> HandleValidationErrorCoroutineKt.handleValidationError(activityBuilder, i, continuation));
    }

    /**
     * Emits one event for a 1-based status from getBatteryLevel, branching on value - 1. 1 is
     * success, 2 a logical error, 3 a Bluetooth error, 4 an HTTP error, 5 a physical error, 6
     * idle, 7 no result and 8 firmware update skipped. Any other value, such as 0 or 9, emits
     * nothing.
     */
    public static final void reportOutcome(DeviceController deviceController, Emitter emitter, StatusSource bleStatusSource) {
        int status = bleStatusSource.getBatteryLevel() - 1;
        if (status == 0) {
            // Pick the battery level whose code matches the key's reported code, falling back to the first one.
            int code = bleStatusSource.getKeyInfo().code;
            // Example: a key code of 3 stops the loop at index 2 and gives level 3, while a code
            // of 9 matches nothing, so the loop ends and level 1 is used.
            int[] codes = {1, 2, 3, 4, 5};
            int length = codes.length;
            int i = 0;
            int batteryLevel;
            while (true) {
                if (i >= length) {
                    batteryLevel = 1;
                    break;
                }
                batteryLevel = codes[i];
                if (batteryLevel == code) {
                    break;
                } else {
                    i++;
                }
            }
            emitter.emit(new ValidationEvent.ValidationSuccess(batteryLevel));
            return;
        }
        if (status == 4) {
            String name = bleStatusSource.getName();
            // Each comparison checks for null first, so a null name, like any unmatched name,
            // gives PHYSICAL_GENERIC_ERROR.
            IseoError physicalError = (name != null && name.equals("UnknownKey")) ? IseoError.PHYSICAL_UNKNOWN_KEY_ERROR : (name != null && name.equals("InvalidKey")) ? IseoError.PHYSICAL_INVALID_KEY_ERROR : (name != null && name.equals("DecodeError")) ? IseoError.PHYSICAL_DECODE_ERROR : IseoError.PHYSICAL_GENERIC_ERROR;
            emitter.emit(new ValidationEvent.ValidationError(physicalError));
            return;
        }
        if (status == 1) {
            String errorName = bleStatusSource.getName();
            IseoError logicalError;
            // A switch on a String needs a non-null name, and null throws NullPointerException
            // here instead of reaching the LOGICAL_GENERIC_ERROR default.
            switch (errorName) {
                case "DBError":
                    logicalError = IseoError.LOGICAL_DB_ERROR;
                    break;
                case "KeySuspended":
                    logicalError = IseoError.LOGICAL_KEY_SUSPENDED_ERROR;
                    break;
                case "Revoked":
                    logicalError = IseoError.LOGICAL_KEY_REVOKED_ERROR;
                    break;
                case "InvalidKey":
                    logicalError = IseoError.LOGICAL_INVALID_KEY_ERROR;
                    break;
                case "Expired":
                    logicalError = IseoError.LOGICAL_KEY_EXPIRED_ERROR;
                    break;
                case "CredentialNotFound":
                    logicalError = IseoError.LOGICAL_CREDENTIAL_NOT_FOUND_ERROR;
                    break;
                case "UnknownKeyType":
                    logicalError = IseoError.LOGICAL_UNKNOWN_KEY_TYPE_ERROR;
                    break;
                case "CredentialDontMatch":
                    logicalError = IseoError.LOGICAL_CREDENTIAL_DONT_MATCH_ERROR;
                    break;
                default:
                    logicalError = IseoError.LOGICAL_GENERIC_ERROR;
                    break;
            }
            emitter.emit(new ValidationEvent.ValidationError(logicalError));
            return;
        }
        if (status == 2) {
            IseoError btError = IseoError.BT_PHYSICAL_ERROR;
            emitter.emit(new ValidationEvent.ValidationError(btError));
            return;
        }
        if (status == 3) {
            IseoError httpError = IseoError.VALIDATION_HTTP_PHYSICAL_ERROR;
            emitter.emit(new ValidationEvent.ValidationError(httpError));
            return;
        }
        if (status == 5) {
            emitter.emit(ValidationEvent.ValidationIdle.INSTANCE);
            return;
        }
        if (status == 6) {
            IseoError noResultError = IseoError.NO_RESULT;
            emitter.emit(new ValidationEvent.ValidationError(noResultError));
            return;
        }
        // Only a status of 8 (7 after the subtraction) reaches the skipped event; any other
        // unmatched value returns without emitting.
        if (status != 7) {
            return;
        }
        emitter.emit(ValidationEvent.FirmwareUpdateSkipped.INSTANCE);
    }

    /**
     * Error codes are 1-based as well. 1 to 10 and 12 to 14 become ValidationError events, but 11
     * emits the plain ValidationNullResult event, not 12's VALIDATION_NULL_RESULT error. Codes
     * outside 1 to 14 emit nothing.
     */
    public static void reportError(Emitter emitter, int i) {
        switch (i - 1) {
            case 0:
                IseoError genericError = IseoError.GENERIC;
                emitter.emit(new ValidationEvent.ValidationError(genericError));
                return;
            case 1:
                IseoError malformedUrlError = IseoError.V364_MALFORMED_URL;
                emitter.emit(new ValidationEvent.ValidationError(malformedUrlError));
                return;
            case 2:
                IseoError contextError = IseoError.CONTEXT_ERROR;
                emitter.emit(new ValidationEvent.ValidationError(contextError));
                return;
            case 3:
                IseoError noConnectionError = IseoError.V364_NO_CONNECTION;
                emitter.emit(new ValidationEvent.ValidationError(noConnectionError));
                return;
            case 4:
                IseoError unreachableError = IseoError.V364_UNREACHABLE;
                emitter.emit(new ValidationEvent.ValidationError(unreachableError));
                return;
            case 5:
                IseoError enrollError = IseoError.ENROLL_ERROR;
                emitter.emit(new ValidationEvent.ValidationError(enrollError));
                return;
            case 6:
                IseoError keyNotFoundError = IseoError.KEY_NOT_FOUND;
                emitter.emit(new ValidationEvent.ValidationError(keyNotFoundError));
                return;
            case 7:
                IseoError keyError = IseoError.KEY_ERROR;
                emitter.emit(new ValidationEvent.ValidationError(keyError));
                return;
            case 8:
                IseoError keyConnectionError = IseoError.KEY_CONNECTION_FAIL;
                emitter.emit(new ValidationEvent.ValidationError(keyConnectionError));
                return;
            case 9:
                IseoError bootloaderError = IseoError.KEY_BOOTLOADER_MODE;
                emitter.emit(new ValidationEvent.ValidationError(bootloaderError));
                return;
            case 10:
                emitter.emit(ValidationEvent.ValidationNullResult.INSTANCE);
                return;
            case 11:
                IseoError nullResultError = IseoError.VALIDATION_NULL_RESULT;
                emitter.emit(new ValidationEvent.ValidationError(nullResultError));
                return;
            case 12:
                IseoError initCodeError = IseoError.INVALID_INIT_CODE;
                emitter.emit(new ValidationEvent.ValidationError(initCodeError));
                return;
            case 13:
                IseoError alreadyInitializedError = IseoError.DEVICE_ALREADY_INITIALIZED;
                emitter.emit(new ValidationEvent.ValidationError(alreadyInitializedError));
                return;
            default:
                return;
        }
    }

    @Override // app.valmerel.IseoSdkManager
    public final Flow<Object> init(Activity activity) {
        // The flow is cold, so initSdk runs again with this manager and the activity each time it
        // is collected, and it emits to that collector.
        return FlowKt.flow((collector, continuation) -> InitCoroutineKt.initSdk(collector, this, activity, continuation));
    }

    @Override // app.valmerel.IseoSdkManager
    public final void skipFirmwareUpdate() {
        try {
            Logger2.log.debug("skipFirmwareUpdate");
            // A null validator fails when its executor is read.
            KeyDeviceController keyDeviceController = this.validator;
            try {
                // Submits a ConfirmUpdateTask with FALSE to the validator's command executor, then
                // blocks the calling thread in get() until the task finishes or fails.
                keyDeviceController.commandExecutor.submit(new ConfirmUpdateTask(this.keyProvider, keyDeviceController.converter, Boolean.FALSE)).get();
                return;
            } catch (InterruptedException | ExecutionException e) {
                // An SdkException thrown by the task arrives wrapped in ExecutionException and is
                // rethrown unwrapped. Any other cause, and an interrupt, becomes a new
                // SdkException with code 1 and the caught exception's message.
                if (e.getCause() instanceof SdkException) {
                    throw (SdkException) e.getCause();
                }
                throw new SdkException(e.getMessage(), 1);
            }
        } catch (Throwable throwable) {
            // Every throwable, including the SdkException thrown above, passes through rethrow
            // unchanged, so the method needs no throws clause.
            throw rethrow(throwable);
        }
    }

    @Override // app.valmerel.IseoSdkManager
    public final Flow<Object> validateKey(IseoSdkConfiguration iseoSdkConfiguration) {
        // callbackFlow hands validateKey a ProducerScope, which lets it send events from
        // callbacks; the cast only fixes the element type as Object.
        return FlowKt.callbackFlow((scope, continuation) -> ValidateKeyCoroutineKt.validateKey((ProducerScope<Object>) scope, iseoSdkConfiguration, this, continuation));
    }

    @Override // app.valmerel.IseoSdkManager
    public final Flow<Object> stopSearch() {
        // The flow body is a StopSearchAction holding this manager, so each collection runs that
        // action. keepKeyAlive, stopKeyAlive and stopPolling follow the same pattern with their
        // own action.
        return FlowKt.flow(new StopSearchAction(this, null));
    }

    @Override // app.valmerel.IseoSdkManager
    public final Flow<Object> keepKeyAlive() {
        return FlowKt.flow(new KeepKeyAliveAction(this, null));
    }

    @Override // app.valmerel.IseoSdkManager
    public final Flow<Object> searchF9000Key(IseoSdkConfiguration iseoSdkConfiguration) {
        // Uses the same callbackFlow pattern as validateKey, with searchF9000Key producing the
        // events.
        return FlowKt.callbackFlow((scope, continuation) -> SearchF9000KeyCoroutineKt.searchF9000Key((ProducerScope<Object>) scope, iseoSdkConfiguration, this, continuation));
    }

    @Override // app.valmerel.IseoSdkManager
    public final Flow<Object> stopKeyAlive() {
        return FlowKt.flow(new StopKeyAliveAction(this, null));
    }

    @Override // app.valmerel.IseoSdkManager
    public final Flow<Object> stopPolling() {
        return FlowKt.flow(new StopPollingAction(this, null));
    }

    /**
     * Stops the scan, the keep-alive and the polling that this manager started; a failure to stop
     * one is logged and the others still stop.
     */
    @Override // app.valmerel.IseoSdkManager
    public final void release() {
        // One try covers all three calls. An exception from stop() also skips both cancels, and
        // one from cancelCommand skips cancelPolling. The exception is only logged, and scanner
        // and listener are cleared either way.
        try {
            if (this.connection != null) {
                this.connection.stop();
            }
            if (this.validator != null) {
                this.validator.cancelCommand();
                this.validator.cancelPolling();
            }
        } catch (Exception e) {
            Logger2.log.error("release error - " + e.getMessage());
        }
        // connection and validator keep their values, so a later release calls stop and the
        // cancels on them again.
        this.scanner = null;
        this.listener = null;
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased and unchecked, so the original object is thrown. The
        // RuntimeException return type lets callers write throw rethrow(t) as a statement the
        // compiler treats as ending the method.
        throw (T) thrown;
    }
}
