/*
 * Yields one Composite frame per read; reading can be interrupted or fail with I/O, connection or
 * response errors.
 */
package protocol.reader;

import app.error.IoErrorException;
import app.error.NotConnectedException;
import app.error.ResponseException;
import protocol.Composite;

public abstract interface FrameSource
{
  Composite read()
    throws InterruptedException, IoErrorException, NotConnectedException, ResponseException;
}
