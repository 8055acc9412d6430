package app.soap;

import androidx.activity.p_2;

/**
 * Carries the HTTP status of a failed SOAP call.
 */
public final class SoapException extends Exception {

    public SoapException(int responseCode) {
        // The message comes from p_2.a, given a fixed prefix and the code.
        super(p_2.a("SoapException response code: ", responseCode));
    }
}
