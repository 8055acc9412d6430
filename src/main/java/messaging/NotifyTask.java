package messaging;

import app.control.ValueProvider;
import connection.worker.ScanWorker;

/** Hands a scan notice to the worker's controller, on the thread that runs it. */
public final class NotifyTask implements Runnable {

    public final ScanWorker worker;
    public final int kind;
    public final ValueProvider notice;

    public NotifyTask(ScanWorker worker, int kind, ValueProvider notice) {
        this.worker = worker;
        this.kind = kind;
        this.notice = notice;
    }

    @Override
    public void run() {
        worker.controller.start();
    }
}
