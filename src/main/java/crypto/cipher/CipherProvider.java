/*
 * A Converter that encrypts a ByteSource and also exposes a javax.crypto Cipher and
 * AlgorithmParameters.
 */
package crypto.cipher;

import app.bytes2.ByteSource;
import app.convert.Converter;
import parseerrors.HeaderParseException;

import java.security.AlgorithmParameters;

import javax.crypto.Cipher;

public interface CipherProvider extends Converter {

	byte[] encrypt(ByteSource input) throws HeaderParseException;

	AlgorithmParameters getParameters();

	Cipher getCipher();
}
