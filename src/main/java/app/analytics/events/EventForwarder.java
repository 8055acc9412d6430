package app.analytics.events;

import android.os.Bundle;

import app.measurement.MeasurementListenerRegistry;

import crashreport.EventNameTables;

import eventsink.EventSink;

import java.util.HashSet;

import lookup.NameLookup;

/**
 * Forwards allowed events to the configured event sink.
 *
 */
public final class EventForwarder implements MeasurementListenerRegistry.OnEventListener {

  public final EventFilter filter;

  public EventForwarder(EventFilter filter) {
    this.filter = filter;
  }

  @Override
  public void onEvent(long timestampInMillis, Bundle params, String origin, String name) {
    if (!filter.allowedEvents.contains(name)) {
      return;
    }

    // Wrap the event name in a bundle.
    Bundle event = new Bundle();
    // Static read kept so the internal event set is initialized.
    HashSet internalEvents = InternalEvents.names;
    // Falls back to the raw name when the lookup gives null. Only the name is forwarded, as
    // message code 2; the timestamp, params and origin are dropped.
    String mappedName =
        NameLookup.replace(name, EventNameTables.originals, EventNameTables.replacements);
    event.putString("events", mappedName != null ? mappedName : name);

    // Forward it to the sink.
    ((EventSink) filter.sink).onMessage(2, event);
  }
}
