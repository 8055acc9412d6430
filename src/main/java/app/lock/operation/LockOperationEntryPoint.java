/*
 * Component view that InjectionCallback casts to in order to inject LockOperationActivity.
 */
package app.lock.operation;

public interface LockOperationEntryPoint {
   void injectLockOperationActivity();
}
