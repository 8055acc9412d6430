/*
 * Turns each registration status outcome into a navigation state: Failure goes home, Loading shows
 * loading, Success opens the registration request status screen with the returned data, and Empty
 * goes to login.
 */
package app.zalmerio

import com.calnolix.cornerstone.ui.login_aux.ZalmeRioViewModel
import com.calnolix.cornerstone.ui.login_aux.ZalmeRioViewModel.UiState
import app.result.ApiResult
import app.result.Outcome
import app.model2.RegistrationRequestStatus
import kotlinx.coroutines.flow.FlowCollector

 class RegistrationStatusCollector(
    private val viewModel: ZalmeRioViewModel
) : FlowCollector<Outcome<RegistrationRequestStatus>> {
     override suspend fun emit(value: Outcome<RegistrationRequestStatus>) {
        // Any other Outcome subtype falls to the empty else branch and leaves the UI state
        // unchanged.
        when (value) {
            is ApiResult.Failure -> {
                viewModel.uiState.value = UiState.ShowHome
            }
            ApiResult.Loading -> {
                viewModel.uiState.value = UiState.ShowLoading
            }
            is ApiResult.Success -> {
                viewModel.uiState.value = UiState.GoToRegistrationRequestStatus(
                    registrationRequestStatus = value.data
                )
            }

            Outcome.Empty -> {
                viewModel.uiState.value = UiState.GoToLogin
            }
            else -> {}
        }
     }
}
