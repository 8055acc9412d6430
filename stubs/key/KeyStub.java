/*
 * Stand-in for the Bluetooth key (not the real device). It plays the key's side of the link at
 * Android's Bluetooth API under Robolectric's Bluetooth shadows, so the app's own scanner, GATT
 * link, SLIP framing, session codec and handshake run against it:
 * - powerOn() turns the phone's adapter on, grants the Bluetooth and location permissions and
 *   turns GPS on; advertise() hands each running LE scan a result with the key's advertising
 *   record (name "F9KS" + serial, service data ScanParser.KEY = ScanParser.FIRST_VALUE).
 * - A GATT connection to the key's address (through the Device shadow below) finds the service
 *   and characteristics of GattProfile.DEFAULT_PROFILE; the phone's writes reach the key, the
 *   key's answers come back as notifications in 20-byte chunks.
 * - Frames are read and written with the app's own codecs (SLIP, session frame, symmetric SAS
 *   handshake over the base keys of SessionConfig): a session request on the base session is
 *   answered on the SHR's TA index with a new session id and handleStep0; handshake step 2 is
 *   answered as step 3 with handleStep2; then each DATA frame is answered on the same session id
 *   and TA index under the session keys.
 * - DATA commands (devices.DeviceImpl): RELAY answers a blob from Atlas with the blob followed by
 *   the key's serial number in ASCII (the contract of atlas.AtlasStub); KEEP_ALIVE answers empty.
 * - goToBoot() restarts the key in its bootloader, as Atlas's go-to-boot answer has it do: it then
 *   advertises ScanParser.SECOND_VALUE and answers the bootloader's frames (app.framing.FrameCodec,
 *   status bit 0 set) on a new link: one firmware slot, its info ("MH11H" and VERSION), the
 *   largest payload, init upload (a handle), blocks written at their offsets, and apply, which
 *   keeps the uploaded image as firmware.
 */
package key;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.location.LocationManager;
import android.os.SystemClock;

import app.adapter.FrameAdapter;
import app.bluetooth2.BluetoothUuid;
import app.bluetooth2.GattProfile;
import app.bytes2.HexBytes;
import app.codec.VariableSizeCodec;
import app.crypto.InMemoryKeyStore;
import app.gl.TextureParameters;
import app.handshake.SymmetricSasHandshake;
import app.handshake.SymmetricSasHandshakeFactory;
import app.holder.Holder;
import app.keychain.RowMapLoader;
import app.keys.KeyBundle;
import app.session.SessionConfig;
import app.store.Store;
import app.transport.MessageChannel;
import bytes.BufferWriter;
import codec.types.DefaultRequest;
import devices.DeviceImpl;
import frames.FrameBuilder;
import mode.OperationMode;
import parser.ScanParser;
import protocol.Composite;
import protocol.Counter16;
import protocol.Index;
import protocol.MessageType;
import protocol.Options;
import protocol.Pair2;
import protocol.codec.FrameCodec;
import wire.ParsedFrame;
import crc.Crc8;
import protocol.codec.FrameProcessor;
import protocol.codec.FrameState;
import sessions.SessionProvider;
import settings.Configuration;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import static org.robolectric.Shadows.shadowOf;

public final class KeyStub implements AutoCloseable {
    private static final Map<String, KeyStub> KEYS = new ConcurrentHashMap<>();

    public final String serial;
    public final String address;
    /** The first byte of each DATA request the key got, in order. */
    public final List<Integer> commands = Collections.synchronizedList(new ArrayList<>());
    /** The version of the firmware the key runs, as its bootloader reports it. */
    public static final String VERSION = "fw MH11H 1.7.1";
    /** The image the last firmware update applied, or null. */
    public volatile byte[] firmware;
    private volatile boolean bootloader;
    private byte[] upload;
    private Link link;
    private int nextSessionId = 0x0100;

    public KeyStub(String serial, String address) {
        this.serial = serial;
        this.address = address;
        KEYS.put(address, this);
    }

