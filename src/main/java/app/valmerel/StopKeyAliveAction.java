/*
 * Coroutine body that stops the key keep-alive command. invokeSuspend logs the scanned key's name
 * and calls cancelCommand on the controller's validator. create() builds a fresh instance that
 * keeps the collector scope in p$, and invoke() creates one and runs it at once. A
 * KeyDeviceException is logged with its error name and message, then handed together with that
 * scope to DeviceController.launchJob. Either way the coroutine completes normally.
 */
package app.valmerel;

import timber.log.Timber;

import kotlin.jvm.internal.Intrinsics;
import app.control.Descriptor;
import app.errorcode.ErrorCodes;
import keyerrors.KeyDeviceException;

import keydevice.session.KeyDeviceController;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.calnolix.cornerstone.data.iseoSdkManager.IseoSdkManagerImpl$stopKeyAlive$1", f = "IseoSdkManagerImpl.kt", l = {}, m = "invokeSuspend")
public final class StopKeyAliveAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object p$;
    public final DeviceController this$0;

    public StopKeyAliveAction(DeviceController deviceController, kotlin.coroutines.Continuation<? super StopKeyAliveAction> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.this$0 = deviceController;
    }

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object obj, kotlin.coroutines.Continuation<?> continuation) {
        StopKeyAliveAction stopKeyAliveAction = new StopKeyAliveAction(this.this$0, (kotlin.coroutines.Continuation) continuation);
        // The scope is kept in p$ for the error path in invokeSuspend().
        stopKeyAliveAction.p$ = obj;
        return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) stopKeyAliveAction;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // Casts the first argument to FlowCollector; each call works on a new instance.
        return ((StopKeyAliveAction) (Object) create((kotlinx.coroutines.flow.FlowCollector) obj, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows a failure the coroutine was resumed with, before touching the device.
        kotlin.ResultKt.throwOnFailure(obj);
        kotlinx.coroutines.flow.FlowCollector scope = (kotlinx.coroutines.flow.FlowCollector) this.p$;
        try {
            StringBuilder builder = new StringBuilder();
            builder.append("stopKeepAlive - ");
            Descriptor descriptor = this.this$0.scanner;
            // A null scanner is logged as "null" instead of failing.
            builder.append(descriptor != null ? descriptor.getName() : null);
            Timber.d(builder.toString());
            KeyDeviceController validator = this.this$0.validator;
            // A null validator throws here and is not caught below, since only KeyDeviceException
            // is handled.
            Intrinsics.checkNotNull(validator);
            // This is the same call KeepKeyAliveAction makes before starting a new task, so
            // stopping and restarting share one cancel path.
            validator.cancelCommand();
        } catch (KeyDeviceException e) {
            StringBuilder errorBuilder = new StringBuilder();
            errorBuilder.append("stopKeepAlive error - ");
            errorBuilder.append(ErrorCodes.name(e.keyValidationError));
            errorBuilder.append(" - ");
            errorBuilder.append(e.getLocalizedMessage());
            Timber.e(errorBuilder.toString());
            DeviceController controller = this.this$0;
            int code = e.keyValidationError;
            // Reports the failure through launchJob in the saved scope instead of throwing.
            DeviceController.launchJob(controller, scope, code);
        }
        // Returns Unit on both the success and error paths.
        return kotlin.Unit.INSTANCE;
    }

}
