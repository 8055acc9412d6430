package app.crypto.cmac;

import app.bytes2.AbstractBytes;
import app.bytes2.ByteSource;
import app.helpers.Preconditions;

import crypto.cipher.CipherProvider;

import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.SecretKey;

import parseerrors.HeaderParseException;
import parseerrors.WrappedParseException;

import protocol.codec.FrameState;

import app.store.Store;

import util.timer.Clock;

/**
 * A block decoder using multiple keys. This class defines an object to
 * convert/encrypt a complete object from a {@code ByteSource} by decrypting the
 * data at once using multiple keys (from most inner to most outer.)
 * 
 * @see SingleKeyCipher
 */
public final class MultiKeyCipher implements CipherProvider {

	// fields are untyped because the second constructor stores other values
	public Object keys;

	public final Object cipher;

	public final Object params;

	/**
	 * Creates a new {@code MultiKeyCipher} instance with a list of decryption
	 * keys.
	 * 
	 * @param cipher
	 *            a Cipher implementation (mode/padding)
	 * @param keys
	 *            the list of keys to use (the number of keys define the number
	 *            of layers.)
	 * @param specs
	 *            (optional) cipher algo parameters
	 * 
	 * @throws IllegalArgumentException
	 *             if the key array is empty
	 */
	public MultiKeyCipher(final Cipher cipher, final SecretKey[] keys,
			final AlgorithmParameters specs) {
		Preconditions.checkNotNull(cipher);
		// An empty array is rejected because with no keys both directions would pass data through
		// unchanged. A null array fails here with a NullPointerException.
		if (keys.length == 0) {
			throw new IllegalArgumentException("array argument must not be empty");
		}
		Preconditions.checkNoNullElements(keys);

		// make a safe copy to prevent argument modification
		this.keys = keys.clone();

		this.cipher = cipher;
		this.params = specs;
	}

	/**
	 * These casts assume the Cipher constructor. An instance from the FrameState constructor holds
	 * other types in these fields.
	 */
	@Override
	public Cipher getCipher() {
		return (Cipher) cipher;
	}

	@Override
	public AlgorithmParameters getParameters() {
		return (AlgorithmParameters) this.params;
	}

	@Override
	public byte[] encrypt(final ByteSource data)
			throws HeaderParseException {
		Preconditions.checkNotNull(data);
		return encryptLayers(((AbstractBytes) data).toByteArray());
	}

	@Override
	public Object convert(ByteSource data)
			throws HeaderParseException {
		Preconditions.checkNotNull(data);
		// decrypt each layer, starting with the last one.
		byte[] input = ((AbstractBytes) data).toByteArray();
		// Layers are undone in reverse order. Example with keys k0, k1 and k2: encryptLayers
		// applies k0, k1, k2, and convert applies k2, k1, k0.
		for (int r = ((SecretKey[]) keys).length; --r >= 0;) {
			try {
				final SecretKey key = ((SecretKey[]) this.keys)[r];
				((Cipher) cipher).init(Cipher.DECRYPT_MODE, key, (AlgorithmParameters) params);
				input = ((Cipher) cipher).doFinal(input);
			} catch (final IllegalBlockSizeException | BadPaddingException e) {
				throw new WrappedParseException(e);
			} catch (final GeneralSecurityException e) {
				throw new HeaderParseException(e);
			} catch (final RuntimeException e) {
				// Reports the 1-based key position. A failure on keys[0] prints "r: 1", which
				// matches encryptLayers.
				throw new HeaderParseException("internal error- r: " + ++r, e);
			}
		}
		return input;
	}

	/**
	 * Encrypts the passed in data buffer.
	 * 
	 * @param in
	 *            the raw data to encrypt
	 * @return the enciphered byte array
	 * @throws HeaderParseException
	 *             in case of internal error
	 */
	public byte[] encryptLayers(final byte[] in)
			throws HeaderParseException {
		Preconditions.checkNotNull(in);
		byte[] input = in;
		// encrypt each layer, starting with the innermost key
		for (int r = 0; r < ((SecretKey[]) this.keys).length; ++r) {
			try {
				final SecretKey key = ((SecretKey[]) this.keys)[r];
				((Cipher) cipher).init(Cipher.ENCRYPT_MODE, key, (AlgorithmParameters) params);
				input = ((Cipher) cipher).doFinal(input);
			} catch (final IllegalBlockSizeException e) {
				throw new WrappedParseException(e);
			} catch (final GeneralSecurityException e) {
				throw new HeaderParseException(e);
			} catch (final RuntimeException e) {
				throw new HeaderParseException("internal error - r: " + (r + 1), e);
			}
		}
		return input;
	}
	
	
	/**
	 * Creates a new {@code MultiKeyCipher} instance holding a frame state, a
	 * store and a clock.
	 * 
	 * @param transform
	 *            the frame state
	 * @param keyBundle
	 *            the store
	 * @param keys
	 *            the clock
	 */
	public MultiKeyCipher(final FrameState transform,
			final Store keyBundle, final Clock keys) {
		// transform is not checked and may be null.
		Preconditions.checkNotNull(keyBundle);
		Preconditions.checkNotNull(keys);
		this.cipher = transform;
		this.params = keyBundle;
		this.keys = keys;
	}

}
