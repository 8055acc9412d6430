/*
 * Header parse error that reports an unsupported type number.
 */
package protocol.error;

import parseerrors.HeaderParseException;

public final class UnsupportedTypeError extends HeaderParseException {
  public UnsupportedTypeError(int type) {
    super("unsupported type: " + type);
  }
}
