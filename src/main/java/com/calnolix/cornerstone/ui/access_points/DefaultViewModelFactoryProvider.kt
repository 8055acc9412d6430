/*
 * Factory source for ViewModelLazy, invoked only when the view model is first created, so the
 * activity's default factory is read at that moment.
 */
package com.calnolix.cornerstone.ui.access_points

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * Supplies the activity's default ViewModel factory.
 */
class DefaultViewModelFactoryProvider(private val activity: ComponentActivity): () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
