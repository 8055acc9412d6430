/*
 * Drives a registration-request status screen through one state flow. checkStatus records in
 * shared preferences that a request was started, then collects the use case's results and turns
 * each into a UiState. showCalnolixId publishes the stored ID into the same flow, so whichever
 * method's update lands last decides what is shown.
 */
package com.calnolix.cornerstone.ui.registration_request_status

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cornerstone.usecase.CheckRegistrationRequestStatusUseCase
import app.result.ApiResult
import app.result.Outcome
import app.model2.RegistrationRequestStatus
import apierrors.ApiErrorCode
import auth.AuthFlowController
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import preferences.PreferencesManager

class RegistrationRequestStatusViewModel(val authRepository: CheckRegistrationRequestStatusUseCase,
                                         val authManager: AuthFlowController,
                                         val preferencesManager: PreferencesManager) : ViewModel() {

    /**
     * Starts as Idle and is public and mutable, so holders can both observe and overwrite it.
     */
    val state = MutableStateFlow<UiState>(UiState.Idle)

    fun checkStatus() {
        // The flag is written before the request is launched, so it stays set even if the request
        // later fails.
        preferencesManager.sharedPreferences.edit()
            .putBoolean("REGISTRATION_REQUEST_STARTED", true)
            .apply()

        viewModelScope.launch {
            // Each emission replaces the state, so Loading followed by a result ends on that
            // result.
            authRepository.execute(null)
                .collect { result ->
                    when (result) {
                        ApiResult.Loading -> state.value = UiState.Loading
                        is ApiResult.Failure -> {
                            // Not-found is reported as NotFound; any other code becomes ShowError
                            // with its optional message.
                            if (result.apiError != ApiErrorCode.REGISTRATION_REQUEST_NOT_FOUND) {
                                state.value = UiState.ShowError(result.apiError, result.apiMessage)
                            } else {
                                state.value = UiState.NotFound
                            }
                        }
                        // Emissions matching no branch leave the state unchanged.
                        Outcome.Empty -> state.value = UiState.Empty
                        is ApiResult.Success<*> -> { state.value = UiState.ShowRequestStatus(result.data as RegistrationRequestStatus) }
                        else -> {}
                    }
                }
        }
    }

    fun showCalnolixId() {
        // A missing CALNOLIX_ID yields an empty string, never null.
        state.value = UiState.ShowCalnolixId(preferencesManager.sharedPreferences.getString("CALNOLIX_ID", null) ?: "")
    }

    /**
     * Only Idle, Loading, NotFound, Empty, ShowRequestStatus, ShowCalnolixId and ShowError are set
     * here.
     */
    sealed class UiState {
        object Idle : UiState()
        object Loading : UiState()
        object Done : UiState()
        object Cancelled : UiState()
        object NotFound : UiState()
        object Retry : UiState()
        object Empty : UiState()
        object UserTrusted : UiState()
        object UserNotTrusted : UiState()
        data class ShowRequestStatus(val requestStatus: RegistrationRequestStatus) : UiState()
        data class ShowCalnolixId(val calnolixId: String) : UiState()
        data class ShowError(val apiError: ApiErrorCode, val apiMessage: String?) : UiState()
    }
}
