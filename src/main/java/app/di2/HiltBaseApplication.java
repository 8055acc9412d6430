/*
 * Holds the application-wide component and injects MainApplication from it once, during onCreate.
 * The component comes from the supplier given to ApplicationComponentManager; onCreate casts it to
 * ApplicationInjector, injects, and only then calls the framework's onCreate.
 */
package app.di2;

import android.app.Application;

import app.helpers.LocationModule;
import com.calnolix.cornerstone.app.MainApplication;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import net.ApplicationModule;
import storage.CacheModule;

public abstract class HiltBaseApplication extends Application implements GeneratedComponentManagerHolder {

  /**
   * The manager calls this supplier to create an AppComponent from the application context and
   * three modules.
   */
  public final ApplicationComponentManager componentManager =
      new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
          return new AppComponent(new ApplicationContextModule(HiltBaseApplication.this),
              new CacheModule(), new LocationModule(), new ApplicationModule());
        }
      });
  public boolean injected = false;

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager.generatedComponent();
  }

  @Override
  public void onCreate() {
    // The flag limits injection to one run per instance, and the cast to MainApplication fails for
    // any other subclass.
    if (!injected) {
      injected = true;
      ((ApplicationInjector) generatedComponent()).injectApplication(((MainApplication) this));
    }
    super.onCreate();
  }
}
