package app.wrapper2;

import app.soap.SoapClient;
import app.wrapper.ApiWrapper;

import platform.PlatformApi;

import java.net.URL;

public final class ScannerWrapper extends ApiWrapper {
    /**
     * The Atlas address was checked as a URL by the caller.
     */
    public ScannerWrapper(URL config) {
        api = new PlatformApi(
                new SoapClient(config.toString()));
    }
}
