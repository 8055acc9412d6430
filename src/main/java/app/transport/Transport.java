package app.transport;

import bluetooth.protocol.MtuRequestHandler;
import protocol.frame.FrameCodec;

/**
 * The client side of a key's Bluetooth transport: the adapter that opens GATT links, and the
 * builder of the message channel over each link.
 */
public final class Transport {
    public final FrameCodec bluetooth;
    public final MtuRequestHandler channelBuilder;

    public Transport(FrameCodec bluetooth, MtuRequestHandler channelBuilder) {
        this.bluetooth = bluetooth;
        this.channelBuilder = channelBuilder;
    }
}
