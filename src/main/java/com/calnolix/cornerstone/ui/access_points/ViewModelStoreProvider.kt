/*
 * Store source for ViewModelLazy, so the view model is kept in, and survives with, the activity's
 * own ViewModelStore.
 */
package com.calnolix.cornerstone.ui.access_points

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * Supplies the activity's ViewModel store.
 */
class ViewModelStoreProvider(private val activity: ComponentActivity): () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
