/*
 * Forwards firmware-update progress callbacks to an Emitter as ValidationEvent objects and logs
 * start and end through Timber.
 */
package app.valmerel;

import timber.log.Timber;

import app.progress.ProgressListener;

import channels.Emitter;

public final class FirmwareUpdateListener implements ProgressListener {
    public final Emitter emitter;

    public FirmwareUpdateListener(Emitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public void end() {
        Timber.d("end firmwareUpdate");
        this.emitter.emit(ValidationEvent.FirmwareUpdateDone.INSTANCE);
    }

    /**
     * Only logs; unlike the other callbacks it emits no event.
     */
    public void logInitialization() {
        Timber.d("firmware initialization");
    }

    @Override
    public void start() {
        Timber.d("start firmwareUpdate");
        this.emitter.emit(ValidationEvent.FirmwareUpdateDone.INSTANCE);
    }

    @Override
    public void update(int progress, int total) {
        // Each call emits a new ProgressUpdate carrying progress and total unchanged.
        this.emitter.emit(new ValidationEvent.ProgressUpdate(progress, total));
    }
}
