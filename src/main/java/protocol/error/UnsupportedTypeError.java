package protocol.error;

import androidx.activity.p_2;
import parseerrors.HeaderParseException;

public final class UnsupportedTypeError extends HeaderParseException {
  public UnsupportedTypeError(int type) {
    super(p_2.a("unsupported type: ", type));
  }
}
