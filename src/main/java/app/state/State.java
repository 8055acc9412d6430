package app.state;

/**
 * Channel state a Holder is built with.
 */
public interface State {
}
