/*
 * Declares the call that injects dependencies into the MainApplication instance.
 */
package app.di2;

import com.calnolix.cornerstone.app.MainApplication;

public interface ApplicationInjector {
  void injectApplication(MainApplication mainApplication);
}
