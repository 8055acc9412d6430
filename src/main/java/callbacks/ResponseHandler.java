/*
 * Declares a Handler specialised to HexBytes values, adding no members of its own.
 */
package callbacks;

import app.bytes2.HexBytes;
import handlers.Handler;

public interface ResponseHandler extends Handler<HexBytes>
{
}
