package app.di2;

import android.app.Application;

import com.calnolix.cornerstone.app.MainApplication;

import component.ComponentHolder;

/**
 * Base for MainApplication; the cast in onCreate throws ClassCastException for any other subclass.
 */
public abstract class HiltBaseApplication extends Application implements ComponentHolder {

  public final dagger.hilt.android.internal.managers.d_2 componentManager =
      new dagger.hilt.android.internal.managers.d_2(new dagger.hilt.android.internal.managers.e_2() {
          });
  public boolean injected = false;

  @Override
  public final Object getComponent() {
    return componentManager.a();
  }

  @Override
  public void onCreate() {
    // Runs injection at most once, before super.onCreate(). The component must implement
    // ApplicationInjector or the cast throws.
    if (!injected) {
      injected = true;
      ((ApplicationInjector) getComponent()).injectApplication(((MainApplication) this));
    }
    super.onCreate();
  }
}
