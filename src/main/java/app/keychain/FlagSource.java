/*
 * Contract for a flag that can be refreshed and read as a boolean.
 */
package app.keychain;

public interface FlagSource {
    void refresh();
    boolean isEnabled();
}
