package app.valmerel;

import app.control.Descriptor;
import app.errorcode.ErrorCodes;
import app.keyerror.KeyValidationException;
import app.keylink.KeyLink;
import app.task.KeepAliveTask;
import app.util2.ConnectedKey;
import app.validator.KeyValidator;

import keydevice.session.KeyDeviceController;

@qe.e_2(c = "com.calnolix.cornerstone.data.iseoSdkManager.IseoSdkManagerImpl$keepKeyAlive$1", f = "IseoSdkManagerImpl.kt", l = {}, m = "invokeSuspend")
public final class KeepKeyAliveAction extends qe.g_2 implements ue.p_2 {
    public Object p$;
    public final DeviceController this$0;

    public KeepKeyAliveAction(DeviceController deviceController, oe.d_2<? super KeepKeyAliveAction> continuation) {
        super(2, (oe.d_2) continuation);
        this.this$0 = deviceController;
    }

    @Override
    public final oe.d_2<ke.i_2> a(Object obj, oe.d_2<?> continuation) {
        KeepKeyAliveAction keepKeyAliveAction = new KeepKeyAliveAction(this.this$0, (oe.d_2) continuation);
        // The scope given to a() is stored in p$ so g() can pass it to launchJob on error.
        keepKeyAliveAction.p$ = obj;
        return (oe.d_2<ke.i_2>) (oe.d_2) keepKeyAliveAction;
    }

    @Override
    public final Object f(Object obj, Object continuation) {
        return ((KeepKeyAliveAction) (Object) a((hf.e_2) obj, (oe.d_2) continuation)).g(ke.i_2.a);
    }

    @Override
    public final Object g(Object obj) {
        d.d_2.r(obj);
        hf.e_2 scope = (hf.e_2) this.p$;
        try {
            kh.a_2.b_2 tree = kh.a_2.a;
            StringBuilder builder = new StringBuilder().append("keepKeyAlive - ");
            Descriptor descriptor = this.this$0.scanner;
            // A null scanner is logged as "null" instead of failing.
            builder.append(descriptor != null ? descriptor.getName() : null);
            tree.a(builder.toString());
            KeyValidator validator = this.this$0.validator;
            ve.j_2.c(validator);
            ConnectedKey listener = this.this$0.listener;
            KeyDeviceController controller = (KeyDeviceController) validator;
            // Stops the existing keep-alive first; keepAliveTask and keepAliveFuture are then
            // overwritten with the new task.
            controller.stopKeepAlive();
            // listener is null after stopSearch, and the task is then built with null.
            KeepAliveTask task = controller.keepAliveTask = new KeepAliveTask((KeyLink) listener);
            controller.keepAliveFuture = controller.executor.submit(task);
        } catch (KeyValidationException e) {
            kh.a_2.a.b("keepKeyAlive error - " + ErrorCodes.name(e.keyValidationError) + " - " + e.getLocalizedMessage());
            DeviceController deviceController = this.this$0;
            int code = e.keyValidationError;
            ErrorCodes.checkCode("kve.keyValidationError", code);
            DeviceController.launchJob(deviceController, scope, code);
        }
        return ke.i_2.a;
    }

}
