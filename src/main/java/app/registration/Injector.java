/*
 * Single entry point that performs injection on the generated component.
 */
package app.registration;

public interface Injector {
    void inject();
}
