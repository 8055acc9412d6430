package app.task;

import app.wrapper2.ScannerWrapper;
import conversion.Converter;
import errors.PlatformException;
import keyerrors.KeyDeviceException;
import results.InitResult;

import java.util.concurrent.Callable;

/**
 * Enrols this phone with Atlas (SystemRemoteInit), with the registration code when there is one.
 * Atlas's ResCode 0 is success; the others become key validation error codes.
 */
public final class EnrollUserTask implements Callable<InitResult> {
    public final ScannerWrapper command;
    public final Converter converter;
    public final String registrationCode;

    public EnrollUserTask(ScannerWrapper command, Converter converter, String registrationCode) {
        this.command = command;
        this.converter = converter;
        this.registrationCode = registrationCode;
    }

    @Override
    public InitResult call() throws KeyDeviceException {
        InitResult result;
        try {
            result = registrationCode == null
                    ? command.api.fetchStatus(converter.getAddress(), converter.getDeviceName())
                    : command.api.fetchStatusWithKey(converter.getAddress(), converter.getDeviceName(), registrationCode);
        } catch (PlatformException e) {
            throw new KeyDeviceException(e.getMessage(), 5);
        }
        switch (result.resCode) {
            case 0:
                return result;
            case -1:
                // no answer, or one that could not be read
                throw new KeyDeviceException("Atlas gave no answer", 4);
            case 1:
                throw new KeyDeviceException(result.description, 13);
            case 2:
                throw new KeyDeviceException(result.description, 14);
            default:
                throw new KeyDeviceException(result.description, 6);
        }
    }
}