    /** The phone side: adapter on, Bluetooth and location permissions granted, GPS on. */
    public static void powerOn() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(adapter()).setEnabled(true);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    private static BluetoothAdapter adapter() {
        return ((BluetoothManager) RuntimeEnvironment.getApplication().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }

    /** Hands every running LE scan one advertisement of this key; returns how many scans got it. */
    public int advertise() {
        BluetoothDevice device = adapter().getRemoteDevice(address);
        shadowOf(device).setType(BluetoothDevice.DEVICE_TYPE_LE);
        byte[] name = ("F9KS" + serial).getBytes(StandardCharsets.US_ASCII);
        int uuid = (int) (UUID.fromString(ScanParser.KEY).getMostSignificantBits() >>> 32) & 0xFFFF;
        byte[] value = (bootloader ? ScanParser.SECOND_VALUE : ScanParser.FIRST_VALUE).toByteArray();
        ByteArrayOutputStream record = new ByteArrayOutputStream();
        record.write(name.length + 1);
        record.write(0x09);
        record.write(name, 0, name.length);
        record.write(value.length + 3);
        record.write(0x16);
        record.write(uuid & 0xFF);
        record.write(uuid >> 8);
        record.write(value, 0, value.length);
        ScanRecord scanRecord = ReflectionHelpers.callStaticMethod(ScanRecord.class, "parseFromBytes",
                ReflectionHelpers.ClassParameter.from(byte[].class, record.toByteArray()));
        ScanResult result = new ScanResult(device, scanRecord, -50, SystemClock.elapsedRealtimeNanos());
        List<ScanCallback> callbacks = new ArrayList<>(shadowOf(adapter().getBluetoothLeScanner()).getScanCallbacks());
        for (ScanCallback callback : callbacks) {
            callback.onScanResult(1, result);
        }
        return callbacks.size();
    }

    /** Whether the phone holds a GATT link to the key. */
    public boolean isConnected() {
        Link current = link;
        return current != null && !current.closed;
    }

    /** Restarts the key in its bootloader: the link drops and the bootloader advertises. */
    public void goToBoot() {
        bootloader = true;
        if (link != null) link.closed = true;
    }

    @Override
    public void close() {
        KEYS.remove(address);
        if (link != null) link.closed = true;
    }

    /**
     * Shadow of BluetoothDevice that hands each GATT connection to the key stand-in at the
     * device's address (each getRemoteDevice(byte[]) is a new object, so a per-device interceptor
     * cannot be set beforehand).
     */
    @Implements(BluetoothDevice.class)
    public static class Device extends ShadowBluetoothDevice {
        @Implementation
        protected BluetoothGatt connectGatt(Context context, boolean autoConnect, BluetoothGattCallback callback, int transport) {
            return attach(super.connectGatt(context, autoConnect, callback, transport), callback);
        }

        @Implementation
        protected BluetoothGatt connectGatt(Context context, boolean autoConnect, BluetoothGattCallback callback, int transport, int phy) {
            return attach(super.connectGatt(context, autoConnect, callback, transport, phy), callback);
        }

        private static BluetoothGatt attach(BluetoothGatt gatt, BluetoothGattCallback callback) {
            KeyStub key = gatt == null ? null : KEYS.get(gatt.getDevice().getAddress());
            if (key != null) key.connect(gatt, callback);
            return gatt;
        }
    }

    private void connect(BluetoothGatt gatt, BluetoothGattCallback callback) {
        link = new Link(gatt, callback);
        Thread thread = new Thread(link::serve, "key-" + serial);
        thread.setDaemon(true);
        thread.start();
        shadowOf(gatt).notifyConnection(address);
    }

    private static BluetoothGattCharacteristic characteristic(BluetoothUuid uuid, int property, boolean notify) {
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid.uuid, property,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        if (notify) {
            c.addDescriptor(new BluetoothGattDescriptor(TextureParameters.textureParam.uuid, BluetoothGattDescriptor.PERMISSION_WRITE));
        }
        return c;
    }

    /** One GATT link: the served characteristics, and the key's side of the session on it. */
    private final class Link extends BluetoothGattCallback {
        final BluetoothGatt gatt;
        final BluetoothGattCallback phone;
        final BluetoothGattCharacteristic rx, sync, scan, bond;
        final ConcurrentLinkedQueue<HexBytes> written = new ConcurrentLinkedQueue<>();
        final MessageChannel channel;
        volatile boolean closed;

        // the session side, built from the app's own codecs over the base keys
        final Holder base;
        final FrameCodec wire;
        final FrameAdapter adapter = new FrameAdapter(new FrameState(SessionConfig.DEFAULT));
        final SymmetricSasHandshakeFactory handshakes;
        final FrameBuilder builder = new FrameBuilder(FrameAdapter.BLOCK_SIZE, new RowMapLoader(2));
        SymmetricSasHandshake handshake;
        Counter16 sessionId;
        FrameProcessor session;

        Link(BluetoothGatt gatt, BluetoothGattCallback phone) {
            this.gatt = gatt;
            this.phone = phone;
            GattProfile profile = GattProfile.DEFAULT_PROFILE;
            BluetoothGattService service = new BluetoothGattService(profile.txProfile.uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
            rx = characteristic(profile.rxProfile, BluetoothGattCharacteristic.PROPERTY_NOTIFY, true);
            sync = characteristic(profile.syncProfile, BluetoothGattCharacteristic.PROPERTY_WRITE, false);
            scan = characteristic(profile.scanProfile, BluetoothGattCharacteristic.PROPERTY_NOTIFY, true);
            bond = characteristic(profile.bondProfile, BluetoothGattCharacteristic.PROPERTY_WRITE, false);
            for (BluetoothGattCharacteristic c : new BluetoothGattCharacteristic[] {rx, sync, scan, bond}) {
                service.addCharacteristic(c);
            }
            ShadowBluetoothGatt shadow = shadowOf(gatt);
            shadow.addDiscoverableService(service);
            shadow.allowCharacteristicNotification(rx);
            shadow.allowCharacteristicNotification(scan);
            shadow.setGattCallback(this);
            Store store = new Store(System::currentTimeMillis);
            channel = new MessageChannel(written, store) {
                @Override
                public void writeBytes(byte[] data) {
                    for (int offset = 0; offset < data.length; offset += 20) {
                        rx.setValue(Arrays.copyOfRange(data, offset, Math.min(data.length, offset + 20)));
                        Link.this.phone.onCharacteristicChanged(Link.this.gatt, rx);
                    }
                }
            };
            channel.resetReader(200);
            SessionConfig config = new SessionConfig(new HashMap<>(), new KeyBundle(HexBytes.EMPTY2, HexBytes.EMPTY2));
            try {
                base = new SessionProvider(config).createSession();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            wire = base.store.frameCodec;
            handshakes = new SymmetricSasHandshakeFactory(OperationMode.BASE, adapter, config.baseKeys, config.clock);
        }

        void serve() {
            while (!closed) {
                try {
                    HexBytes frame = channel.receive();
                    if (frame != null && bootloader) answerBoot(new ParsedFrame(frame.bytes));
                    else if (frame != null) answer((Composite) wire.convert(frame));
                } catch (Exception e) {
                    System.err.println("key stand-in: " + e);
                    e.printStackTrace();
                }
            }
        }

        void answer(Composite frame) throws Exception {
            Options head = frame.header.prefix;
            FrameProcessor baseCodec = base.store.operationState.channel.codec;
            if (MessageType.SESSION_REQUEST.equals(head.type2)) {
                VariableSizeCodec<?> shrCodec = (VariableSizeCodec<?>) ((Configuration) base.settings).codec;
                DefaultRequest request = (DefaultRequest) shrCodec.convert(baseCodec.decodeFrame(frame).second.first);
                handshake = (SymmetricSasHandshake) handshakes.createHandshake();
                sessionId = new Counter16(nextSessionId++);
                reply(baseCodec, MessageType.SESSION_HANDSHAKE, head.max, handshake.handleStep0(request.options));
            } else if (MessageType.SESSION_HANDSHAKE.equals(head.type2)) {
                HexBytes step2 = baseCodec.decodeFrame(frame).second.first;
                reply(baseCodec, MessageType.SESSION_HANDSHAKE, new Index(head.max.value + 1), handshake.handleStep2(step2));
                InMemoryKeyStore keys = new InMemoryKeyStore();
                handshake.configure(keys);
                session = adapter.createSession(keys);
            } else if (MessageType.DATA.equals(head.type2)) {
                byte[] data = session.decodeFrame(frame).second.first.toByteArray();
                commands.add((int) data[0]);
                byte[] answer = new byte[0];
                if (data[0] == DeviceImpl.RELAY) {
                    byte[] id = serial.getBytes(StandardCharsets.US_ASCII);
                    answer = Arrays.copyOfRange(data, 1, data.length + id.length);
                    System.arraycopy(id, 0, answer, data.length - 1, id.length);
                }
                reply(session, MessageType.DATA, head.max, HexBytes.wrap(answer));
            }
        }

        void answerBoot(ParsedFrame frame) throws Exception {
            byte[] in = frame.payload.bytes;
            byte[] out = new byte[0];
            switch ((frame.header.mode << 8) | (frame.header.flags & 0xff)) {
                case 0x0103: out = new byte[] {0, 0, 0, 1, 0}; break;
                case 0x0104: out = ("MH11H\0" + VERSION).getBytes(StandardCharsets.US_ASCII); break;
                case 0x0121: out = new byte[] {0, (byte) 128}; break;
                case 0x0220: upload = new byte[ByteBuffer.wrap(in, 1, 4).getInt()]; out = new byte[] {0, 0, 0, 7}; break;
                case 0x0230: System.arraycopy(in, 8, upload, ByteBuffer.wrap(in, 4, 4).getInt(), in.length - 8); break;
                case 0x0240: firmware = upload; break;
                default: return;
            }
            app.framing.FrameCodec codec = new app.framing.FrameCodec() { };
            codec.mode = frame.header.mode;
            codec.flags = frame.header.flags;
            byte[] reply = codec.encode(out);
            reply[4] = 1;
            reply[5] = new Crc8().checksum(new byte[][] {Arrays.copyOf(reply, 5)})[0];
            channel.send(HexBytes.wrap(reply));
        }

        void reply(FrameProcessor codec, MessageType type, Index index, HexBytes data) throws Exception {
            Composite frame = codec.encodeFrame(new Pair2(new Options(true, type, sessionId, index), builder.payload(data)));
            BufferWriter out = wire.createEncoder();
            wire.writeFrame(frame, out);
            channel.send(HexBytes.wrap(out.toByteArray()));
        }

        // ---- GATT callbacks: the phone's writes reach the key, everything goes on to the phone ----

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            if (c == sync) written.add(HexBytes.wrap(c.getValue()));
            phone.onCharacteristicWrite(g, c, status);
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothGatt.STATE_DISCONNECTED) closed = true;
            phone.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            phone.onServicesDiscovered(g, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            phone.onDescriptorWrite(g, d, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            phone.onMtuChanged(g, mtu, status);
        }
    }
}
