package app.log;

/**
 * The SOAP client's log handle; it keeps no state.
 */
public final class AppLog {
    private static final AppLog INSTANCE = new AppLog();

    public static AppLog getInstance() {
        return INSTANCE;
    }
}
