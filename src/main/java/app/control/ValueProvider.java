package app.control;

/** A notice from a scan: a named value handed to the controller. */
public interface ValueProvider {
    String getValue();
}
