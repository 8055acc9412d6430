package app.validatekey.tasks;

/**
 * HiltInjector calls this at most once per host, guarded by the host's injected flag.
 */
public interface Injector {
    // Function to inject the activities
    void performInjection();
}
