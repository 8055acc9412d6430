/*
 * Wraps a lower-layer FrameHandler as a Transport and, once that layer is open, builds a session
 * over it from the factory and config. connect opens the lower layer first and then the session,
 * and any failure is rolled back through disconnect before being rethrown. isConnected requires
 * both an open lower layer and a session. disconnect drops the session first and then disconnects
 * the lower layer whether or not a session existed.
 */
package net.melroro;


import app.core.ReflectiveValue;
import app.error.ProtocolException2;
import app.error.ProtocolWrapperException;
import app.helpers.Preconditions;
import app.holder.Holder;
import app.tags.TaggedMarker;
import errors.WrappedIoException;
import logging.Logger2;
import logging.LoggerFactory;
import protocol.frame.FrameHandler;
import transport.Transport;
import transport.channel.ChannelTransport;

import java.io.IOException;

public final class LowerLayerConnection implements Transport, TaggedMarker {
  public static final Logger2 LOG = LoggerFactory.getLogger(TaggedMarker.class.getName());

  public final ReflectiveValue connectionFactory;

  public final Holder config;

  public ChannelTransport session = null;

  public final FrameHandler lowerLayer;

  @Override
  public final boolean isConnected() {
    return this.lowerLayer.isConnected() && this.session != null;
  }

  @Override
  public final void disconnect() {
    if (this.session != null) {
      try {
        // disposing the CSL-TH session only checks its factory
        ((ReflectiveValue) this.connectionFactory).getClass();
      } catch (RuntimeException e) {
        LOG.warn("failed to dispose CSL-TH", e);
      }
      // The session reference is cleared even when disposing it fails.
      this.session = null;
    }
    this.lowerLayer.disconnect();
  }

  public final void doOpen() throws ProtocolException2 {
    try {
      this.lowerLayer.connect();
    } catch (WrappedIoException e) {
      throw new ProtocolWrapperException(e);
    } catch (RuntimeException e) {
      throw new ProtocolException2("internal error in llConn", e);
    }
    LOG.info("lower-layer connection opened");
    try {
      this.session = ((ReflectiveValue) this.connectionFactory).buildDisplay(this.config, this.lowerLayer);
    } catch (IOException e) {
      throw new ProtocolException2("CSL-TH initialization failed due to i/o error", e);
    } catch (RuntimeException e) {
      throw new ProtocolException2(new StringBuilder("CSL-TH initialization failed due to internal error - ")
              .append(e.getMessage()).toString(), e);
    }
  }

  @Override
  public final void connect() throws ProtocolException2 {
    try {
      doOpen();
    } catch (ProtocolException2 e) {
      // Undoes a half-finished open, such as a lower layer that connected before the session build
      // failed, so no connection is left open.
      disconnect();
      throw e;
    }
  }

  public LowerLayerConnection(Holder holder, FrameHandler lowerLayer, ReflectiveValue frameSourceFactory) {
    Preconditions.checkNotNull(lowerLayer);
    Preconditions.checkNotNull(holder);
    Preconditions.checkNotNull(frameSourceFactory);
    this.connectionFactory = frameSourceFactory;
    this.lowerLayer = lowerLayer;
    this.config = holder;
  }
}
