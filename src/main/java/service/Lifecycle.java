package service;

import errors.WrappedIoException;

/** A link that is opened, asked whether it is open, and closed. */
public interface Lifecycle {

    void open() throws WrappedIoException;

    boolean isOpen();

    void close();
}
