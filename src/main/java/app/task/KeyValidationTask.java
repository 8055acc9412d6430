package app.task;

import app.bytes2.HexBytes;
import app.hex.HexUtils;
import app.pair.StringPair;
import app.wrapper2.ScannerWrapper;
import conversion.Converter;
import devices.DeviceImpl;
import errors.PlatformException;
import keyerrors.KeyDeviceException;
import results.RemoteResult;
import state.ModelState;

import java.util.concurrent.Callable;

/**
 * Validates the key through Atlas: starts a request (type 2), relays each blob Atlas sends to the
 * key and the key's answer back (type 1) until Atlas sends none, then closes it (type 3) unless
 * Atlas asked for a firmware update (status 6), which the app confirms or declines later.
 */
public final class KeyValidationTask implements Callable<ModelState> {
    public final DeviceImpl device;
    public final ScannerWrapper command;
    public final Converter converter;

    public KeyValidationTask(DeviceImpl device, ScannerWrapper command, Converter converter) {
        this.device = device;
        this.command = command;
        this.converter = converter;
    }

    @Override
    public ModelState call() throws KeyDeviceException {
        String address = converter.getAddress();
        try {
            RemoteResult result = command.api.requestWithType(address, "");
            while (result.requestData != null && !result.requestData.isEmpty()) {
                HexBytes reply = device.request(DeviceImpl.RELAY, HexBytes.decodeHex(result.requestData).bytes);
                // Atlas takes the reply as plain hex, as it sends requestData
                StringBuilder hex = new StringBuilder();
                for (byte b : reply.bytes) {
                    hex.append(HexUtils.toHexChars(1, b & 0xFF));
                }
                result = command.api.request(address, hex.toString());
            }
            ModelState state = new ModelState();
            state.priority = result.status;
            state.title = result.resultDetails;
            state.location = result.keyInfo;
            state.owner = result.firmware;
            state.enabled = result.status == 6;
            if (result.status != 6) {
                command.api.requestWithFlag(address, result.status == 1);
            }
            return state;
        } catch (PlatformException e) {
            throw new KeyDeviceException(e.getMessage(), 5);
        }
    }
}
