/*
 * Base of these parse exceptions; as an IOException it reaches any handler that catches
 * IOException.
 */
package parseerrors;

import java.io.IOException;

public class HeaderParseException extends IOException {
  public HeaderParseException(Exception e) {
    super(e);
  }

  public HeaderParseException(String msg) {
    super(msg);
  }

  public HeaderParseException(String s, Exception e) {
    super(s, e);
  }
}
