/*
 * Header parse error that wraps another HeaderParseException.
 */
package protocol.error;

import parseerrors.HeaderParseException;

public final class NestedProtocolError extends HeaderParseException {
  public NestedProtocolError(HeaderParseException headerParseException) {
    super(headerParseException);
  }
}
