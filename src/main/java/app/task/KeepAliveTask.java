/*
 * Each pass sends KEEP_ALIVE with an empty payload and then sleeps; a request failure or an
 * interrupt during the sleep leaves call by throwing.
 */
package app.task;

import devices.DeviceImpl;
import keyerrors.KeyDeviceException;

import java.util.concurrent.Callable;

/**
 * Sends the key a keep-alive every KEEP_ALIVE_MILLIS until stopRequested is set.
 */
public final class KeepAliveTask implements Callable<Void> {
    public static final long KEEP_ALIVE_MILLIS = 2000;

    public final DeviceImpl device;
    /**
     * Volatile, so the loop sees a write from another thread, though only after the current sleep,
     * up to 2000 ms later.
     */
    public volatile boolean stopRequested;

    public KeepAliveTask(DeviceImpl device) {
        this.device = device;
    }

    @Override
    public Void call() throws KeyDeviceException, InterruptedException {
        while (!stopRequested) {
            device.request(DeviceImpl.KEEP_ALIVE, new byte[0]);
            Thread.sleep(KEEP_ALIVE_MILLIS);
        }
        return null;
    }
}
