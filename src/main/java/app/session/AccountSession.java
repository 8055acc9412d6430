/*
 * SessionBase built from a token and secure storage, also typed as a ProgressTracker, adding no
 * members.
 */
package app.session;

import app.progress.ProgressTracker;

import base.SessionBase;

import crypto.SecureStorage;

public final class AccountSession extends SessionBase implements ProgressTracker {
    public AccountSession(String token, SecureStorage storage) {
        super(token, storage);
    }
}
