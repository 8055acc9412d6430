package app.di2;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;

/**
 * Builds the retained component of one activity; AppComponent hands itself in as the parent.
 */
public final class RetainedComponentBuilder implements ActivityRetainedComponentBuilder {
  public final AppComponent singletonComponent;

  public RetainedComponentBuilder(AppComponent singletonComponent) {
    this.singletonComponent = singletonComponent;
  }

  @Override
  public ActivityRetainedComponent build() {
    return new ActivityRetainedCImpl(singletonComponent);
  }
}
