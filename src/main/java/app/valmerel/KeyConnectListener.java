package app.valmerel;

import kotlin.jvm.internal.Intrinsics;
import app.control.Controller;
import app.control.Descriptor;
import app.errorcode.ErrorCodes;
import app.keyerror.KeyValidationException;
import app.validator.KeyValidator;

import gf.o_2;
import gf.u_2;

import keydevice.session.KeyDeviceController;

/**
 * Handles scan results: id 1 connects to the key and emits KeyFound, and id 2 starts work on a new
 * thread.
 */
public final class KeyConnectListener implements Controller {
    public final o_2<DeviceEvent> emitter;
    public final DeviceController manager;

    public KeyConnectListener(DeviceController deviceController, o_2<? super DeviceEvent> emitter) {
        this.manager = deviceController;
        this.emitter = (o_2<DeviceEvent>) emitter;
    }

    @Override
    public void apply(Descriptor descriptor) {
        // The descriptor is stored before any id check, so scanner holds the latest result even
        // for other ids.
        this.manager.scanner = descriptor;
        if (descriptor.getId() == 1) {
            try {
                kh.a_2.b_2 tree = kh.a_2.a;
                tree.a("keyConnect - " + descriptor.getName());
                DeviceController deviceController = this.manager;
                KeyValidator validator = deviceController.validator;
                Intrinsics.checkNotNull(validator);
                Descriptor current = this.manager.scanner;
                // If connect throws, listener keeps its earlier value and no KeyFound is emitted.
                deviceController.listener = ((KeyDeviceController) validator).connect(current);
                tree.a("onKeyFound - " + descriptor.getName());
                u_2 channel = this.emitter;
                Descriptor keyScanInfo = this.manager.scanner;
                Intrinsics.checkNotNull(keyScanInfo);
                String name = keyScanInfo.getName();
                Intrinsics.checkNotNullExpressionValue(name, "keyScanInfo!!.name");
                String replace = cf.k_2.b0(name, "F9KS", "");
                channel.r(new DeviceEvent.KeyFound(replace));
            } catch (KeyValidationException e) {
                kh.a_2.a.b("keyConnect error - " + ErrorCodes.name(e.keyValidationError));
                int code = e.keyValidationError;
                ErrorCodes.checkCode("kve.keyValidationError", code);
                DeviceController.applyError(this.emitter, code);
            }
        }
        if (descriptor.getId() == 2) {
            // Runs on its own thread, so apply returns without waiting for it.
            new Thread(new com.google.android.material.datepicker.e_2(this.manager, 1, this.emitter)).start();
        }
    }

    @Override
    public void start() {

    }

}
