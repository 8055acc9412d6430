package app.di2;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;

/**
 * Lives as long as the activity's retained ViewModel; its lifecycle is told when that ViewModel is
 * cleared.
 */
public final class ActivityRetainedCImpl extends ActivityEntryPointsBase {
  public final AppComponent singletonComponent;

  public final ActivityRetainedLifecycle lifecycle = new RetainedLifecycleImpl();

  public ActivityRetainedCImpl(AppComponent singletonComponent) {
    this.singletonComponent = singletonComponent;
  }

  @Override
  public ActivityComponentBuilder activityComponentBuilder() {
    return new ActivityCBuilder(singletonComponent, this);
  }

  @Override
  public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
    return lifecycle;
  }
}
