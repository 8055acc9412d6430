/*
 * Encrypts one ByteSource or several into bytes and reports a block size; failures surface as
 * HeaderParseException.
 */
package crypto.cipher;

import app.bytes2.ByteSource;
import parseerrors.HeaderParseException;

public interface ByteCipher {

	byte[] encrypt(ByteSource input) throws HeaderParseException;

	byte[] encryptAll(ByteSource[] input) throws HeaderParseException;

	int getBlockSize();
}
