/*
 * HeaderParseException subtype built from a message only, catchable on its own.
 */
package parseerrors;

public final class MessageParseException extends HeaderParseException {
  public MessageParseException(String msg) {
    super(msg);
  }
}
