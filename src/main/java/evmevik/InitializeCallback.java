/*
 * Hook that SingleInitTrigger gets from the generated component and calls at most once per
 * activity.
 */
package evmevik;

public interface InitializeCallback {
    void initialize();
}
