package parseerrors;

/**
 * A frame's MAC could not be checked or does not match.
 */
public final class VerificationException extends HeaderParseException {
  public VerificationException(String msg) {
    super(msg);
  }
}
