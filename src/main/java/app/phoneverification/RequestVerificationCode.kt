/*
 * Runs the session repository request and maps its emitted results onto the view model's uiState,
 * so the screen follows loading, errors and outcomes as they arrive. It reads and clears the
 * shared resendEnabled flag, so the order of successes decides which state appears.
 */
package app.phoneverification

import com.calnolix.cornerstone.ui.phone_verification.PhoneVerificationViewModel
import kotlinx.coroutines.flow.collect
import app.result.ApiResult
import app.result.Outcome

internal suspend fun PhoneVerificationViewModel.requestVerificationCode() {

    // Collecting suspends until the flow ends, and each handled emission overwrites uiState, so
    // only the latest one stays visible.
    sessionRepository.execute(null).collect { result ->
        when (result) {
            // Failure: show the error
            is ApiResult.Failure -> {
                uiState.value =
                    PhoneVerificationViewModel.UiState.ShowError(
                        result.apiError,
                        result.apiMessage
                    )
            }

            // Loading: request in progress
            ApiResult.Loading -> {
                uiState.value = PhoneVerificationViewModel.UiState.Loading.instance
            }

            // Success: the first pending resend is reported once, otherwise the code counts as sent
            is ApiResult.Success -> {
                if (resendEnabled) {
                    // With the flag true, two successes give Submitted and then Verified.
                    resendEnabled = false
                    uiState.value = PhoneVerificationViewModel.UiState.Submitted.instance
                } else {
                    uiState.value = PhoneVerificationViewModel.UiState.Verified.instance
                }
            }

            // Results matching no branch leave uiState unchanged.
            Outcome.Empty -> {
                uiState.value =
                    PhoneVerificationViewModel.UiState.Resending.instance
            }

            else -> {}
        }
    }
}
