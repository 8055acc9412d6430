/*
 * Reports an id mismatch. For example, prefix "frame ", expected 3 and got 5 give "frame exp: 3;
 * got: 5"; the no-argument form means "missing header".
 */
package parseerrors;

public final class HeaderMismatchException extends HeaderParseException {
  public HeaderMismatchException(String prefix, int expectedId, int actualId) {
    super(prefix + "exp: " + expectedId + "; got: " + actualId);
  }

  public HeaderMismatchException(int expectedId, int actualId) {
    this("", expectedId, actualId);
  }

  public HeaderMismatchException() {
    super("missing header");
  }
}
