package app.valmerel;

import kotlin.jvm.internal.Intrinsics;
import app.control.Descriptor;
import app.errorcode.ErrorCodes;
import app.keyerror.KeyValidationException;
import app.keylink.KeyLink;
import app.task.KeepAliveTask;
import app.util2.ConnectedKey;
import app.validator.KeyValidator;

import keydevice.session.KeyDeviceController;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.calnolix.cornerstone.data.iseoSdkManager.IseoSdkManagerImpl$keepKeyAlive$1", f = "IseoSdkManagerImpl.kt", l = {}, m = "invokeSuspend")
public final class KeepKeyAliveAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2 {
    public Object p$;
    public final DeviceController this$0;

    public KeepKeyAliveAction(DeviceController deviceController, kotlin.coroutines.Continuation<? super KeepKeyAliveAction> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.this$0 = deviceController;
    }

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> a(Object obj, kotlin.coroutines.Continuation<?> continuation) {
        KeepKeyAliveAction keepKeyAliveAction = new KeepKeyAliveAction(this.this$0, (kotlin.coroutines.Continuation) continuation);
        // The scope given to a() is stored in p$ so g() can pass it to launchJob on error.
        keepKeyAliveAction.p$ = obj;
        return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) keepKeyAliveAction;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((KeepKeyAliveAction) (Object) a((kotlinx.coroutines.flow.FlowCollector) obj, (kotlin.coroutines.Continuation) continuation)).g(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object g(Object obj) {
        d.d_2.r(obj);
        kotlinx.coroutines.flow.FlowCollector scope = (kotlinx.coroutines.flow.FlowCollector) this.p$;
        try {
            kh.a_2.b_2 tree = kh.a_2.a;
            StringBuilder builder = new StringBuilder().append("keepKeyAlive - ");
            Descriptor descriptor = this.this$0.scanner;
            // A null scanner is logged as "null" instead of failing.
            builder.append(descriptor != null ? descriptor.getName() : null);
            tree.a(builder.toString());
            KeyValidator validator = this.this$0.validator;
            Intrinsics.checkNotNull(validator);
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
        return kotlin.Unit.INSTANCE;
    }

}
