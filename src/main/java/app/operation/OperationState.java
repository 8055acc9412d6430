/*
 * Immutable holder that ties an established session to its config and a Device.
 */
package app.operation;

import app.config.SessionConfig;
import app.core.ReflectiveValue;
import app.helpers.Preconditions;
import app.handshake.EstablishedSession;
import device.Device;

public final class OperationState extends ReflectiveValue {
   public final EstablishedSession channel;
   public final SessionConfig config;
   public final Device sink;

   public OperationState(EstablishedSession channel, SessionConfig config, Device sink) {
      super(5);
      // channel and sink go through Preconditions.checkNotNull; config is stored unchecked and may
      // be null.
      Preconditions.checkNotNull(channel);
      Preconditions.checkNotNull(sink);
      this.channel = channel;
      this.config = config;
      this.sink = sink;
   }
}
