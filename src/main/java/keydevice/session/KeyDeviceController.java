/*
 * Coordinates work with a key device over three single-thread executors: commands, writes and
 * polling each run as tasks on their own executor. Each call that submits a task blocks on its
 * Future until the task ends, except startPolling. executeCommand first cancels any running
 * command, then runs a validation task, and for one status value it reloads and updates the stored
 * key record. Task failures that are KeyDeviceException are rethrown as they are, and other
 * failures become KeyDeviceException with code 1, so callers see one exception type with a numeric
 * code. startPolling and cancelPolling allow one poll at a time.
 */
package keydevice.session;

import android.bluetooth.BluetoothAdapter;

import app.model.DataHolder;

import conversion.Converter;

import crypto.SessionManager;

import app.control.Descriptor;

import devices.DeviceImpl;

import errors3.CodedException;

import firmware.task.DeviceConnectTask;

import keychain.KeychainContext;

import keyerrors.KeyDeviceException;

import app.util2.StatusSource;

import keystore.KeyStore;

import app.valmerel.FirmwareUpdateListener;
import app.valmerel.PollingListener;

import app.pair.StringPair;

import records.KeyRecord;

import registry.DeviceRegistry;

import resets.ResetException;

import app.wrapper2.ScannerWrapper;

import state.ModelState;

