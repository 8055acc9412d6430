package app.phoneverification

import androidx.lifecycle.viewModelScope
import com.fasterxml.jackson.databind.ObjectMapper
import com.calnolix.cornerstone.ui.phone_verification.PhoneVerificationViewModel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import app.cornerstone.usecase.VerifyPhoneExecuteErrorHandler
import app.cornerstone.usecase.VerifyPhoneExecuteSecond
import dates.DateUtils
import app.result.ApiResult
import app.result.Outcome
import app.request.VerificationCodeRequest

internal suspend fun PhoneVerificationViewModel.verifyPhoneCode(verificationCode: String) {

    // Exceptions from the verification flow go to the catch handler, which can emit results that
    // reach the collector below.
    flow(
        VerifyPhoneExecuteSecond(
            useCase = verificationApi,
            request = VerificationCodeRequest(
                verificationCode
            )
        )
    )
        .catch(
            VerifyPhoneExecuteErrorHandler(
                useCase = verificationApi
            )
        )
        .collect { result ->
            when (result) {
                // Failure: show the error
                is ApiResult.Failure -> {
                    uiState.value =
                        PhoneVerificationViewModel.UiState.ShowError(
                            result.apiError,
                            result.apiMessage
                        )
                }

                // Loading: verification in progress
                ApiResult.Loading -> {
                    uiState.value = PhoneVerificationViewModel.UiState.Loading.instance
                }

                // Success: check the user's current activity
                is ApiResult.Success -> {
                    // This runs as a separate coroutine in viewModelScope. The outer collector
                    // does not wait for it, and cancelling this call does not cancel it.
                    viewModelScope.launch {
                        // Trusted users are updated only after this lookup succeeds, not after
                        // code verification alone.
                        phoneRepository.execute(null).collect { phoneResult ->
                            when (phoneResult) {
                                // Failure: show the error
                                is ApiResult.Failure -> {
                                    uiState.value =
                                        PhoneVerificationViewModel.UiState.ShowError(
                                            phoneResult.apiError,
                                            phoneResult.apiMessage
                                        )
                                }

                                // Loading: check in progress
                                ApiResult.Loading -> {
                                    uiState.value = PhoneVerificationViewModel.UiState.Loading.instance
                                }

                                // Success: trust the current user, then open the activity if there is one
                                is ApiResult.Success -> {
                                    // 1) Load trusted users and add the current Calnolix id
                                    val users = DateUtils.parseTrustedUsers(
                                            preferencesManager.sharedPreferences.getString(
                                                "TRUSTED_USERS", ""
                                            ) as String
                                        ).toMutableList()

                                    // A missing CALNOLIX_ID leaves the list unchanged, but the list
                                    // is still written back below.
                                    val calnolixId = preferencesManager.sharedPreferences.getString(
                                        "CALNOLIX_ID", null
                                    )

                                    calnolixId?.let {
                                        // A list allows duplicates, so the id is appended only
                                        // when it is not already present.
                                        if (!users.contains(it)) users.add(it)
                                    }

                                    // 2) Serialize back to JSON
                                    val objectMapper = ObjectMapper()
                                    // The whole list is stored as one JSON array, replacing the
                                    // previous value.
                                    val json = objectMapper.writeValueAsString(users)

                                    // 3) Persist
                                    preferencesManager.sharedPreferences.edit()
                                        .putString("TRUSTED_USERS", json)
                                        .apply()

                                    // Null data means there is no current activity, so the screen
                                    // goes on to the my nows list instead of work in progress.
                                    phoneResult.data?.let {
                                        uiState.value = PhoneVerificationViewModel.UiState.NavigateToWork(it)
                                    } ?: run {
                                        uiState.value = PhoneVerificationViewModel.UiState.Success.instance
                                    }
                                }

                                Outcome.Empty -> {
                                    uiState.value =
                                        PhoneVerificationViewModel.UiState.Resending.instance
                                }

                                else -> {}
                            }
                        }
                    }
                }

                Outcome.Empty -> {
                    uiState.value =
                        PhoneVerificationViewModel.UiState.Resending.instance
                }

                else -> {}
            }
        }
}
