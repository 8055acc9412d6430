/*
 * InjectionListener casts the generated component to this and calls inject.
 */
package app.registration.request;

public interface Injectable {
    void inject();
}
