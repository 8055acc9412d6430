package app.settings;

/**
 * Session settings a Holder carries.
 */
public interface Settings {
}
