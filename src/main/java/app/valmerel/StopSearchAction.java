package app.valmerel;

import app.scan.KeyScanner;
import app.scanerror.ScanException;

import connection.worker.ScanWorker;

@qe.e_2(c = "com.calnolix.cornerstone.data.iseoSdkManager.IseoSdkManagerImpl$stopSearch$1", f = "IseoSdkManagerImpl.kt", l = {}, m = "invokeSuspend")
public final class StopSearchAction extends qe.g_2 implements ue.p_2 {
    public final DeviceController this$0;

    public StopSearchAction(DeviceController deviceController, oe.d_2<? super StopSearchAction> continuation) {
        super(2, (oe.d_2) continuation);
        this.this$0 = deviceController;
    }

    @Override
    public final oe.d_2<ke.i_2> a(Object obj, oe.d_2<?> continuation) {
        return (oe.d_2<ke.i_2>) (oe.d_2) new StopSearchAction(this.this$0, (oe.d_2) continuation);
    }

    @Override
    public final Object f(Object obj, Object continuation) {
        return ((StopSearchAction) (Object) a((hf.e_2) obj, (oe.d_2) continuation)).g(ke.i_2.a);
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
        return ke.i_2.a;
    }
}
