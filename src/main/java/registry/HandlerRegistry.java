package registry;

import app.config.SessionConfig;
import codec.types.UnsignedShort;

import java.util.HashMap;

/**
 * The handshake variants of a session by protocol id, with the id used when none is asked for.
 */
public final class HandlerRegistry implements SessionConfig {
    public final UnsignedShort defaultMode;
    public final HashMap handlers;

    public HandlerRegistry(UnsignedShort defaultMode, HashMap handlers) {
        this.defaultMode = defaultMode;
        this.handlers = handlers;
    }
}
