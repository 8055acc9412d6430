package settings;

import app.settings.Settings;
import handshake.ShrCodec;

/**
 * Settings shared by the sessions of one provider: the codec of the session request data.
 */
public final class Configuration implements Settings {
    public final ShrCodec codec = new ShrCodec();
}
