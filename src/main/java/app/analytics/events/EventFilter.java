package app.analytics.events;

import app.measurement.MeasurementListenerRegistry;

import connector.EventConnector;

import eventsink.EventSink;

import java.util.HashSet;

/**
 * Forwards only the allowed events to the configured endpoint.
 *
 */
public final class EventFilter {

  public final HashSet<String> allowedEvents;
  public final EventConnector.MessageListener sink;

  public EventFilter(MeasurementListenerRegistry measurementEventPublisher,
      EventSink sink) {
    this.sink = sink;

    // Attach EventForwarder to measurement so that it can give us the events.
    measurementEventPublisher.register(new EventForwarder(this));

    // The set starts empty, so EventForwarder drops every event until names are added to it.
    allowedEvents = new HashSet<>();

  }
}
