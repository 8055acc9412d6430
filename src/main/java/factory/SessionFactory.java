package factory;

import access.SessionSetupException;
import app.holder.Holder;

/**
 * Creates the sessions of a key connection.
 */
public interface SessionFactory {
    Holder createSession() throws SessionSetupException;
}
