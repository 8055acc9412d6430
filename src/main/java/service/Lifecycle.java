package service;

import errors.WrappedIoException;

/** A link that is connected, asked whether it is connected, and disconnected. */
public interface Lifecycle {

    void connect() throws WrappedIoException;

    boolean isConnected();

    void disconnect();
}
