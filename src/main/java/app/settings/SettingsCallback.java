package app.settings;

/**
 * Per-session template a Holder carries.
 */
public interface SettingsCallback {
}
