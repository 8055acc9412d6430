package handlers;

/** Carries a received payload of type T. */
public interface Handler<T> {

    Object getValue();
}
