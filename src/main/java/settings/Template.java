package settings;

import app.settings.SettingsCallback;

/**
 * Per-session reply settings, copied for each session: how long a reply is awaited (ms) and how
 * many extra reads are tried.
 */
public final class Template implements SettingsCallback, Cloneable {
    public int timeout;
    public int retryCount;

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
