package devices;

import java.util.regex.Pattern;

/**
 * Patterns of a firmware image's fields.
 */
public final class FirmwarePatterns {
    /** An MD5 digest in hex; chosen here. */
    public static final Pattern PATTERN = Pattern.compile("[0-9a-fA-F]{32}");
}
