/*
 * Combines Hilt's view-model factories entry point with ViewModelComponent into one abstract type,
 * which ViewModelComponentImpl extends.
 */
package app.di2;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;

public abstract class ViewModelFactoriesBase implements
    HiltViewModelFactory.ViewModelFactoriesEntryPoint,
    ViewModelComponent,
    GeneratedComponent {
}
