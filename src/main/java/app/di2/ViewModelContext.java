package app.di2;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;

/**
 * What the ViewModel factory hands to one ViewModel component: the saved state and the lifecycle
 * of the ViewModel being built.
 */
public final class ViewModelContext {
  public final SavedStateHandle savedStateHandle;

  public final ViewModelLifecycle viewModelLifecycle;

  public ViewModelContext(SavedStateHandle savedStateHandle, ViewModelLifecycle viewModelLifecycle) {
    this.savedStateHandle = savedStateHandle;
    this.viewModelLifecycle = viewModelLifecycle;
  }
}
