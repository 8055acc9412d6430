/*
 * Static helpers for logging and messages: a level check against the logger, plain string
 * concatenation, and names for numeric validation result codes.
 */
package app.util2;

import logging.Logger2;
import org.slf4j.event.Level;

public final class ValidationUtils {
    // Tells whether the logger accepts messages at the given level.
    public static boolean isLoggable(Logger2 logger,
                                     Level level) {
        // Switches on the SLF4J level integers: TRACE 0, DEBUG 10, INFO 20, WARN 30, ERROR 40. Any
        // other value throws IllegalArgumentException.
        switch (level.toInt()) {
            case 0:
                return logger.isTraceEnabled();
            case 10:
                return logger.isDebugEnabled();
            case 20:
                return logger.isInfoEnabled();
            case 30:
                return logger.isWarnEnabled();
            case 40:
                return logger.isErrorEnabled();
            default:
                throw new IllegalArgumentException("Level [" + level + "] not recognized.");
        }
    }

    public static String joinPair(String token, int tokenId, String lockSn, int lockId) {
        // Concatenates with no separator, so joinPair("t", 12, "SN", 3) gives "t12SN3".
        return token + tokenId + lockSn + lockId;
    }

    /**
     * Appends to the caller's builder, which keeps the added text, and returns the whole builder
     * content, not only the new part.
     */
    public static String appendIntAndString(StringBuilder builder, int intValue, String stringValue) {
        builder.append(intValue);
        builder.append(stringValue);
        return builder.toString();
    }

    /**
     * Codes 1 to 8 map to names. Any other code, including 0 or a negative one, returns the
     * four-letter string "null", not a null reference.
     */
    public static String validationCodeName(int code) {
        if (code == 1) {
            return "VALIDATION_SUCCESS";
        } else if (code == 2) {
            return "VALIDATION_LOGICAL_ERROR";
        } else if (code == 3) {
            return "VALIDATION_BT_PHYSICAL_ERROR";
        } else if (code == 4) {
            return "VALIDATION_HTTP_PHYSICAL_ERROR";
        } else if (code == 5) {
            return "VALIDATION_ATLAS_PHYSICAL_ERROR";
        } else if (code == 6) {
            return "GO_TO_BOOT";
        } else if (code == 7) {
            return "NO_RESULT";
        } else if (code == 8) {
            return "UPDATE_SUCCESS";
        } else {
            return "null";
        }
    }
}
