/*
 * Computes a 16-byte AES CMAC over byte sources. create encrypts an all-zero block with the key
 * and derives two subkeys from it by one-bit left-shift doubling. encrypt and encryptAll reduce
 * their input to one byte array for computeMac, which chains blocks through encryptBlock. It mixes
 * subkey1 into a complete last block and subkey2 into a padded one. The single Cipher is
 * re-initialised on every MAC, so it is mutable state shared by all calls on an instance.
 */
package app.crypto.cmac;

import app.bytes2.AbstractBytes;
import app.bytes2.ByteSource;
import app.helpers.Preconditions;

import app.trace.RepeatedSequenceTrimmer;

import bytes.BufferWriter;

import crypto.cipher.ByteCipher;

import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import parseerrors.HeaderParseException;

/**
 * AES CMac implementation.
 *
 */
public final class AesCmac implements ByteCipher {

	/**
	 * subkey1 is XORed into a last block that is exactly one block long. subkey2 is XORed into a
	 * padded last block, and into the single block used for empty input.
	 */
	public final byte[] subkey1;
	public final byte[] subkey2;

	public final SecretKey key;
	public final Cipher cipher;

	public final int blockSize;

	public final int macSize;

	/**
	 * Rejects cipher block sizes below 16, fixes the MAC at 16 bytes and keeps clones of both
	 * subkeys, so later writes to the caller's arrays do not change the MAC.
	 */
	public AesCmac(final Cipher cipher, final SecretKeySpec key,
			final byte[] subkey1, final byte[] subkey2) {
		Preconditions.checkBlockSize(16);
		this.cipher = cipher;
		this.key = key;
		this.blockSize = cipher.getBlockSize();
		if (blockSize <= 0) {
			throw new IllegalArgumentException("invalid cipher");
		}
		if (blockSize < 16) {
			throw new IllegalArgumentException(
					"unsupported CMAC size: " + 16);
		}
		this.macSize = 16;
		Preconditions.checkLength(blockSize, subkey1);
		Preconditions.checkLength(blockSize, subkey2);
		this.subkey1 = subkey1.clone();
		this.subkey2 = subkey2.clone();
	}

	public static AesCmac create(final SecretKeySpec key)
			throws InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		// the key must be AES
		Preconditions.checkAlgorithm("AES");
		if (!"AES".equalsIgnoreCase(key.getAlgorithm())) {
			throw new IllegalArgumentException(
					"invalid key type - " + key.getAlgorithm());
		}

		final Cipher cipher = Cipher.getInstance(Preconditions.toTransformation("ECB"));
		Preconditions.checkNotNull(cipher);
		final byte[] zeroBlock = new byte[cipher.getBlockSize()];
		Arrays.fill(zeroBlock, (byte) 0);

		cipher.init(Cipher.ENCRYPT_MODE, key);
		// Encrypting one all-zero block with the key gives l, the value both subkeys are derived
		// from.
		final byte[] l = cipher.doFinal(zeroBlock);

		Preconditions.checkNotNull(l);

		// derive the subkeys k1 and k2
		final int blockSize = l.length;
		byte[] k1;
		byte[] k2;

		byte[] padding;
		// The constant XORed in while doubling depends on the block size; only 8 and 16 bytes are
		// accepted here.
		switch (blockSize) {
		case 8:
			padding = RepeatedSequenceTrimmer.PADDING_B.clone();
			break;
		case 16:
			padding = RepeatedSequenceTrimmer.PADDING_A.clone();
			break;
		default:
			throw new IllegalArgumentException(
					"unsupported block size: " + blockSize);
		}

		k1 = new byte[blockSize];
		k2 = new byte[blockSize];

		System.arraycopy(l, 0, k1, 0, l.length);
		// k1 is l shifted left one bit, and the constant is XORed in only when the bit shifted
		// out, the top bit of l[0], was 1. For example, l[0] = 0x81 triggers the XOR and l[0] =
		// 0x41 does not.
		RepeatedSequenceTrimmer.shiftLeftBits(k1);

		if ((l[0] & 0x80) != 0) {
			xor(k1, padding);
		}

		System.arraycopy(k1, 0, k2, 0, blockSize);
		RepeatedSequenceTrimmer.shiftLeftBits(k2);
		// k2 is k1 doubled the same way, testing k1's top bit after any XOR above.
		if ((k1[0] & 0x80) != 0) {
			xor(k2, padding);
		}

