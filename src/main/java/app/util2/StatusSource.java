/*
 * Reports a key device's enabled flag, battery, name and key info.
 */
package app.util2;

import app.keys.KeyInfo;

public interface StatusSource {
    Boolean isEnabled();

    int getBatteryLevel();

    String getName();

    KeyInfo getKeyInfo();
}
