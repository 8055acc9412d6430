/*
 * Constants naming SDK manager operations, such as init, key search and validation.
 */
package app.valmerel;

public enum SdkCommand {
    INIT,
    SEARCH_KEY,
    STOP_SEARCH,
    STOP_POLLING,
    KEEP_KEY_ALIVE,
    STOP_KEY_ALIVE,
    VALIDATE_KEY,
    SKIP_FW_UPDATE;
}
