/*
 * Coroutine body that stops polling on the controller's validator. create() makes a fresh instance
 * holding the collector scope in p$, and invoke() runs it at once. A KeyDeviceException from
 * cancelPolling is logged with its error name and message, then passed with that scope to
 * DeviceController.launchJob.
 */
package app.valmerel;

import timber.log.Timber;

import kotlin.jvm.internal.Intrinsics;
import app.errorcode.ErrorCodes;
import keyerrors.KeyDeviceException;

import keydevice.session.KeyDeviceController;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.calnolix.cornerstone.data.iseoSdkManager.IseoSdkManagerImpl$stopPolling$1", f = "IseoSdkManagerImpl.kt", l = {}, m = "invokeSuspend")
public final class StopPollingAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object p$;
    public final DeviceController this$0;

    public StopPollingAction(DeviceController deviceController, kotlin.coroutines.Continuation<? super StopPollingAction> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.this$0 = deviceController;
    }

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object obj, kotlin.coroutines.Continuation<?> continuation) {
        StopPollingAction stopPollingAction = new StopPollingAction(this.this$0, (kotlin.coroutines.Continuation) continuation);
        // The scope is stored so the error path in invokeSuspend can hand it to launchJob.
        stopPollingAction.p$ = obj;
        return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) stopPollingAction;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((StopPollingAction) (Object) create((kotlinx.coroutines.flow.FlowCollector) obj, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows a failure the coroutine was resumed with, before anything else runs.
        kotlin.ResultKt.throwOnFailure(obj);
        kotlinx.coroutines.flow.FlowCollector scope = (kotlinx.coroutines.flow.FlowCollector) this.p$;
        try {
            KeyDeviceController validator = this.this$0.validator;
            // A null validator throws here and is not handled by the catch below.
            Intrinsics.checkNotNull(validator);
            validator.cancelPolling();
            // Logged after cancelPolling, so "stopPolling" appears only when the cancel did not
            // throw.
            Timber.d("stopPolling");
        } catch (KeyDeviceException e) {
            StringBuilder builder = new StringBuilder();
            builder.append("stopPolling error - ");
            builder.append(ErrorCodes.name(e.keyValidationError));
            builder.append(" - ");
            builder.append(e.getLocalizedMessage());
            Timber.e(builder.toString());
            DeviceController controller = this.this$0;
            int code = e.keyValidationError;
            // Passes the error code on in the saved scope instead of throwing it.
            DeviceController.launchJob(controller, scope, code);
        }
        // Returns Unit on both the success and error paths.
        return kotlin.Unit.INSTANCE;
    }
}
