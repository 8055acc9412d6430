package app.analytics.events;

import app.measurement.MeasurementListenerRegistry;

import connector.EventConnector;

import eventsink.EventSink;

/**
 * Listens to the measurement events and passes them to the configured sink.
 *
 */
public final class EventListenerRegistrar {
  /**
   * Receives every event that has an origin and a non-internal name, as message code 3.
   */
  public final EventConnector.MessageListener sink;

  public EventListenerRegistrar(MeasurementListenerRegistry measurementEventPublisher,
      EventSink sink) {
    this.sink = sink;

    // Attach EventLogger to measurement so that it can give us the events.
    measurementEventPublisher.register(new EventLogger(this));

  }
}
