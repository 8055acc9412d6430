/*
 * Device error for a length that doesn't fit its maximum, with both numbers passed to the message
 * builder.
 */
package app.error;

import app.util2.ValidationUtils;

public final class LengthMismatchException extends DeviceException {
    public LengthMismatchException(int maxLen, int len) {
        super(ValidationUtils.joinPair("max: ", maxLen, "; got: ", len));
    }
}
