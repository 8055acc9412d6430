package base;

import crypto.SecureStorage;

import java.util.logging.Logger;

/**
 * A connected key's secured session: its token, the storage the session runs over and the handle
 * of a firmware upload in progress.
 */
public class SessionBase {
    public final String token;
    public final SecureStorage connection;
    public final Logger logger = Logger.getLogger("SessionBase");
    public byte[] uploadHandle;

    public SessionBase(String token, SecureStorage storage) {
        this.token = token;
        this.connection = storage;
    }
}
