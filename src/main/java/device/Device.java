package device;

/**
 * The device an OperationState's session runs with.
 */
public interface Device {
}
