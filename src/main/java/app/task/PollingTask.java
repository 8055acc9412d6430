package app.task;

import app.util2.ResultCallback;
import app.wrapper2.ScannerWrapper;
import conversion.Converter;
import errors.PlatformException;
import keyerrors.KeyDeviceException;
import results.PollingResult;

import java.util.concurrent.Callable;

/**
 * Polls Atlas (SystemPolling) until stopRequested is set, telling the listener each time the
 * autonomous mode changes. A failed poll is reported once and ends the loop.
 */
public final class PollingTask implements Callable<Void> {
    /** Seconds Atlas may hold each poll open. */
    public static final short POLL_DELAY = 10;

    public final ScannerWrapper command;
    public final Converter converter;
    public final ResultCallback listener;
    public volatile boolean stopRequested;

    public PollingTask(ScannerWrapper command, Converter converter, ResultCallback listener) {
        this.command = command;
        this.converter = converter;
        this.listener = listener;
    }

    @Override
    public Void call() {
        Boolean autonomous = null;
        while (!stopRequested) {
            PollingResult result;
            try {
                result = command.api.pollSystem(converter.getAddress(), POLL_DELAY);
            } catch (PlatformException e) {
                listener.onError(new KeyDeviceException(e.getMessage(), 5));
                return null;
            }
            if (autonomous == null || autonomous != result.autonomousMode) {
                autonomous = result.autonomousMode;
                listener.onEnabledChanged(autonomous);
            }
        }
        return null;
    }
}
