package registrationstatus

import com.calnolix.cornerstone.ui.registration_request_status.RegistrationRequestStatusViewModel

/**
 * Signs out from the status screen; the Done state then opens the login screen.
 */
internal suspend fun RegistrationRequestStatusViewModel.logOut() {
    authManager.getSessionState().collect {
        state.value = RegistrationRequestStatusViewModel.UiState.Done
    }
}
