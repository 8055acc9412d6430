/*
 * Mutable holder whose public fields back the StatusSource getters. priority is returned as the
 * battery level, title as the name and location as the key info. enabled starts false and location
 * starts null.
 */
package state;

import app.util2.StatusSource;

import app.keys.KeyInfo;

import app.pair.StringPair;

public final class ModelState implements StatusSource {

    public int priority;
    public String title;
    public KeyInfo location = null;
    public Boolean enabled = false;
    public StringPair owner;


    @Override
    public Boolean isEnabled() {
        return enabled;
    }

    @Override
    public int getBatteryLevel() {
        return priority;
    }

    @Override
    public String getName() {
        return title;
    }

    @Override
    public KeyInfo getKeyInfo() {
        return location;
    }
}
