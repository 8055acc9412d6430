/*
 * Message-only HeaderParseException subtype, distinguishable by type from its siblings.
 */
package parseerrors;

public final class StringParseException extends HeaderParseException {
  public StringParseException(String msg) {
    super(msg);
  }
}
