package protocol;

import app.helpers.Preconditions;

public final class Constants {
    /**
     * DEFAULT is assigned once, in the static block, when Constants is first initialized.
     */
    public static final SizedValue DEFAULT;

    static {
        // The other value codes are only range-checked; 8 is the one kept as a constant.
        Preconditions.checkRange(1, 1, 65534);
        Preconditions.checkRange(2, 1, 65534);
        Preconditions.checkRange(3, 1, 65534);
        Preconditions.checkRange(4, 1, 65534);
        Preconditions.checkRange(6, 1, 65534);
        Preconditions.checkRange(7, 1, 65534);
        // Code 8 is the only one that becomes a SizedValue instance here.
        DEFAULT = new SizedValue(8);
        Preconditions.checkRange(9, 1, 65534);
        Preconditions.checkRange(10, 1, 65534);
    }
}
