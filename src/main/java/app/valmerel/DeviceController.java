package app.valmerel;

import android.app.Activity;
import android.bluetooth.BluetoothManager;
import android.location.LocationManager;

import androidx.activity.result.c_2;
import androidx.lifecycle.j0_2;

import ef.h0_2;

import keydevice.session.KeyDeviceController;

import app.control.Descriptor;
import app.helpers.CoroutineLauncher;
import app.model2.IseoError;
import app.task.ConfirmUpdateTask;
import app.util2.ConnectionListener;
import app.util2.KeyProvider;
import app.util2.StatusSource;

import validation.Validator;
import errors.SdkException;
import flows.ArgFlow;
import flows.EventSink;
import flows.SdkFlow;
import logging.Logger2;
import keys.KeyLogger;
import enums.Codes;
import transport.Connection;
import channels.Emitter;

import java.util.concurrent.ExecutionException;

/**
 * Implements IseoSdkManager by wrapping each operation in a flow, or by mapping status and error
 * codes to ValidationEvent values. The location and Bluetooth managers are fixed at construction;
 * the other fields are public and may be set at any time.
 */
public final class DeviceController implements IseoSdkManager {
    public Activity activity;
    public Connection connection;
    public Validator validator;
    public KeyProvider keyProvider;
    public Descriptor descriptor;
    public ConnectionListener connectionListener;
    public final LocationManager locationManager;
    public final BluetoothManager bluetoothManager;

    public DeviceController(LocationManager locationManager, BluetoothManager bluetoothManager) {
        this.locationManager = locationManager;
        this.bluetoothManager = bluetoothManager;
    }

    /**
     * Starts HandleValidationErrorCoroutine with the given code and sink.
     */
    public static final void launchJob(DeviceController deviceController, EventSink activityBuilder, int i) {
        CoroutineLauncher.launch(j0_2.c(h0_2.b), null, new HandleValidationErrorCoroutine(i, activityBuilder, null), 3);
    }

    /**
     * Maps the status index of the source's battery level to exactly one event. Indexes 0 to 7
     * each have a branch.
     */
    public static final void reportOutcome(DeviceController deviceController, Emitter emitter, StatusSource bleStatusSource) {
        int status = Codes.indexOf(bleStatusSource.getBatteryLevel());
        if (status == 0) {
            // Pick the battery level whose code matches the key's reported code, falling back to the first one.
            int code = bleStatusSource.getKeyInfo().code;
            int[] codes = Codes.allCodes(5);
            int length = codes.length;
            int i = 0;
            int batteryLevel;
            while (true) {
                if (i >= length) {
                    // When no code matches, the level becomes the constant 1, not an entry taken
                    // from codes.
                    batteryLevel = 1;
                    break;
                }
                batteryLevel = codes[i];
                // The first matching code wins, so a duplicate later in the array is never chosen.
                if (c_2.a(batteryLevel) == code) {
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
            // A null or unrecognised name falls back to PHYSICAL_GENERIC_ERROR.
            IseoError physicalError = (name != null && name.equals("UnknownKey")) ? IseoError.PHYSICAL_UNKNOWN_KEY_ERROR : (name != null && name.equals("InvalidKey")) ? IseoError.PHYSICAL_INVALID_KEY_ERROR : (name != null && name.equals("DecodeError")) ? IseoError.PHYSICAL_DECODE_ERROR : IseoError.PHYSICAL_GENERIC_ERROR;
            emitter.emit(new ValidationEvent.ValidationError(physicalError));
            return;
        }
        if (status == 1) {
            String errorName = bleStatusSource.getName();
            IseoError logicalError;
            // A switch on a null String throws NullPointerException, so here a null name never
            // reaches the default case, unlike the physical branch.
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
        // Status values outside 0 to 7 emit nothing.
        if (status != 7) {
            return;
        }
        emitter.emit(ValidationEvent.FirmwareUpdateSkipped.INSTANCE);
    }

    /**
     * Codes are one-based. For example, i = 1 emits GENERIC and i = 14 emits
     * DEVICE_ALREADY_INITIALIZED. Zero, negative values and anything above 14 emit nothing.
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
            // i = 11 emits the bare ValidationNullResult event. i = 12 instead wraps
            // VALIDATION_NULL_RESULT in a ValidationError, so listeners see two distinct events.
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
    public final SdkFlow init(Activity activity) {
        return new SdkFlow(new InitCoroutine(this, activity, null));
    }

    @Override // app.valmerel.IseoSdkManager
    public final void skipFirmwareUpdate() {
        try {
            Logger2.instance.log("skipFirmwareUpdate");
            Validator validator = this.validator;
            KeyProvider keyProvider = this.keyProvider;
            // The casts throw ClassCastException unless validator is a KeyDeviceController and
            // keyProvider is a KeyLogger. A null validator fails when its executor is read.
            KeyDeviceController keyDeviceController = (KeyDeviceController) validator;
            try {
                keyDeviceController.executor.submit(new ConfirmUpdateTask((KeyLogger) keyProvider, keyDeviceController.session, Boolean.FALSE)).get();
                return;
            } catch (InterruptedException | ExecutionException e) {
                // An SdkException thrown inside the task is rethrown unwrapped. Anything else,
                // including an interrupt, becomes an SdkException with code 1 and the original
                // message.
                if (e.getCause() instanceof SdkException) {
                    throw (SdkException) e.getCause();
                }
                throw new SdkException(e.getMessage(), 1);
            }
        } catch (Throwable throwable) {
            // rethrow always throws, so this throw only satisfies the compiler. Checked exceptions
            // escape without being declared.
            throw rethrow(throwable);
        }
    }

    @Override // app.valmerel.IseoSdkManager
    public final ArgFlow validateKey(IseoSdkConfiguration iseoSdkConfiguration) {
        return new ArgFlow(new ValidateKeyCoroutine(iseoSdkConfiguration, this, null));
    }

    @Override // app.valmerel.IseoSdkManager
    public final SdkFlow stopSearch() {
        return new SdkFlow(new StopSearchAction(this, null));
    }

    @Override // app.valmerel.IseoSdkManager
    public final SdkFlow keepKeyAlive() {
        return new SdkFlow(new KeepKeyAliveAction(this, null));
    }

    @Override // app.valmerel.IseoSdkManager
    public final ArgFlow searchF9000Key(IseoSdkConfiguration iseoSdkConfiguration) {
        return new ArgFlow(new SearchF9000KeyCoroutine(iseoSdkConfiguration, this, null));
    }

    @Override // app.valmerel.IseoSdkManager
    public final SdkFlow stopKeyAlive() {
        return new SdkFlow(new StopKeyAliveAction(this, null));
    }

    @Override // app.valmerel.IseoSdkManager
    public final SdkFlow stopPolling() {
        return new SdkFlow(new StopPollingAction(this, null));
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
