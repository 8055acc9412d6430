/*
 * Collects the saved state and lifecycle of one ViewModel through chained setters. build() then
 * bundles them into a ViewModelContext for a new ViewModelComponentImpl that shares the
 * application component.
 */
package app.di2;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

/**
 * Builds one ViewModel component each time the Hilt ViewModel factory creates a ViewModel.
 */
public final class ViewModelCBuilder implements ViewModelComponentBuilder {
  public final AppComponent singletonComponent;

  /**
   * Stays null until savedStateHandle() is called; build() passes on whatever is set, null
   * included.
   */
  public SavedStateHandle savedStateHandle;

  public ViewModelLifecycle viewModelLifecycle;

  public ViewModelCBuilder(AppComponent singletonComponent) {
    this.singletonComponent = singletonComponent;
  }

  @Override
  public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
    this.savedStateHandle = handle;
    return this;
  }

  @Override
  public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
    this.viewModelLifecycle = viewModelLifecycle;
    return this;
  }

  @Override
  public ViewModelComponent build() {
    // Each build creates a new component, so a builder reused across ViewModels hands each one the
    // last values set.
    return new ViewModelComponentImpl(singletonComponent,
        new ViewModelContext(savedStateHandle, viewModelLifecycle));
  }
}
