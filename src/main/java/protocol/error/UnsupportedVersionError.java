/*
 * Header parse error whose message names both the expected and the received Level2 version.
 */
package protocol.error;

import parseerrors.HeaderParseException;
import protocol.Level2;

public final class UnsupportedVersionError extends HeaderParseException {
  public UnsupportedVersionError(Level2 expected, Level2 actual) {
    super("unsupported version - exp.:" + expected + "; got: " + actual);
  }
}
