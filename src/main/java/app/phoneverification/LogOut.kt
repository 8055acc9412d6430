package app.phoneverification

import com.calnolix.cornerstone.ui.phone_verification.PhoneVerificationViewModel
import kotlinx.coroutines.flow.collect

internal suspend fun PhoneVerificationViewModel.logOut() {
    // This call suspends for as long as the session flow keeps emitting.
    authManager.getSessionState().collect {
        // Every emitted session value moves the screen to the same state, which opens login
        uiState.value = PhoneVerificationViewModel.UiState.Cancelled.instance
    }
}
