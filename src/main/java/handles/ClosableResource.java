/*
 * Contract for a resource that can be closed and can report whether it is open.
 */
package handles;

public interface ClosableResource {
    void close();

    boolean isOpen();
}
