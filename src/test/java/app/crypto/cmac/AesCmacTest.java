/*
 * Checks AesCmac against fixed test vectors with one AES key, which the constructor builds. It
 * covers the two derived subkeys and the tags for inputs of 0, 16, 40 and 64 bytes. It also checks
 * that splitting the input across ByteSource parts gives the same tag as the whole input, and that
 * a key named for another algorithm is refused.
 */
package app.crypto.cmac;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import app.bytes2.ByteSource;
import app.bytes2.HexBytes;
import app.hex.HexUtils;

import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

/** AES-CMAC against the test vectors of RFC 4493, section 4. */
public class AesCmacTest {

    private static final String MESSAGE = "6bc1bee22e409f96e93d7e117393172a"
            + "ae2d8a571e03ac9c9eb76fac45af8e51"
            + "30c81c46a35ce411e5fbc1191a0a52ef"
            + "f69f2445df4f9b17ad2b417be66c3710";

    private static byte[] hex(String s) {
        // The length passed is half the string length, at two hex digits per byte; 32 digits give
        // 16 bytes.
        return HexUtils.hexToBytes(s, s.length() / 2);
    }

    private final AesCmac cmac;

    public AesCmacTest() throws Exception {
        // JUnit builds a new instance for each test, so each test gets a freshly created MAC.
        cmac = AesCmac.create(new SecretKeySpec(hex("2b3f4c92420bce57e3989dce43c2c7c5"), "AES"));
    }

    @Test
    public void subkeysFollowRfc4493() {
        assertArrayEquals(hex("fbeed618357133667c85e08f7236a8de"), cmac.subkey1);
        assertArrayEquals(hex("f7ddac306ae266ccf90bc11ee46d513b"), cmac.subkey2);
    }

    @Test
    public void macOfEmptyFullBlockPartialBlockAndFourBlocks() throws Exception {
        assertArrayEquals(hex("bb1d6929e95937287fa37d129b756746"), cmac.computeMac(new byte[0]));
        // The first 32 digits make 16 bytes, exactly one block. The first 80 digits make 40 bytes:
        // two full blocks and an 8-byte partial block.
        assertArrayEquals(hex("070a16b46b4d4144f79bdd9dd04a287c"), cmac.computeMac(hex(MESSAGE.substring(0, 32))));
        assertArrayEquals(hex("dfa66747de9ae63030ca32611497c827"), cmac.computeMac(hex(MESSAGE.substring(0, 80))));
        // The whole message is 64 bytes, four full blocks, passed as a ByteSource through encrypt.
        assertArrayEquals(hex("51f0bebf7e3b9d92fc49741779363cfe"), cmac.encrypt(new HexBytes(hex(MESSAGE))));
        assertEquals(16, cmac.getBlockSize());
    }

    @Test
    public void macOverSeveralSourcesEqualsMacOverTheirConcatenation() throws Exception {
        ByteSource[] parts = {new HexBytes(hex(MESSAGE.substring(0, 10))), new HexBytes(hex(MESSAGE.substring(10, 80)))};

        assertArrayEquals(hex("dfa66747de9ae63030ca32611497c827"), cmac.encryptAll(parts));
    }

    @Test(expected = IllegalArgumentException.class)
    public void keyOfAnotherAlgorithmIsRefused() throws Exception {
        // The key bytes have an AES-sized length, so only the algorithm name differs from a valid
        // key.
        AesCmac.create(new SecretKeySpec(new byte[16], "DES"));
    }
}
