/*
 * Decides where a user goes after the login screen and publishes that choice as a UiState in a
 * MutableStateFlow, which the screen observes and which helpers such as AuthResultCollector also
 * write. checkAuthentication starts authorization, resumes a pending navigation, or reads local
 * preferences to choose between the registration-request screen and a profile lookup. The lookup
 * collects the profile use case's flow through AuthResultCollector.
 */
package com.calnolix.cornerstone.ui.login_aux

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import apierrors.ApiErrorCode
import auth.AuthFlowController
import callbacks.AuthCallback
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.zalmerio.UserDetailsFetcher
import app.model2.RegistrationRequestStatus
import app.model2.WorkActivity
import app.result.Outcome
import app.cornerstone.usecase.CheckRegistrationRequestStatusUseCase
import app.cornerstone.usecase.ProfileUseCase
import app.cornerstone.usecase.GetUserDetailsUseCase
import dates.DateUtils
import preferences.PreferencesManager

class ZalmeRioViewModel(
    val authManager: AuthFlowController,
    val loginService: GetUserDetailsUseCase,
    val accountRepository: ProfileUseCase,
    val sessionManager: CheckRegistrationRequestStatusUseCase,
    @JvmField val preferencesManager: PreferencesManager
) : ViewModel() {

    @JvmField
    val uiState = MutableStateFlow<UiState>(UiState.Initial)

    /**
     * This flag is set outside this class. While authorization is in progress, it makes the next
     * checkAuthentication fetch user details once instead of running the permission check.
     */
    var pendingNavigation: Boolean = false

    fun checkAuthentication(activity: Activity) {
        // Only one authorization flow is started at a time; a call made while one is running takes
        // the local-state branch below.
        if (!authManager.isAuthorizing()) {
            authManager.launchAuth(activity, object : AuthCallback {
                override fun onAuthenticated() {
                    viewModelScope.launch { UserDetailsFetcher(this@ZalmeRioViewModel)() }
                }

                override fun onLoginRequired() {
                    uiState.value = UiState.GoToLogin
                }
            })
        } else {
            if (pendingNavigation) {
                viewModelScope.launch { UserDetailsFetcher(this@ZalmeRioViewModel)() }
                // The flag is cleared right after the launch, not when the fetch finishes, so a
                // second call takes the permission branch even while the first fetch is still
                // running.
                pendingNavigation = false
            } else {
                // Trusted users and users with a started registration request go on to the activity check.
                val calnolixID = preferencesManager.sharedPreferences.getString("CALNOLIX_ID", null) ?: ""
                val trustedUsers = preferencesManager.sharedPreferences.getString("TRUSTED_USERS", "") as String
                val userHasPermission = DateUtils.parseTrustedUsers(trustedUsers).contains(calnolixID)

                val registrationStarted = preferencesManager.sharedPreferences.getBoolean("REGISTRATION_REQUEST_STARTED", false)

                if (userHasPermission || registrationStarted) {
                    checkUserCurrentActivity()
                } else {
                    uiState.value = UiState.ShowRegistrationRequest
                }
            }
        }
    }

    fun checkUserCurrentActivity() {
        viewModelScope.launch {
            val resultFlow: Flow<Outcome<*>> = accountRepository.execute(null)
            val model = this@ZalmeRioViewModel
            resultFlow.collect(AuthResultCollector(model))
        }

    }

    /**
     * MutableStateFlow drops an assignment equal to its current value. A repeated singleton state,
     * or a data class with equal fields, is therefore not re-emitted, while each new
     * GoToWorkActivity instance is a plain class and always is.
     */
    sealed class UiState {
        object Initial : UiState()
        object ShowSignIn : UiState()
        object ShowRegistrationRequest : UiState()
        object ShowNoRequest : UiState()
        object ShowHome : UiState()
        object ShowLoading : UiState()
        object GoToLogin : UiState()
        object ApiFailure : UiState()

        data class GoToRegistrationRequestStatus(@JvmField val registrationRequestStatus: RegistrationRequestStatus) : UiState()
        class GoToWorkActivity(@JvmField val workActivity: WorkActivity) : UiState()
        data class ShowErrorAndLogout(@JvmField val apiError: ApiErrorCode, @JvmField val apiMessage: String?) : UiState()
    }
}
