package callback;

/**
 * Key material an EstablishedSession keeps.
 */
public interface Callback {
}
