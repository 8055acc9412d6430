package app.valmerel;

import app.errorcode.ErrorCodes;
import app.keyerror.KeyValidationException;
import app.validator.KeyValidator;

import keydevice.session.KeyDeviceController;

@qe.e_2(c = "com.calnolix.cornerstone.data.iseoSdkManager.IseoSdkManagerImpl$stopPolling$1", f = "IseoSdkManagerImpl.kt", l = {}, m = "invokeSuspend")
public final class StopPollingAction extends qe.g_2 implements ue.p_2 {
    public Object p$;
    public final DeviceController this$0;

    public StopPollingAction(DeviceController deviceController, oe.d_2<? super StopPollingAction> continuation) {
        super(2, (oe.d_2) continuation);
        this.this$0 = deviceController;
    }

    @Override
    public final oe.d_2<ke.i_2> a(Object obj, oe.d_2<?> continuation) {
        StopPollingAction stopPollingAction = new StopPollingAction(this.this$0, (oe.d_2) continuation);
        // The scope is kept in p$ for launchJob in the catch block.
        stopPollingAction.p$ = obj;
        return (oe.d_2<ke.i_2>) (oe.d_2) stopPollingAction;
    }

    @Override
    public final Object f(Object obj, Object continuation) {
        return ((StopPollingAction) (Object) a((hf.e_2) obj, (oe.d_2) continuation)).g(ke.i_2.a);
    }

    @Override
    public final Object g(Object obj) {
        d.d_2.r(obj);
        hf.e_2 scope = (hf.e_2) this.p$;
        try {
            KeyValidator validator = this.this$0.validator;
            ve.j_2.c(validator);
            ((KeyDeviceController) validator).stopPolling();
            // Logged only after stopPolling returns, so a failure produces only the error line.
            kh.a_2.a.a("stopPolling");
        } catch (KeyValidationException e) {
            kh.a_2.b_2 tree = kh.a_2.a;
            StringBuilder builder = new StringBuilder();
            builder.append("stopPolling error - ");
            builder.append(ErrorCodes.name(e.keyValidationError));
            builder.append(" - ");
            builder.append(e.getLocalizedMessage());
            tree.b(builder.toString());
            DeviceController controller = this.this$0;
            int code = e.keyValidationError;
            ErrorCodes.checkCode("kve.keyValidationError", code);
            DeviceController.launchJob(controller, scope, code);
        }
        return ke.i_2.a;
    }
}
