package app.valmerel;

import app.scan.KeyScanner;
import app.scanerror.ScanException;

import connection.worker.ScanWorker;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.calnolix.cornerstone.data.iseoSdkManager.IseoSdkManagerImpl$stopSearch$1", f = "IseoSdkManagerImpl.kt", l = {}, m = "invokeSuspend")
public final class StopSearchAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2 {
    public final DeviceController this$0;

    public StopSearchAction(DeviceController deviceController, kotlin.coroutines.Continuation<? super StopSearchAction> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.this$0 = deviceController;
    }

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> a(Object obj, kotlin.coroutines.Continuation<?> continuation) {
        return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) new StopSearchAction(this.this$0, (kotlin.coroutines.Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((StopSearchAction) (Object) a((kotlinx.coroutines.flow.FlowCollector) obj, (kotlin.coroutines.Continuation) continuation)).g(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object g(Object obj) {
        d.d_2.r(obj);
        try {
            kh.a_2.a.a("stopSearch");
            KeyScanner scanWorker = this.this$0.connection;
            // connection is null when no scan was started, and stop is then skipped.
            if (scanWorker != null) {
                ((ScanWorker) scanWorker).stop();
            }
            // scanner and listener are cleared only after stop succeeds. A ScanException leaves
            // both unchanged.
            DeviceController deviceController = this.this$0;
            deviceController.scanner = null;
            deviceController.listener = null;
        } catch (ScanException e) {
            kh.a_2.a.b("stopScan error - " + e.getMessage());
        }
        return kotlin.Unit.INSTANCE;
    }
}
