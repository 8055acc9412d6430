package com.calnolix.cornerstone.ui.splash

import androidx.lifecycle.ViewModel

/**
 * The splash screen's ViewModel; it holds no state and takes no dependencies.
 */
class SplashViewModel : ViewModel()
