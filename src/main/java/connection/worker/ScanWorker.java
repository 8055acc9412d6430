/*
 * Runs a PollingTask on a single-thread executor and filters the scan records delivered through
 * onConfig. start2 stops any running task, clears the seen addresses and submits a new task; stop
 * flags the task and blocks until it ends. onConfig drops records whose size is below noise and
 * classifies the entry value. It then forwards the first device descriptor to controller, skipping
 * repeat addresses unless extended is set, or starts a NotifyTask for each notice. state decides
 * which of these two paths apply.
 */
package connection.worker;

import android.bluetooth.BluetoothAdapter;

import bluetooth.exception.BluetoothOperationException;
import app.bytes2.AbstractBytes;
import app.bytes2.HexBytes;
import app.control.Descriptor;
import app.keychain.RowMapLoader;
import app.control.Controller;
import app.control.ValueProvider;
import entries.LabeledValue;
import app.holder2.ValueHolder;
import exceptions.WorkerException;
import protocol.frame.FrameCodec;
import protocol.frame.FrameConfig;
import protocol.frame.FrameListener;
import messaging.NotifyTask;
import pair.KeyValue;
import resets.ResetException;
import parser.ScanParser;
import polling.PollingTask;
import app.bluetooth2.BluetoothUuid;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public abstract class ScanWorker implements FrameListener {

	/**
	 * Selects onConfig's paths: 1 forwards descriptors, 2 forwards notices, 3 does both, and any
	 * other value does neither; start2 sets it to 1.
	 */
	public int state;

	/**
	 * Threshold for FrameConfig.size: with -100, a record of -105 is dropped and one of -90
	 * passes.
	 */
	public int noise = -100;

	public Boolean advertise = Boolean.FALSE;

	public Boolean extended = Boolean.FALSE;

	public ArrayList<String> deviceAddresses = new ArrayList<String>();

	public PollingTask advertisingTask;

	public RowMapLoader client;

	public Controller controller;

	/**
	 * A single thread, so submitted polling tasks run one after another.
	 */
	public ExecutorService advertisingExecutor = Executors
			.newSingleThreadExecutor();

	public ScanParser parser = new ScanParser();

	public Future<Void> advertisingFuture;

	public FrameCodec connection;

	/** The transport's adapter, set with the connection. */
	public BluetoothAdapter adapter;

	/** Whether Bluetooth is on. */
	public final boolean isOpen() {
		return connection != null && connection.isEnabled();
	}

	/** Ends the search before a key lookup, so the scan does not compete with the GATT connection. */
	public final void resetAdapter() throws ResetException {
		try {
			stop();
		} catch (WorkerException e) {
			throw new ResetException(e.getMessage());
		}
	}

	public final void start2(Boolean isExtended) throws WorkerException {
		extended = isExtended;
		state = 1;

		try {
			// A running task is stopped and awaited first, so a new one does not start beside it.
			if (advertisingTask != null) {
				stop();
			}
			if (connection != null && connection.isValid()) {
				connection.isReady();
			}
			// Clearing the list lets addresses seen in an earlier search be forwarded again.
			deviceAddresses.clear();
			advertisingTask = new PollingTask(connection, this);
			advertisingFuture = advertisingExecutor.submit(advertisingTask);
		} catch (BluetoothOperationException e) {
			throw new WorkerException(e.getMessage());
		}
	}

	public final void stop() throws WorkerException {

		final PollingTask task = advertisingTask;
		if (task != null && advertisingFuture != null) {
			try {
				task.stopped = Boolean.TRUE;
				task.task.isReady();
				// Blocks until the task ends; the fields are cleared only afterwards, so after an
				// exception they stay set and a later stop tries again.
				advertisingFuture.get();
				advertisingFuture = null;
				advertisingTask = null;
			} catch (BluetoothOperationException | InterruptedException
					| ExecutionException e) {
				throw new WorkerException(e.getMessage());
			}
		}
	}

	@Override
	public final void onStart() {
	}

	@Override
	public final void onStop() {
	}

	@Override
	public final void onConfig(FrameConfig annotation) {

		if (client == null) {
			return;
		}

		Boolean inRange = (annotation.size >= noise);

		// Example: state 3 sets both flags, while the default state 0 sets neither.
		final boolean scanDevice = state == 1 || state == 3;
		final boolean notifyClient = state == 2 || state == 3;

		if (!inRange) {
			return;
		}

		// classify the record's entry and build the matching descriptors or notices
		List<?> items = null;
		final KeyValue<BluetoothUuid, HexBytes> entry = annotation.hasher
				.getPageInfo();
		// Only an entry whose key text equals ScanParser.KEY is classified; otherwise items stays
		// null and nothing more happens.
		if (entry != null
				&& entry.getKey().toString().equals(ScanParser.KEY)) {
			final AbstractBytes value = entry.getValue();
			int kind;
			if (value.equals(ScanParser.FIRST_VALUE)) {
				kind = 1;
			} else if (value.equals(ScanParser.SECOND_VALUE)) {
				kind = 2;
			} else if (value.bytes[1] >= 16
					&& value.bytes[1] <= 47) {
				kind = 3;
			} else {
				kind = 0;
			}
			if (kind != 0) {
				// Kinds 1 and 2 give one LabeledValue with id 1 or 2; kind 3 gives notices.
				switch (kind - 1) {
				case 0:
					items = Collections.singletonList(new LabeledValue(
							annotation.codec.address.toString(),
							annotation.hasher.getText(), 1));
					break;
				case 1:
					items = Collections.singletonList(new LabeledValue(
							annotation.codec.address.toString(),
							annotation.hasher.getText(), 2));
					break;
				case 2:
					final ArrayList<Object> notices = new ArrayList<Object>();
					items = notices;
					final byte[] bytes = value.toByteArray();
					// The loop runs once, reading the third byte only when the value is long
					// enough.
					for (int offset = 0; offset < 1; offset++) {
						final int index = offset + 2;
						if (bytes.length > index) {
							final byte flags = bytes[index];
							final String name = annotation.hasher.getText();
							annotation.codec.address.toString();
							final int lowBits = flags & 0xf;
							// bit 7 of the flag byte
							final Boolean highBitSet = (flags >> 7 & 1) == 1;
							notices.add(new ValueHolder(name, highBitSet));
						}
					}
					break;
				default:
					break;
				}
			}
		}

		if (items != null) {
			for (Object device : items) {
				// Any item that is neither type ends the whole call, skipping the items after it.
				if (!(device instanceof Descriptor)
						&& !(device instanceof ValueProvider)) {
					return;
				}
				if (device instanceof Descriptor && scanDevice) {
					Descriptor label = (Descriptor) device;
					// Ids 1 and 2 become cases 0 and 1; any other id ends the call.
					int code = label.getId() - 1;
					switch (code) {
					case 0:
					case 1:
						// Repeat addresses are dropped only while extended is FALSE.
						if (!extended == true) {
							final String address = label.getLabel();
							if (deviceAddresses.contains(address)) {
								return;
							} else {
								deviceAddresses.add(address);
							}
						}
						// The found key goes to the controller set for this search.
						if (controller != null) {
							controller.apply(label);
						}
						// Returns after the first descriptor, so later items are not examined.
						return;
					default:
						return;
					}
				} else if (device instanceof ValueProvider) {
					if (controller != null && notifyClient == true) {
						ValueProvider notice = (ValueProvider) device;
						NotifyTask globalListener = new NotifyTask(this, 2,
								notice);
						// Each notice runs on a new thread that is not awaited, so onConfig
						// returns without waiting for it.
						new Thread(globalListener).start();
					}
				}
			}
		}
	}
}
