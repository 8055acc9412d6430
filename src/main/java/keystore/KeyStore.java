package keystore;

import app.control.Controller;
import app.control.Descriptor;
import app.keychain.KeychainHelper;
import app.model.DataHolder;
import app.pair.StringPair;
import app.session.AccountSession;
import app.task.ConfirmUpdateTask;
import app.valmerel.FirmwareUpdateListener;
import app.wrapper2.ScannerWrapper;
import conversion.Converter;
import errors3.CodedException;
import exceptions.WorkerException;
import firmware.task.DeviceConnectTask;
import firmware.task.UpdateFirmwareTask;
import keyerrors.KeyDeviceException;
import records.KeyRecord;
import registry.DeviceRegistry;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Runs the firmware update Atlas asks for: finds the key again once it has restarted in its
 * bootloader (scan id 2), connects to the bootloader and uploads the image.
 */
public final class KeyStore {
    /** How long the bootloader's advertisement is awaited; chosen here. */
    public static final long BOOTLOADER_SCAN_MILLIS = 20000;

    public final DataHolder scanner;
    public final DeviceRegistry registry;

    public KeyStore(DataHolder scanner, DeviceRegistry registry) {
        this.scanner = scanner;
        this.registry = registry;
    }

    /**
     * Scans for a bootloader whose advertised name holds the serial; none within
     * BOOTLOADER_SCAN_MILLIS is code 7 (key not found).
     */
    public KeyRecord loadRecord(String serial) throws KeyDeviceException {
        LinkedBlockingQueue<Descriptor> found = new LinkedBlockingQueue<>();
        Controller previous = scanner.controller;
        scanner.controller = new Controller() {
            @Override
            public void apply(Descriptor descriptor) {
                if (descriptor.getId() == 2 && descriptor.getName() != null && descriptor.getName().contains(serial)) {
                    found.offer(descriptor);
                }
            }

            @Override
            public void start() {
            }
        };
        try {
            scanner.start2(Boolean.FALSE);
            Descriptor bootloader = found.poll(BOOTLOADER_SCAN_MILLIS, TimeUnit.MILLISECONDS);
            if (bootloader == null) {
                throw new KeyDeviceException("Bootloader of key " + serial + " not found", 7);
            }
            return new KeyRecord(serial, bootloader.getLabel());
        } catch (WorkerException | InterruptedException e) {
            throw new KeyDeviceException(e.getMessage(), 1);
        } finally {
            try {
                scanner.stop();
            } catch (WorkerException e) {
                // the scan is left as it is; the update goes on
            }
            scanner.controller = previous;
        }
    }

    /**
     * Uploads the image Atlas sent with its answer: the pair is (MD5, base64 data).
     */
    public void updateWithPair(KeyRecord record, StringPair firmware, FirmwareUpdateListener listener)
            throws KeyDeviceException, CodedException {
        AccountSession bootloader;
        try {
            bootloader = (AccountSession) new DeviceConnectTask(record.address, registry).call();
        } catch (KeyDeviceException | CodedException e) {
            throw e;
        } catch (Exception e) {
            throw new KeyDeviceException(e.getMessage(), 9);
        }
        new UpdateFirmwareTask(bootloader, firmware, new KeychainHelper(), listener).call();
    }

    /**
     * Without an image in hand, the app confirms the update to Atlas (type 3, appResult 0), whose
     * answer carries the image, then uploads it.
     */
    public void updateWithConverter(KeyRecord record, Converter converter, ScannerWrapper command, FirmwareUpdateListener listener)
            throws KeyDeviceException, CodedException {
        StringPair firmware = new ConfirmUpdateTask(command, converter, Boolean.TRUE).call().firmware;
        updateWithPair(record, firmware, listener);
    }
}
