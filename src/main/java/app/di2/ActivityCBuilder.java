/*
 * Hilt passes the activity through activity() and then calls build(). build() returns a new
 * ActivityCImpl that shares the application and retained components held here, so each build gives
 * a separate component.
 */
package app.di2;

import android.app.Activity;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;

/**
 * Builds the component of one activity instance.
 */
public final class ActivityCBuilder implements ActivityComponentBuilder {
  public final AppComponent singletonComponent;

  public final ActivityRetainedCImpl activityRetainedComponent;

  public Activity activity;

  public ActivityCBuilder(AppComponent singletonComponent,
      ActivityRetainedCImpl activityRetainedComponent) {
    this.singletonComponent = singletonComponent;
    this.activityRetainedComponent = activityRetainedComponent;
  }

  @Override
  public ActivityCBuilder activity(Activity activity) {
    // Returns this so the call can be chained before build().
    this.activity = activity;
    return this;
  }

  @Override
  public ActivityComponent build() {
    return new ActivityCImpl(singletonComponent, activityRetainedComponent);
  }
}
