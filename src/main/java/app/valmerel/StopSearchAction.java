/*
 * Coroutine body that stops the key search. It stops the scan worker when one exists and then
 * clears the controller's scanner and listener. Unlike the other actions it keeps no scope, and a
 * WorkerException is only logged, not reported.
 */
package app.valmerel;

import timber.log.Timber;

import exceptions.WorkerException;

import connection.worker.ScanWorker;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.calnolix.cornerstone.data.iseoSdkManager.IseoSdkManagerImpl$stopSearch$1", f = "IseoSdkManagerImpl.kt", l = {}, m = "invokeSuspend")
public final class StopSearchAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final DeviceController this$0;

    public StopSearchAction(DeviceController deviceController, kotlin.coroutines.Continuation<? super StopSearchAction> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.this$0 = deviceController;
    }

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object obj, kotlin.coroutines.Continuation<?> continuation) {
        // The scope argument is ignored, because the error path needs no scope.
        return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) new StopSearchAction(this.this$0, (kotlin.coroutines.Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // Casts the first argument to FlowCollector, then runs a freshly created instance.
        return ((StopSearchAction) (Object) create((kotlinx.coroutines.flow.FlowCollector) obj, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        try {
            Timber.d("stopSearch");
            ScanWorker scanWorker = this.this$0.connection;
            // With no worker present, nothing is stopped, but the fields below are still cleared.
            if (scanWorker != null) {
                scanWorker.stop();
            }
            DeviceController deviceController = this.this$0;
            // Cleared only when stop() does not throw; after a WorkerException, scanner and
            // listener keep their old values.
            deviceController.scanner = null;
            deviceController.listener = null;
        } catch (WorkerException e) {
            // Only logged; no error event reaches the emitter or launchJob.
            Timber.e("stopScan error - " + e.getMessage());
        }
        return kotlin.Unit.INSTANCE;
    }
}
