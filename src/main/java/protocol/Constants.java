package protocol;

public final class Constants {
    /**
     * DEFAULT is assigned once, in the static block, when Constants is first initialized.
     */
    public static final SizedValue DEFAULT;

    static {
        // The other value codes are only range-checked; 8 is the one kept as a constant.
        d.g_2.d(1, 1, 65534);
        d.g_2.d(2, 1, 65534);
        d.g_2.d(3, 1, 65534);
        d.g_2.d(4, 1, 65534);
        d.g_2.d(6, 1, 65534);
        d.g_2.d(7, 1, 65534);
        // Code 8 is the only one that becomes a SizedValue instance here.
        DEFAULT = new SizedValue(8);
        d.g_2.d(9, 1, 65534);
        d.g_2.d(10, 1, 65534);
    }
}
