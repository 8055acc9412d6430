/*
 * Fetches the user's form data from networkRepository and turns each result into a uiState event.
 * A successful, non-suspended user has the calnolix id and installer flag saved to preferences
 * before the edit form is pre-filled. A suspended user or a failure instead starts a separate
 * collector on the auth manager's session state, which keeps posting Completed or
 * ShowErrorAndLogout for as long as that flow emits. Loading shows progress and an empty outcome
 * navigates back.
 */
package editUserDetails

import app.result.ApiResult
import app.result.Outcome
import com.calnolix.cornerstone.ui.edit_user_details.EditUserDetailsViewModel
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

internal suspend fun EditUserDetailsViewModel.fetchFormDataJob() {


    networkRepository.execute(null).collect {
        when (it) {
            is ApiResult.Failure -> {
                // This runs in its own coroutine so the outer collect is not blocked.
                // ShowErrorAndLogout is re-posted with the outer failure on every getSessionState
                // emission.
                viewModelScope.launch {
                    authManager.getSessionState().collect { _ ->
                        uiState.value =
                            EditUserDetailsViewModel.UiEvent.ShowErrorAndLogout(
                                it.apiError,
                                it.apiMessage
                            )
                    }
                }
            }
            ApiResult.Loading -> {
                uiState.value =
                    EditUserDetailsViewModel.UiEvent.ShowLoading.INSTANCE
            }
            Outcome.Empty -> {
                uiState.value =
                    EditUserDetailsViewModel.UiEvent.NavigateBack.INSTANCE
            }
            is ApiResult.Success -> {
                // Suspended users are logged out instead of editing their details
                if (it.data.suspended) {
                    viewModelScope.launch {
                        // This is launched rather than collected inline, so the collector outlives
                        // the outer flow and runs until the session flow completes or
                        // viewModelScope is cancelled.
                        authManager.getSessionState().collect {
                            uiState.value =
                                EditUserDetailsViewModel.UiEvent.Completed.INSTANCE
                        }
                    }
                } else {
                    // Both preference writes happen before ShowFormInitValues is posted, and
                    // apply() stores the installer flag under the USER_IS_INSTALLER key
                    // asynchronously.
                    preferencesManager.saveCalnolixId(it.data.calnolixId)
                    val isInstaller = it.data.installer
                    preferencesManager.sharedPreferences.edit()
                        .putBoolean("USER_IS_INSTALLER", isInstaller).apply()
                    uiState.value =
                        EditUserDetailsViewModel.UiEvent.ShowFormInitValues(
                            it.data.calnolixId, it.data.fullName,
                            it.data.phone, it.data.company, it.data.role,
                            it.data.networks
                        )
                }
            }
            else -> {}
        }
    }
}
