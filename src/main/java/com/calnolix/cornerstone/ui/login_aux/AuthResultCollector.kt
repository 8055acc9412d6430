/*
 * Turns each Outcome from the profile flow into a screen state on the shared ZalmeRioViewModel by
 * writing its uiState directly. Follow-up work, such as checking the registration status or
 * logging out after an error, is launched in the view model's scope rather than awaited, so emit
 * returns at once and collection continues.
 */
package com.calnolix.cornerstone.ui.login_aux

import androidx.lifecycle.viewModelScope
import apierrors.ApiErrorCode
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.zalmerio.LogoutOnErrorTask
import app.zalmerio.RegistrationStatusChecker
import app.model2.WorkActivity
import app.result.ApiResult
import app.result.Outcome

class AuthResultCollector(
    private val model: ZalmeRioViewModel
) : FlowCollector<Outcome<*>> {
    override suspend fun emit(value: Outcome<*>) {
        when (value) {
            ApiResult.Loading -> model.uiState.value = ZalmeRioViewModel.UiState.ShowLoading

            is ApiResult.Success<*> -> {
                // A started registration request takes priority over any work activity the success
                // carries.
                val registrationRequestStarted = model.preferencesManager.sharedPreferences.getBoolean("REGISTRATION_REQUEST_STARTED", false)

                if (registrationRequestStarted) {
                    model.viewModelScope.launch { RegistrationStatusChecker(model)() }
                } else {
                    // The payload is read only when no registration is pending, and null data
                    // leads to ShowNoRequest rather than navigation.
                    val workActivity = value.data as WorkActivity?
                    if (workActivity != null) model.uiState.value = ZalmeRioViewModel.UiState.GoToWorkActivity(workActivity)
                    else model.uiState.value = ZalmeRioViewModel.UiState.ShowNoRequest
                }
            }

            Outcome.Empty -> model.uiState.value = ZalmeRioViewModel.UiState.GoToLogin
            is ApiResult.Failure -> when (value.apiError) {
                // A missing user is sent to the registration status check like a pending request,
                // while every other error code passes the whole failure to the logout task.
                ApiErrorCode.USER_NOT_FOUND -> {
                    model.viewModelScope.launch { RegistrationStatusChecker(model)() }
                }
                else -> {
                    model.viewModelScope.launch { LogoutOnErrorTask(model, value)() }
                }
            }
            else -> {}
        }
    }
}