import app.task.EnrollUserTask;
import app.task.KeepAliveTask;
import app.task.KeyValidationTask;
import app.task.PollingTask;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class KeyDeviceController
{

    public Future pollingFuture;

    public Future commandFuture;
    /**
     * Each executor is single-threaded, so tasks on the same executor run one after another in
     * submit order, while the three executors do not wait on each other.
     */
    public ExecutorService pollExecutor = Executors.newSingleThreadExecutor();


    public ExecutorService commandExecutor = Executors.newSingleThreadExecutor();

    public ExecutorService writeExecutor = Executors.newSingleThreadExecutor();

    /**
     * pollTask and pollingFuture are set together by startPolling and cleared together by
     * cancelPolling; both must be non-null for either method to treat a poll as running.
     */
    public PollingTask pollTask = null;

    /**
     * Checked by cancelCommand together with commandFuture.
     */
    public KeepAliveTask commandTask = null;

    /**
     * One Converter instance is handed to every task this class creates, so it is shared across
     * all three executors.
     */
    public Converter converter = new Converter();
    public KeychainContext context;
    public KeyStore store;

    public DataHolder bluetoothController;

    public DeviceRegistry deviceRegistry;

    public KeyDeviceController(KeychainContext context, KeyStore storage, DataHolder bluetoothController, DeviceRegistry deviceRegistry)
    {
        super();

        this.context = context;
        this.store = storage;
        this.bluetoothController = bluetoothController;
        this.deviceRegistry = deviceRegistry;
    }


    public final StatusSource executeCommand(ScannerWrapper command, DeviceImpl descriptor, FirmwareUpdateListener listener)
    throws KeyDeviceException, CodedException
    {
        try
        {
            cancelCommand();

            // Blocks the caller until the validation task on commandExecutor finishes.
            Future result = commandExecutor.submit(new KeyValidationTask(descriptor, command, converter));

            StatusSource status = (StatusSource) result.get();

            if (status == null)
            {
                // Code 12 marks a task that completed with no status.
                throw new KeyDeviceException("Atlas result is null", 12);
            }

            // on status 6 the key record is refreshed and the status becomes 8
            if (status.getBatteryLevel() == 6)
            {
                listener.logInitialization();
                String serial = descriptor.storage.getId();

                // In this branch the status must be a ModelState, or the cast throws
                // ClassCastException, which the catch below does not handle.
                StringPair owner = ((ModelState) status).owner;

                // Pauses the calling thread for 8000 ms before loading the record; an interrupt
                // here ends in KeyDeviceException code 1 through the catch below.
                Thread.sleep(8000);

                KeyRecord record = store.loadRecord(serial);

                // With an owner pair the record is updated from that pair; without one it is
                // updated through the converter and the command.
                if (owner != null)
                    store.updateWithPair(record, owner, listener);
                else
                    store.updateWithConverter(record, converter, command, listener);

                ((ModelState) status).priority = 8;
            }

            return status;
        }
        catch (InterruptedException | ExecutionException e)
        {
            // An InterruptedException normally has no cause, so an interrupt reaches the caller as
            // code 1 with the exception's own message.
            Throwable cause = e.getCause();
            if (cause instanceof KeyDeviceException)
                throw (KeyDeviceException) e.getCause();
            else
            {
                // Any other cause, including a runtime error thrown inside the task, becomes code
                // 1.
                throw new KeyDeviceException(e.getMessage(), 1);
            }
        }
    }

    public final ScannerWrapper openChannel(String keychainKey) throws KeyDeviceException
    {
        try
        {
            // keychainKey must be a URL string; only URL parsing happens before the wrapper is
            // constructed.
            URL scan = new URL(keychainKey);

            return new ScannerWrapper(scan);
        }
        catch (MalformedURLException e)
        {
            // Code 2 marks a malformed keychain key.
            throw new KeyDeviceException(e.getMessage(), 2);
        }
    }

    public final DeviceImpl findDevice(Descriptor wrapper) throws KeyDeviceException
    {
        try
        {
            // Only descriptor id 1 passes. Any other id is reported as code 10 with the
            // bootloader-mode message before the adapter is touched.
            if (wrapper.getId() != 1)
                throw new KeyDeviceException("KEY is in BOOTLOADER MODE", 10);

            try
            {
                // The adapter reset runs on the caller's thread before the lookup is queued, and a
                // ResetException becomes code 1.
                bluetoothController.resetAdapter();
            }
            catch (ResetException e)
            {
                throw new KeyDeviceException(e.getMessage(), 1);
            }

            // wrapDevice runs on commandExecutor, so it waits behind any command task already
            // queued there.
            Future result = commandExecutor.submit(() -> wrapDevice(wrapper));

            return (DeviceImpl) result.get();
        }
        catch (InterruptedException | ExecutionException e)
        {
            Throwable cause = e.getCause();
            if (cause instanceof KeyDeviceException)
                throw (KeyDeviceException) e.getCause();
            else
            {
                throw new KeyDeviceException(e.getMessage(), 1);
            }
        }
    }

    public final int readStatus(ScannerWrapper command)
    throws KeyDeviceException
    {
        try
        {
            DeviceConnectTask connectTask = new DeviceConnectTask(command, converter);
            // Status reads and sendMessage share writeExecutor, so the two never overlap.
            Future result = writeExecutor.submit(connectTask);

            return (Integer) result.get();
        }
        catch (InterruptedException | ExecutionException e)
        {
            Throwable cause = e.getCause();
            if (cause instanceof KeyDeviceException)
                throw (KeyDeviceException) e.getCause();
            else
            {
                throw new KeyDeviceException(e.getMessage(), 1);
            }
        }
    }


    public final void sendMessage(ScannerWrapper command, String statusCode)
    throws KeyDeviceException
    {
        try
        {
            EnrollUserTask action = new EnrollUserTask(command, converter, statusCode);

            Future result = writeExecutor.submit(action);

            // Waits only for completion and discards the task's return value; a failure in the
            // task is what the caller sees.
            result.get();
        }
        catch (InterruptedException | ExecutionException e)
        {
            Throwable cause = e.getCause();
            if (cause instanceof KeyDeviceException)
                throw (KeyDeviceException) e.getCause();
            else
            {
                throw new KeyDeviceException(e.getMessage(), 1);
            }
        }
    }


    public final DeviceImpl wrapDevice(Descriptor entry) throws KeyDeviceException
    {
        BluetoothAdapter adapter = bluetoothController.adapter;

        // Code 11 is thrown when Bluetooth is off, so the registry is queried only while the
        // adapter is enabled.
        if (adapter.isEnabled())
        {
            SessionManager factory = SessionManager.instance;
            // Looks up the device by the descriptor's label and name through the session manager,
            // typed as DeviceImpl; a null result means no match and yields code 7.
            DeviceImpl find = DeviceRegistry.find(factory, entry.getLabel(), entry.getName(), DeviceImpl.class);


            if (find != null)
            {
                return find;
            }
            else
                throw new KeyDeviceException("Device is not an Iseo F9000 Key", 7);
        }
        else
            throw new KeyDeviceException("BT OFF", 11);
    }


    public final void cancelCommand() throws KeyDeviceException
    {

        try
        {
            // Only a command that is still running is stopped; a finished, cancelled or
            // never-started command leaves both fields as they are.
            if (commandFuture != null && commandTask != null &&
                !commandFuture.isCancelled() && !commandFuture.isDone())
            {
                commandTask.stopRequested = true; // ask the running task to stop
                commandFuture.get(); // wait for the end of running thread
                commandTask = null;
                commandFuture = null;
            }
        }
        catch (InterruptedException | ExecutionException e)
        {
            // Failures here are not unwrapped: even a KeyDeviceException cause becomes code 1 with
            // the outer message.
            throw new KeyDeviceException(e.getMessage(), 1);
        }
    }


    public final void startPolling(ScannerWrapper command, PollingListener listener)
    throws KeyDeviceException
    {
        // A second poll is refused with code 1 while the first is still running; once that poll
        // has finished or been cancelled, the old task and future are replaced.
        if (pollingFuture != null && pollTask != null &&
            !pollingFuture.isCancelled() && !pollingFuture.isDone())
        {
            throw new KeyDeviceException("Polling thread is already in execution, please call stopPolling and wait the end", 1);
        }
        pollTask = new PollingTask(command, converter, listener);
        // Returns without waiting; the poll reports through the listener given to PollingTask.
        pollingFuture = pollExecutor.submit(pollTask);
    }


    public final void cancelPolling() throws KeyDeviceException
    {

        try
        {
            // Stopping is cooperative: the flag asks the task to end and get() blocks, so this
            // call lasts until the task notices the flag.
            if (pollingFuture != null && pollTask != null &&
                !pollingFuture.isCancelled() && !pollingFuture.isDone())
            {
                pollTask.stopRequested = true; // ask the running task to stop
                pollingFuture.get(); // wait for the end of running thread
                pollTask = null;
                pollingFuture = null;
            }
        }
        catch (InterruptedException | ExecutionException e)
        {
            // A KeyDeviceException thrown by the poll task is rethrown as it is, and in that case
            // pollTask and pollingFuture stay set.
            Throwable cause = e.getCause();
            if (cause instanceof KeyDeviceException)
                throw (KeyDeviceException) e.getCause();
            else
                throw new KeyDeviceException(e.getMessage(), 1);

        }
    }
}
