package app.handshake;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.adapter.FrameAdapter;
import app.bytes2.HexBytes;
import app.crypto.InMemoryKeyStore;
import app.keys.KeyBundle;
import app.keys.KeyType;
import app.session.SessionConfig;
import codec.types.DefaultRequest;
import codec.types.TypedRequest;
import java.util.Arrays;
import java.util.HashMap;
import mode.OperationMode;
import org.junit.Test;
import protocol.Counter16;
import protocol.codec.FrameState;

/**
 * The symmetric SAS handshake: a client and a device side, built by the session's own factory
 * over the base keys, exchange K0..K2 and derive the same session keys.
 */
public class SymmetricSasHandshakeTest {

    @Test
    public void bothSidesDeriveTheSameSessionKeys() throws Exception {
        SessionConfig config = new SessionConfig(new HashMap<>(), new KeyBundle(HexBytes.EMPTY2, HexBytes.EMPTY2));
        FrameAdapter adapter = new FrameAdapter(new FrameState(SessionConfig.DEFAULT));
        SymmetricSasHandshakeFactory factory =
                new SymmetricSasHandshakeFactory(OperationMode.BASE, adapter, config.baseKeys, config.clock);
        SymmetricSasHandshake client = (SymmetricSasHandshake) factory.createHandshake();
        SymmetricSasHandshake device = (SymmetricSasHandshake) factory.createHandshake();
        Counter16 session = new Counter16(0x1234);

        DefaultRequest request = client.start();
        assertEquals(OperationMode.BASE, request.size);
        // SHR reply E(K0||K1) on the SHR's odd TA index, then the client's step 2 E(K2||K0)
        HexBytes reply = device.handleStep0(request.options);
        TypedRequest step2 = client.process(new TypedRequest(session, 1, reply));
        assertEquals(2, step2.flags);
        // the device checks K0 and confirms with E(K0||K2); the client's last step sends nothing
        HexBytes step3 = device.handleStep2(step2.config);
        assertNull(client.process(new TypedRequest(session, 3, step3)));
        assertTrue(client.isComplete());

        HandshakeData result = client.result();
        InMemoryKeyStore deviceKeys = new InMemoryKeyStore();
        device.configure(deviceKeys);
        assertEquals(session, result.sessionId);
        for (KeyType type : new KeyType[] {KeyType.SYMMETRIC_PAYLOAD, KeyType.SYMMETRIC_SIGNATURE}) {
            byte[] sessionKey = result.payload.getKey(type).getEncoded();
            assertArrayEquals(deviceKeys.getKey(type).getEncoded(), sessionKey);
            assertFalse(Arrays.equals(config.baseKeys.getKey(type).getEncoded(), sessionKey));
        }
    }
}
