/*
 * Handles scan results for a DeviceController. Every descriptor is stored as the current scanner.
 * For id 1, the device is looked up through the validator and KeyFound is emitted with the name
 * minus "F9KS". For id 2, error code 10 is reported. Lookup failures go to
 * DeviceController.reportError with the exception's code.
 */
package app.valmerel;

import timber.log.Timber;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import app.control.Controller;
import app.control.Descriptor;
import app.errorcode.ErrorCodes;
import keyerrors.KeyDeviceException;

import channels.Emitter;

import keydevice.session.KeyDeviceController;

public final class KeyConnectListener implements Controller {
    public final Emitter emitter;
    public final DeviceController manager;

    public KeyConnectListener(DeviceController deviceController, Emitter emitter) {
        this.manager = deviceController;
        this.emitter = emitter;
    }

    @Override
    public void apply(Descriptor descriptor) {
        // Stored before the id checks, so a descriptor of any id replaces the previous one.
        this.manager.scanner = descriptor;
        if (descriptor.getId() == 1) {
            try {
                                Timber.d("keyConnect - " + descriptor.getName());
                DeviceController deviceController = this.manager;
                KeyDeviceController validator = deviceController.validator;
                // A null validator throws here, and the KeyDeviceException catch below does not
                // handle it.
                Intrinsics.checkNotNull(validator);
                Descriptor current = this.manager.scanner;
                // The device found here becomes the listener that KeepKeyAliveAction later hands
                // to KeepAliveTask.
                deviceController.listener = validator.findDevice(current);
                Timber.d("onKeyFound - " + descriptor.getName());
                Emitter channel = this.emitter;
                Descriptor keyScanInfo = this.manager.scanner;
                Intrinsics.checkNotNull(keyScanInfo);
                String name = keyScanInfo.getName();
                Intrinsics.checkNotNullExpressionValue(name, "keyScanInfo!!.name");
                // The last argument turns ignoreCase off, and every match is removed: "F9KS0042"
                // becomes "0042".
                String replace = StringsKt.replace(name, "F9KS", "", false);
                channel.emit(new DeviceEvent.KeyFound(replace));
            } catch (KeyDeviceException e) {
                Timber.e("keyConnect error - " + ErrorCodes.name(e.keyValidationError));
                int code = e.keyValidationError;
                // The error goes to the emitter as an event instead of leaving apply.
                DeviceController.reportError(this.emitter, code);
            }
        }
        if (descriptor.getId() == 2) {
            // A key in bootloader mode is reported on its own thread, so apply returns without
            // waiting for it.
            new Thread(() -> DeviceController.reportError(this.emitter, 10)).start();
        }
    }

    /**
     * Does nothing; scan results arrive only through apply.
     */
    @Override
    public void start() {

    }

}
