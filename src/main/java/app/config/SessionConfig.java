package app.config;

/**
 * Session configuration an OperationState carries.
 */
public interface SessionConfig {
}
