package app.valmerel;

import app.progress.ProgressListener;

import gf.o_2;

public final class FirmwareUpdateListener implements ProgressListener {
    public final o_2<ValidationEvent> emitter;

    public FirmwareUpdateListener(o_2<? super ValidationEvent> emitter) {
        this.emitter = (o_2<ValidationEvent>) emitter;
    }

    @Override
    public void end() {
        kh.a_2.a.a("end firmwareUpdate");
        this.emitter.r(ValidationEvent.FirmwareUpdateSkipped.INSTANCE);
    }

    /**
     * Only logs; it emits no event.
     */
    public void logInitialization() {
        kh.a_2.a.a("firmware initialization");
    }

    @Override
    public void start() {
        kh.a_2.a.a("start firmwareUpdate");
        this.emitter.r(ValidationEvent.FirmwareUpdateDone.INSTANCE);
    }

    @Override
    public void update(int progress, int total) {
        // Each progress callback emits a new ProgressUpdate with the values unchanged.
        this.emitter.r(new ValidationEvent.ProgressUpdate(progress, total));
    }
}
