/*
 * Creation-extras source for ViewModelLazy; it reads the activity's defaults each time it is
 * invoked rather than capturing them at construction.
 */
package com.calnolix.cornerstone.ui.access_points

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Supplies the activity's default ViewModel creation extras.
 */
class CreationExtrasProvider(private val activity: ComponentActivity): () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return activity.defaultViewModelCreationExtras
    }
}
