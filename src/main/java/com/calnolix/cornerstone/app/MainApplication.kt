/*
 * Hilt-enabled application that plants the injected Timber tree after super.onCreate(), which is
 * where Hilt fills the lateinit loggingTree.
 */
package com.calnolix.cornerstone.app

import app.di2.HiltBaseApplication
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject
import timber.log.Timber

@HiltAndroidApp
class MainApplication: HiltBaseApplication() {

    @Inject
    lateinit var loggingTree: Timber.Tree

    override fun onCreate() {
        super.onCreate()

        Timber.plant(loggingTree)
    }
}
