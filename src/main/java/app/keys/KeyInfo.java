package app.keys;

import app.model.KeyValidity;

/**
 * The key as Atlas describes it after a validation: family, type, battery level code, serial
 * number, firmware version and validity.
 */
public final class KeyInfo {
    public final int keyFamily;
    public final int keyType;
    public final int code;
    public final String serialNumber;
    public final String fwVer;
    public final KeyValidity validity;

    public KeyInfo(int keyFamily, int keyType, int code, String serialNumber, String fwVer, KeyValidity validity) {
        this.keyFamily = keyFamily;
        this.keyType = keyType;
        this.code = code;
        this.serialNumber = serialNumber;
        this.fwVer = fwVer;
        this.validity = validity;
    }
}
