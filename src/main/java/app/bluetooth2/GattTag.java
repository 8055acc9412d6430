/*
 * Labels an AddressTypeKey with the fixed tag BTLE-GATT, which describe and toString render as
 * [BTLE-GATT: key].
 */
package app.bluetooth2;

import app.helpers.Preconditions;
import app.markers.Tagged;
import app.objects.BaseObject;

public final class GattTag extends BaseObject implements Tagged {

    public final Object value;
    public final String tag;

    public GattTag(AddressTypeKey key) {
        Preconditions.checkString("BTLE-GATT");
        Preconditions.checkNotNull(key);
        this.value = key;
        this.tag = "BTLE-GATT";
    }

    public final String describe() {
        // The key's own toString fills the text after the colon.
        return "[" + tag + ": " + value + "]";
    }

    @Override
    public String toString() {
        return describe();
    }
}
