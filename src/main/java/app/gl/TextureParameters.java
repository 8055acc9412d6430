package app.gl;

import app.bluetooth2.BluetoothUuid;

/** The Client Characteristic Configuration descriptor (0x2902) that turns notifications on. */
public final class TextureParameters {

    public static final BluetoothUuid textureParam = BluetoothUuid.fromShort(0x2902);

    private TextureParameters() {
    }
}
