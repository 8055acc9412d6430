/*
 * Coroutine body that restarts the keep-alive command on a DeviceController's key device
 * controller. create() makes a fresh instance bound to the collector scope, and invoke() builds
 * one and runs invokeSuspend at once. invokeSuspend logs the scanned key's name, cancels any
 * running command, then submits a new KeepAliveTask for the current listener device to the
 * controller's executor. A KeyDeviceException is logged with its error name and passed, together
 * with the scope, to DeviceController.launchJob.
 */
package app.valmerel;

import timber.log.Timber;

import kotlin.jvm.internal.Intrinsics;
import app.control.Descriptor;
import app.errorcode.ErrorCodes;
import keyerrors.KeyDeviceException;
import app.task.KeepAliveTask;
import devices.DeviceImpl;

import keydevice.session.KeyDeviceController;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.calnolix.cornerstone.data.iseoSdkManager.IseoSdkManagerImpl$keepKeyAlive$1", f = "IseoSdkManagerImpl.kt", l = {}, m = "invokeSuspend")
public final class KeepKeyAliveAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    // Stays null until create() sets it.
    public Object p$;
    // The controller whose scanner, validator and listener fields are read on each run.
    public final DeviceController this$0;

    public KeepKeyAliveAction(DeviceController deviceController, kotlin.coroutines.Continuation<? super KeepKeyAliveAction> continuation) {
        // Arity 2 matches the Function2 interface, which takes the scope and the continuation.
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.this$0 = deviceController;
    }

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object obj, kotlin.coroutines.Continuation<?> continuation) {
        KeepKeyAliveAction keepKeyAliveAction = new KeepKeyAliveAction(this.this$0, (kotlin.coroutines.Continuation) continuation);
        // The scope given to create() is stored in p$ so invokeSuspend() can pass it to launchJob on error.
        keepKeyAliveAction.p$ = obj;
        return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) keepKeyAliveAction;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // Each invoke builds a new instance, so runs share no state besides the controller.
        return ((KeepKeyAliveAction) (Object) create((kotlinx.coroutines.flow.FlowCollector) obj, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows at once if the coroutine was resumed with a failure, before any device work is
        // done.
        kotlin.ResultKt.throwOnFailure(obj);
        kotlinx.coroutines.flow.FlowCollector scope = (kotlinx.coroutines.flow.FlowCollector) this.p$;
        try {
            StringBuilder builder = new StringBuilder().append("keepKeyAlive - ");
            Descriptor descriptor = this.this$0.scanner;
            // A null scanner logs "keepKeyAlive - null" instead of failing.
            builder.append(descriptor != null ? descriptor.getName() : null);
            Timber.d(builder.toString());
            KeyDeviceController validator = this.this$0.validator;
            // The validator must already be set; a null one throws before any command is
            // cancelled, and the catch below does not handle it.
            Intrinsics.checkNotNull(validator);
            // The listener may be null, for example after StopSearchAction clears it; the task
            // receives whatever value is current.
            DeviceImpl listener = this.this$0.listener;
            KeyDeviceController controller = validator;
            // Stops the existing keep-alive first; commandTask and commandFuture are then
            // overwritten with the new task.
            controller.cancelCommand();
            KeepAliveTask task = controller.commandTask = new KeepAliveTask(listener);
            // Submitting to the executor means invokeSuspend returns without waiting for the task
            // to run.
            controller.commandFuture = controller.commandExecutor.submit(task);
        } catch (KeyDeviceException e) {
            Timber.e("keepKeyAlive error - " + ErrorCodes.name(e.keyValidationError) + " - " + e.getLocalizedMessage());
            DeviceController deviceController = this.this$0;
            int code = e.keyValidationError;
            // The error is passed on through launchJob rather than thrown, so the coroutine itself
            // still completes normally.
            DeviceController.launchJob(deviceController, scope, code);
        }
        return kotlin.Unit.INSTANCE;
    }

}
