package app.createnow;

/**
 * Cast target of generatedComponent() for the create screen; HiltInjectCallback calls inject()
 * once per activity.
 */
public interface CreateNowInjector {
    void inject();
}
