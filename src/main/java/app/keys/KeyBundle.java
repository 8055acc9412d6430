/*
 * Holds two keys, a primary and a secondary, as immutable HexBytes fields, and rejects a null for
 * either one when the bundle is constructed.
 */
package app.keys;

import app.bytes2.HexBytes;

import app.helpers.Preconditions;

import app.core.ReflectiveValue;

public final class KeyBundle extends ReflectiveValue {
    public final HexBytes primaryKey;
    public final HexBytes secondaryKey;

    public KeyBundle(HexBytes primaryKey, HexBytes secondaryKey) {
        super(5);
        Preconditions.checkNotNull(primaryKey);
        Preconditions.checkNotNull(secondaryKey);

        this.primaryKey = primaryKey;
        this.secondaryKey = secondaryKey;
    }
}
