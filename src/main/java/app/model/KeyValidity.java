package app.model;

import java.util.Date;

/**
 * A key's status and validity dates as Atlas reports them; any of them may be null.
 */
public final class KeyValidity {
    public final String status;
    public final Date validityStart;
    public final Date validityEnd;
    public final Date validationEnd;

    public KeyValidity(String status, Date validityStart, Date validityEnd, Date validationEnd) {
        this.status = status;
        this.validityStart = validityStart;
        this.validityEnd = validityEnd;
        this.validationEnd = validationEnd;
    }
}
