package login;

/**
 * Entry point of one screen's activity component; the screen has nothing to inject.
 */
public interface LoginCallback {
}
