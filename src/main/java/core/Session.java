package core;

/**
 * The handshake variants a session configuration opens, with its base session.
 */
public interface Session {
}
