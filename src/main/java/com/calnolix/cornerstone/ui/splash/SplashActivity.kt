/*
 * Serves as the entry screen for the Hilt graph. Its component manager is built on the first
 * generatedComponent call, and its ViewModel factory wraps the default one with Hilt's activity
 * factory. onCreate creates the ViewModel, starts login in a fresh task and finishes.
 */
package com.calnolix.cornerstone.ui.splash

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.calnolix.cornerstone.ui.login.LoginActivity
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/**
 * The launcher: it takes its ViewModel from the Hilt graph, hands on to the login screen in a
 * fresh task and closes.
 */
@AndroidEntryPoint
class SplashActivity : AppCompatActivity(), GeneratedComponentManager<Any> {
    /**
     * Kotlin's lazy is synchronized by default, so only one manager is built even if threads race.
     */
    private val componentManager by lazy { ActivityComponentManager(this) }

    private val viewModel: SplashViewModel by viewModels()

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory =
        DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading the property makes the viewModels delegate create the SplashViewModel now;
        // nothing reads it afterwards.
        viewModel
        val intent = Intent(this, LoginActivity::class.java)
        // NEW_TASK with CLEAR_TASK starts login as the only activity of a new task.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finish()
    }
}
