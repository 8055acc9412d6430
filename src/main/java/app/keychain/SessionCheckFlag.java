/*
 * Flag source backed by a boolean flag defined against the flags content URI. The static block
 * creates three flags and keeps only the check-on-reset one, which isEnabled reads; refresh does
 * nothing.
 */
package app.keychain;

import android.net.Uri;

public final class SessionCheckFlag implements FlagSource {
    public static final FlagValue SESSION_CHECK_FLAG;

    static {
        Uri uri = FlagUris.contentUri();

        FlagFactory flagFactory = new FlagFactory(uri, false, true);
        FlagValue checkOnResetFlag = flagFactory.createFlag("measurement.client.sessions.check_on_reset_and_enable2", true);
        // These two flags are created through the same factory, but their returned values are
        // discarded.
        flagFactory.createFlag("measurement.client.sessions.check_on_startup", true);
        flagFactory.createFlag("measurement.client.sessions.start_session_before_view_screen", true);
        SESSION_CHECK_FLAG = checkOnResetFlag;
    }

    @Override
    public final void refresh() {

    }

    @Override
    public final boolean isEnabled() {
        return (Boolean)SESSION_CHECK_FLAG.get();
    }
}
