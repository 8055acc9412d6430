package app.valmerel;

import app.control.Descriptor;
import app.errorcode.ErrorCodes;
import app.keyerror.KeyValidationException;
import app.validator.KeyValidator;

import keydevice.session.KeyDeviceController;

@qe.e_2(c = "com.calnolix.cornerstone.data.iseoSdkManager.IseoSdkManagerImpl$stopKeyAlive$1", f = "IseoSdkManagerImpl.kt", l = {}, m = "invokeSuspend")
public final class StopKeyAliveAction extends qe.g_2 implements ue.p_2 {
    public Object p$;
    public final DeviceController this$0;

    public StopKeyAliveAction(DeviceController deviceController, oe.d_2<? super StopKeyAliveAction> continuation) {
        super(2, (oe.d_2) continuation);
        this.this$0 = deviceController;
    }

    @Override
    public final oe.d_2<ke.i_2> a(Object obj, oe.d_2<?> continuation) {
        StopKeyAliveAction stopKeyAliveAction = new StopKeyAliveAction(this.this$0, (oe.d_2) continuation);
        // The scope is kept in p$ for the error path in g().
        stopKeyAliveAction.p$ = obj;
        return (oe.d_2<ke.i_2>) (oe.d_2) stopKeyAliveAction;
    }

    @Override
    public final Object f(Object obj, Object continuation) {
        return ((StopKeyAliveAction) (Object) a((hf.e_2) obj, (oe.d_2) continuation)).g(ke.i_2.a);
    }

    @Override
    public final Object g(Object obj) {
        d.d_2.r(obj);
        hf.e_2 scope = (hf.e_2) this.p$;
        try {
            kh.a_2.b_2 tree = kh.a_2.a;
            StringBuilder builder = new StringBuilder();
            builder.append("stopKeepAlive - ");
            Descriptor descriptor = this.this$0.scanner;
            // A null scanner is logged as "null".
            builder.append(descriptor != null ? descriptor.getName() : null);
            tree.a(builder.toString());
            KeyValidator validator = this.this$0.validator;
            ve.j_2.c(validator);
            ((KeyDeviceController) validator).stopKeepAlive();
        } catch (KeyValidationException e) {
            kh.a_2.b_2 errorTree = kh.a_2.a;
            StringBuilder errorBuilder = new StringBuilder();
            errorBuilder.append("stopKeepAlive error - ");
            errorBuilder.append(ErrorCodes.name(e.keyValidationError));
            errorBuilder.append(" - ");
            errorBuilder.append(e.getLocalizedMessage());
            errorTree.b(errorBuilder.toString());
            DeviceController controller = this.this$0;
            int code = e.keyValidationError;
            ErrorCodes.checkCode("kve.keyValidationError", code);
            DeviceController.launchJob(controller, scope, code);
        }
        return ke.i_2.a;
    }

}