		return new AesCmac(cipher, key, k1, k2);
	}

	@Override
	public int getBlockSize() {
		return this.macSize;
	}

	@Override
	public byte[] encrypt(final ByteSource data)
			throws HeaderParseException {
		Preconditions.checkNotNull(data);
		return computeMac(((AbstractBytes) data).toByteArray());
	}

	@Override
	public byte[] encryptAll(final ByteSource[] arrayOfByteSource)
			throws HeaderParseException {
		Preconditions.checkNoNullElements(arrayOfByteSource);

		// trivial case
		if (arrayOfByteSource.length == 1) {
			return computeMac(((AbstractBytes) arrayOfByteSource[0]).toByteArray());
		}

		// process each individual buffer sequentially
		int estimatedSize = 0;
		for (int i = 0; i < arrayOfByteSource.length; ++i) {
			// Sizes are summed only to presize the buffer. The sources are then concatenated, so
			// the result equals the MAC of their joined bytes.
			estimatedSize += ((AbstractBytes) arrayOfByteSource[i]).size;
		}
		final BufferWriter buffer = new BufferWriter(estimatedSize);
		for (int i = 0; i < arrayOfByteSource.length; ++i) {
			final ByteSource parent = arrayOfByteSource[i];
			buffer.writeBuffer(parent);
		}

		return computeMac(buffer.toByteArray());
	}

	// compute the CMAC
	public byte[] computeMac(final byte[] bytes)
			throws HeaderParseException {
		Preconditions.checkNotNull(bytes);
		try {
			// Re-initialising on every call resets the shared cipher, so no state from create or
			// an earlier MAC carries over.
			this.cipher.init(Cipher.ENCRYPT_MODE, key);
		} catch (final GeneralSecurityException e) {
			throw new HeaderParseException(
					"failed to prepare encoding - " + e.getMessage(), e);
		}

		// encode and 'cmac' it
		final int length = bytes.length;
		byte[] msg = new byte[blockSize];
		byte[] chain = new byte[blockSize];
		int offset = 0;

		Arrays.fill(chain, (byte) 0);

		// Empty input becomes one block of 0x80 followed by zeros, XORed with subkey2, which is
		// passed in as the chain argument.
		if (length == 0) {
			// a single padded block: 0x80 marker followed by zeroes
			Arrays.fill(msg, (byte) 0);
			msg[0] = -128;
			chain = encryptBlock(subkey2, msg);
		} else {
			// For 20 bytes and block size 16, offset 0 is copied whole. At offset 16 only 4 bytes
			// remain, so they fill msg[0..3], msg[4] becomes 0x80 and subkey2 is XORed in. With 32
			// bytes the second block is complete and gets subkey1 instead.
			for (; offset < length; offset += msg.length) {
				if ((length - offset) > msg.length) {
					System.arraycopy(bytes, offset, msg, 0, msg.length);
				} else if ((length - offset) == msg.length) {
					// last block is complete: mix in the first subkey
					System.arraycopy(bytes, offset, msg, 0, msg.length);
					xor(msg, subkey1);
				} else {
					// last block is partial: pad it and mix in the second subkey
					Arrays.fill(msg, (byte) 0);
					System.arraycopy(bytes, offset, msg, 0, length - offset);
					msg[length - offset] = -128;
					xor(msg, subkey2);
				}
				// encode the newly created block
				chain = encryptBlock(chain, msg);
			}
		}

		// With a cipher block larger than 16 bytes, only the first 16 bytes of the final chain are
		// returned.
		return this.macSize == this.blockSize ? chain
				: Arrays.copyOf(chain, macSize);
	}

	/**
	 * CMac block encoding, i.e., {@code chain .xor. dataBlock).encode()}
	 * 
	 * @param chain
	 *            the 'chain' value input.
	 * @param data
	 *            the data block to encode
	 * @return the encoded block of data
	 * @throws HeaderParseException
	 *             if the encryption fails
	 */
	public byte[] encryptBlock(final byte[] chain, final byte[] data)
			throws HeaderParseException {
		// The chain is XORed into data in place, so the caller's block is altered. computeMac
		// refills msg before each use, so reusing that array carries no bytes between blocks.
		byte[] result;
		try {
			xor(data, chain);
			result = cipher.doFinal(data);
		} catch (final GeneralSecurityException e) {
			throw new HeaderParseException(
					"failed to encode block - " + e.getMessage(), e);
		}
		return result;
	}

	/** XORs mask into target, byte by byte, in place. */
	private static void xor(final byte[] target, final byte[] mask) {
		for (int i = 0; i < target.length; i++) {
			target[i] ^= mask[i];
		}
	}
}
