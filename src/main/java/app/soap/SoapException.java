/*
 * Checked exception whose message carries the HTTP response code that caused it.
 */
package app.soap;

public final class SoapException extends Exception {

    public SoapException(int responseCode) {
        super("SoapException response code: " + responseCode);
    }
}
