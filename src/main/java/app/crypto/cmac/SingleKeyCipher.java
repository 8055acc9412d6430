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

/**
 * A Block decoder using a single key. This class defines an object to
 * convert/encrypt a complete object from a {@code ByteSource} by decrypting the
 * data at once using the specified cipher.
 * 
 * @see MultiKeyCipher
 */
public final class SingleKeyCipher implements CipherProvider {

	public SecretKey key;

	public final Cipher cipher;

	public final AlgorithmParameters params;

	/**
	 * Creates a new {@code SingleKeyCipher} instance with a cipher and a key.
	 * 
	 * @param cipher
	 *            a Cipher implementation (mode/padding)
	 * @param key
	 *            the key to use
	 * @param specs
	 *            (optional) cipher algo parameters
	 */
	public SingleKeyCipher(final Cipher cipher, final SecretKey key,
			final AlgorithmParameters specs) {
		// params may be null; cipher and key are required.
		Preconditions.checkNotNull(cipher);
		Preconditions.checkNotNull(key);
		this.key = key;
		this.cipher = cipher;
		this.params = specs;
	}

	@Override
	public byte[] encrypt(final ByteSource data)
			throws HeaderParseException {
		Preconditions.checkNotNull(data);
		return encrypt(((AbstractBytes) data).toByteArray());
	}

	@Override
	public Object convert(ByteSource data)
			throws HeaderParseException {
		Preconditions.checkNotNull(data);
		// decrypt the data at once
		byte[] input = ((AbstractBytes) data).toByteArray();
		try {
			// init runs on every call, so the mode left by an earlier encrypt or decrypt never
			// carries over. The shared Cipher is not for concurrent use.
			cipher.init(Cipher.DECRYPT_MODE, key, params);
			return cipher.doFinal(input);
		} catch (final IllegalBlockSizeException | BadPaddingException e) {
			throw new WrappedParseException(e);
		} catch (final GeneralSecurityException e) {
			throw new HeaderParseException(e);
		} catch (final RuntimeException e) {
			throw new HeaderParseException("internal error", e);
		}
	}

	@Override
	public AlgorithmParameters getParameters() {
		return this.params;
	}

	@Override
	public Cipher getCipher() {
		return this.cipher;
	}

	// perform the encryption.
	public byte[] encrypt(final byte[] bytes) throws HeaderParseException {
		byte[] result;
		try {
			cipher.init(Cipher.ENCRYPT_MODE, key, params);
			result = cipher.doFinal(bytes);
		} catch (final IllegalBlockSizeException e) {
			throw new WrappedParseException(e);
		} catch (final GeneralSecurityException e) {
			throw new HeaderParseException(e);
		} catch (final RuntimeException e) {
			throw new HeaderParseException("internal error", e);
		}
		return result;
	}

}
