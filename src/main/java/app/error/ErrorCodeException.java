/*
 * Device error that keeps the reported sized code in a public field and shows it after an "EC: "
 * prefix in its message.
 */
package app.error;

import protocol.SizedValue;

public final class ErrorCodeException extends DeviceException {
    public final SizedValue code;

    public ErrorCodeException(SizedValue sizedValue) {
        super("EC: " + sizedValue);
        this.code = sizedValue;
    }
}
