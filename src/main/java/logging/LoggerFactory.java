package logging;

/** Hands out the app's loggers, each tagged with the name it is asked for. */
public final class LoggerFactory {

    private LoggerFactory() {
    }

    public static Logger2 getLogger(Class<?> type) {
        return getLogger(type.getSimpleName());
    }

    public static Logger2 getLogger(String name) {
        return new Logger2(name);
    }

    public static Logger2 forClass(Class<?> type) {
        return getLogger(type);
    }

    public static Logger2 forName(String name) {
        return getLogger(name);
    }
}
