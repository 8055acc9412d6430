package app.crypto.cmac;

import app.bytes2.AbstractBytes;
import app.bytes2.ByteSource;
import app.helpers.Preconditions;

import bytes.BufferWriter;

import crypto.cipher.ByteCipher;

import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.SecretKey;

import parseerrors.HeaderParseException;
import parseerrors.WrappedParseException;

/**
 * CBC-MAC implementation.
 * 
 * <p>
 * The MAC is the last block of the CBC output; the MAC size is the block size
 * of the cipher used for the CBC operation.
 * 
 */
public final class CbcMac implements ByteCipher {

	public final Cipher cipher;

	public final AlgorithmParameters params;

	public final int blockSize;

	public SecretKey key;

	/**
	 * Creates a new {@code CbcMac} instance with the specified cipher and key.
	 * 
	 * @param cipher
	 *            a {@link Cipher} instance
	 * @param key
	 *            the key to use
	 * @param parameters
	 *            parameters to the provided cipher
	 */
	public CbcMac(final Cipher cipher, final SecretKey key,
			final AlgorithmParameters parameters)
	{
		// This is checked before getBlockSize, which would otherwise fail with a
		// NullPointerException.
		if (cipher == null) {
			throw new IllegalArgumentException("'null' argument");
		}
		final int blockSize = cipher.getBlockSize();
		Preconditions.checkNotNull(key);
		Preconditions.checkBlockSize(blockSize);
		this.key = key;
		this.cipher = cipher;
		this.params = parameters;
		this.blockSize = blockSize;
	}

	@Override
	public byte[] encrypt(final ByteSource data)
			throws HeaderParseException {
		Preconditions.checkNotNull(data);
		return computeMac(((AbstractBytes) data).toByteArray());
	}

	@Override
	public byte[] encryptAll(final ByteSource[] data)
			throws HeaderParseException {
		Preconditions.checkNoNullElements(data);

		// first convert data in buffers
		final byte[][] buffer = new byte[data.length][];
		for (int i = 0; i < data.length; ++i) {
			buffer[i] = ((AbstractBytes) data[i]).toByteArray();
		}
		Preconditions.checkNoNullElements(buffer);
		// next run CBC mode
		try {
			cipher.init(Cipher.ENCRYPT_MODE, key, params);
			// This is only the initial capacity. The writer collects all of the ciphertext, of
			// which only the last block is kept.
			final BufferWriter output = new BufferWriter(this.blockSize);
			for (int i = 0; i < buffer.length; ++i) {
				final byte[] work = buffer[i];
				// The cipher carries its chaining state across update calls, so the result equals
				// computeMac on the concatenated bytes.
				output.writeBytes(cipher.update(work));
			}
			output.writeBytes(cipher.doFinal());

			// return the relevant (terminating) MAC
			final byte[] mac = output.toByteArray();
			// Example: 40 bytes of output with a 16-byte block keep bytes 24 to 39. Output shorter
			// than one block is reported as an underflow.
			if (mac.length < this.blockSize) {
				throw new HeaderParseException(
						"buffer underflow: " + mac.length);
			}
			return Arrays.copyOfRange(mac, mac.length - this.blockSize,
					mac.length);
		} catch (final IllegalBlockSizeException e) {
			throw new WrappedParseException(e);
		} catch (final GeneralSecurityException e) {
			throw new HeaderParseException(e);
		} catch (final RuntimeException e) {
			throw new HeaderParseException("internal error", e);
		}
	}

	/**
	 * Computes a Mac based on this cipher.
	 * 
	 * @param data
	 *            the data to compute
	 * @return computed Mac
	 * @throws HeaderParseException
	 *             in case of internal error
	 */
	public byte[] computeMac(final byte[] data)
			throws HeaderParseException {
		Preconditions.checkNotNull(data);
		byte[] output;
		try {
			cipher.init(Cipher.ENCRYPT_MODE, key, params);
			output = cipher.doFinal(data);
			// The same rule as in encryptAll applies: only the final ciphertext block is the MAC.
			if (output.length < this.blockSize) {
				throw new HeaderParseException("buffer underflow: "
						+ output.length);
			}
			output = Arrays.copyOfRange(output, output.length - this.blockSize,
					output.length);
		} catch (final IllegalBlockSizeException e) {
			throw new WrappedParseException(e);
		} catch (final GeneralSecurityException e) {
			throw new HeaderParseException(e);
		} catch (final RuntimeException e) {
			throw new HeaderParseException("internal error", e);
		}

		return output;
	}

	/**
	 * The MAC length equals the cipher block size.
	 */
	@Override
	public int getBlockSize() {
		return this.blockSize;
	}

}
