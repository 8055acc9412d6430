/*
 * HeaderParseException subtype offering the same three constructors: a cause, a message, or both.
 */
package parseerrors;

public final class WrappedParseException extends HeaderParseException {
  public WrappedParseException(Exception e) {
    super(e);
  }

  public WrappedParseException(String msg) {
    super(msg);
  }

  public WrappedParseException(String s, Exception e) {
    super(s, e);
  }
}
