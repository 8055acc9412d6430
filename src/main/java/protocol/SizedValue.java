/*
 * Wraps an integer kept within 1..65534 and prints it together with its 16-bit hexadecimal form.
 */
package protocol;

import app.helpers.Preconditions;

import app.core.ReflectiveValue;
import app.hex.HexUtils;

public final class SizedValue extends ReflectiveValue {
    public final int value;

    public SizedValue(int value) {
        super(5);
        Preconditions.checkRange(value, 1, 65534);
        this.value = value;
    }

    @Override
    public String toString() {
        try {
            return "[class=" + SizedValue.class.getSimpleName() + ",value=" + value + "(" + HexUtils.formatUint16(value) + ")" + "]";
        }
        catch (RuntimeException e) {
            return super.toString();
        }
    }
}
