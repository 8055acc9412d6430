package app.task;

import app.wrapper2.ScannerWrapper;
import conversion.Converter;
import errors.PlatformException;
import keyerrors.KeyDeviceException;
import results.RemoteResult;

import java.util.concurrent.Callable;

/**
 * Tells Atlas whether the app goes on with the firmware update it asked for (SystemRemoteRequest
 * type 3, appResult 0) or declines it (appResult -1).
 */
public final class ConfirmUpdateTask implements Callable<RemoteResult> {
    public final ScannerWrapper command;
    public final Converter converter;
    public final Boolean accepted;

    public ConfirmUpdateTask(ScannerWrapper command, Converter converter, Boolean accepted) {
        this.command = command;
        this.converter = converter;
        this.accepted = accepted;
    }

    @Override
    public RemoteResult call() throws KeyDeviceException {
        try {
            return command.api.requestWithFlag(converter.getAddress(), accepted);
        } catch (PlatformException e) {
            throw new KeyDeviceException(e.getMessage(), 5);
        }
    }
}
