/*
 * Receives measurement events as the listener that EventListenerRegistrar registers. It drops
 * events with a null origin or a name in InternalEvents.names, and sends each remaining event to
 * the owner's sink as message code 3, bundling its name, timestamp and params.
 */
package app.analytics.events;

import android.os.Bundle;

import app.measurement.MeasurementListenerRegistry;

import eventsink.EventSink;

public final class EventLogger implements MeasurementListenerRegistry.OnEventListener {

  public final EventListenerRegistrar owner;

  public EventLogger(EventListenerRegistrar owner) {
    this.owner = owner;
  }

  @Override
  public void onEvent(long timestampInMillis, Bundle params, String origin, String name) {
    // Events without an origin are ignored.
    if (origin == null) {
      return;
    }
    if (InternalEvents.names.contains(name)) {
      return;
    }

    // Wrap the event in a bundle.
    Bundle event = new Bundle();
    event.putString("name", name);
    event.putLong("timestampInMillis", timestampInMillis);
    event.putBundle("params", params);

    // Forward event
    ((EventSink) owner.sink).onMessage(3, event);
  }
}
