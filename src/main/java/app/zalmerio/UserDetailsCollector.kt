/*
 * Decides where the user goes after the user details request. A USER_NOT_FOUND failure collects
 * the session state with AuthStateCollector, any other failure launches LogoutOnErrorTask, and a
 * suspended user launches SuspendedUserLogout. For an active user, the collector stores the id and
 * the installer flag, then looks the id up in the locally stored trusted user list to either check
 * current activity or show the registration request.
 */
package app.zalmerio

import androidx.lifecycle.viewModelScope
import com.calnolix.cornerstone.ui.login_aux.ZalmeRioViewModel
import com.calnolix.cornerstone.ui.login_aux.ZalmeRioViewModel.UiState
import app.model2.UserDetails
import app.result.ApiResult
import app.result.Outcome
import dates.DateUtils
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import apierrors.ApiErrorCode

class UserDetailsCollector(
    private val viewModel: ZalmeRioViewModel
) : FlowCollector<Outcome<UserDetails>> {
    override suspend fun emit(value: Outcome<UserDetails>) {
        when (value) {
            is ApiResult.Failure -> {
                // Only this branch collects inline, so emit suspends here until the session state
                // flow completes; the other branches launch in viewModelScope and return at once.
                if (value.apiError == ApiErrorCode.USER_NOT_FOUND) {
                    viewModel.authManager.getSessionState().collect(
                        AuthStateCollector(viewModel)
                    )
                } else {
                    viewModel.viewModelScope.launch {
                        LogoutOnErrorTask(
                            viewModel = viewModel,
                            failure = value
                        ).invoke()
                    }
                }
            }
            ApiResult.Loading -> {
                viewModel.uiState.value = UiState.ShowLoading
            }
            is ApiResult.Success -> {
                with(value.data) {
                    if (suspended) {
                        viewModel.viewModelScope.launch {
                            SuspendedUserLogout(viewModel).invoke()
                        }
                    } else {
                        viewModel.preferencesManager.saveCalnolixId(calnolixId)
                        val sharedPreferences = viewModel.preferencesManager.sharedPreferences
                        sharedPreferences.edit().putBoolean("USER_IS_INSTALLER", installer).apply()

                        // When nothing is stored under this key, the default empty string is what
                        // gets passed to parseTrustedUsers.
                        val trustedUsers = sharedPreferences.getString("TRUSTED_USERS", "") as String

                        if (DateUtils.parseTrustedUsers(trustedUsers).contains(calnolixId)) {
                            // The trusted user ids stored locally contain the current users ID
                            viewModel.checkUserCurrentActivity()
                        } else {
                            viewModel.uiState.value = UiState.ShowRegistrationRequest
                        }
                    }
                }
            }

            Outcome.Empty -> {
                viewModel.uiState.value = UiState.GoToLogin
            }
            else -> {}
        }
    }
}
