package app.wrapper2;

import androidx.appcompat.widget.n_2;

import app.soap.SoapClient;
import app.wrapper.ApiWrapper;

import platform.PlatformApi;

public final class ScannerWrapper extends ApiWrapper {
    /**
     * config.a must hold a String; any other type fails the cast here.
     */
    public ScannerWrapper(n_2 config) {
        api = new PlatformApi(
                new SoapClient((String) config.a));
    }
}
