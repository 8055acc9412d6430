/*
 * Drives a registration request form by turning the results of several background calls into
 * states on one shared `uiState` flow, which the screen observes. The form starts with the stored
 * ID from preferences, then the role and company lists from use case flows. Network lookup,
 * validator e-mail check and submission are started through imported functions. Each public method
 * launches in `viewModelScope`, so its work is cancelled when the view model is cleared. Because
 * every method writes to the same flow, whichever result arrives last decides the visible state.
 */
package com.calnolix.cornerstone.ui.registration_request

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import apierrors.ApiErrorCode
import auth.AuthFlowController
import kotlinx.coroutines.flow.MutableStateFlow
import app.cornerstone.usecase.CompanyAssignmentUseCase
import app.cornerstone.usecase.LsaCompaniesUseCase
import app.cornerstone.usecase.LsacsCylinderUseCase
import app.cornerstone.usecase.MyLsacsUseCase
import app.cornerstone.usecase.GetUserRolesUseCase
import app.cornerstone.usecase.MyLsacsWorkTypesUseCase
import preferences.PreferencesManager
import app.result.ApiResult
import app.result.Outcome
import kotlinx.coroutines.launch
import app.registration.request.checkValidatorEmail
import app.registration.request.fetchNetworks
import app.registration.request.sendRegistrationRequest

class RegistrationRequestViewModel(
    val authManager: AuthFlowController,
    private val getUserRolesUseCase: GetUserRolesUseCase,
    private val getLsaCompaniesUseCase: LsaCompaniesUseCase,
    val companyAssignmentUseCase: CompanyAssignmentUseCase,
    val getMyLSACWorkTypesUseCase: MyLsacsWorkTypesUseCase,
    val getMyLSACsUseCase: MyLsacsUseCase,
    val createLsacCylinderUseCase: LsacsCylinderUseCase,
    private val preferencesManager: PreferencesManager
) : ViewModel() {

    /**
     * Loading shows the progress bar and Idle changes nothing; Dismissed shows the spinner of the
     * validator e-mail check, which ends in Validating or ValidatorEmailRejected; Verifying shows
     * the spinner of the network list. Editing is a sent request, Submitting a sign-out.
     */
    sealed class UiState {
        object Initial : UiState()
        object Idle : UiState()
        object Editing : UiState()
        object Registered : UiState()
        object Loading : UiState()
        object Dismissed : UiState()
        object ValidatorEmailRejected : UiState()
        object Validating : UiState()
        object Verifying : UiState()
        object Submitting : UiState()
        object Cancelled : UiState()
        object Finished : UiState()
        object Completed : UiState()
        data class ShowNetworks(val networkNames: List<String>) : UiState()
        data class ShowCompanies(val companyNames: List<String>) : UiState()
        data class ShowUserRoles(val roles: List<String>) : UiState()
        data class ShowFormInitValues(val calnolixId: String) : UiState()
        data class ShowError(val error: ApiErrorCode, val errorCode: String?) :
            UiState()
    }

    /**
     * Public and mutable, so `handleOutcome` and outside callers can set it too. As a `StateFlow`,
     * it skips a value equal to the current one: two identical `ShowCompanies` lists in a row
     * reach observers once.
     */
    val uiState = MutableStateFlow<UiState>(UiState.Initial)

    fun loadFormInitValues(){
        // A missing CALNOLIX_ID becomes an empty string, so the form always receives a non-null
        // value.
        val calnolixId = preferencesManager.sharedPreferences.getString("CALNOLIX_ID", null).orEmpty()
        uiState.value = UiState.ShowFormInitValues(calnolixId)
    }

    fun fetchRoles() {
        viewModelScope.launch {
            // The `when` branches are checked in order. An emission that matches none of them
            // leaves the state unchanged. Collection lasts until the use case flow completes or
            // the scope is cancelled.
            getUserRolesUseCase(null)
                .collect { userRoles ->
                    when {
                        userRoles is ApiResult.Failure -> uiState.value =
                            UiState.ShowError(
                                userRoles.apiError,
                                userRoles.apiMessage
                            )
                        userRoles == ApiResult.Loading -> uiState.value = UiState.Loading
                        userRoles is ApiResult.Success -> {
                            uiState.value = UiState.ShowUserRoles(userRoles.data as List<String>)
                        }
                        // An empty outcome is read as the user already being registered. For
                        // example, `Outcome.Empty` sets the state to `Registered` rather than
                        // showing an empty role list.
                        userRoles == Outcome.Empty -> uiState.value = UiState.Registered
                    }
                }
        }
    }

    fun fetchCompanies() {
        viewModelScope.launch {
            // The result mapping is the same as in `fetchRoles`, except that a success carries the
            // company names in `ShowCompanies`.
            getLsaCompaniesUseCase(null)
                .collect { lsaCompanies ->
                    when {
                        lsaCompanies is ApiResult.Failure -> uiState.value =
                            UiState.ShowError(
                                lsaCompanies.apiError,
                                lsaCompanies.apiMessage
                            )
                        lsaCompanies == ApiResult.Loading -> uiState.value = UiState.Loading
                        lsaCompanies is ApiResult.Success -> {
                            uiState.value = UiState.ShowCompanies(lsaCompanies.data as List<String>)
                        }
                        lsaCompanies == Outcome.Empty -> uiState.value = UiState.Registered
                    }
                }
        }
    }

    fun getNetworksOf(company: String) {
        // This method only starts the lookup. Whatever state follows comes from `fetchNetworks`
        // itself.
        viewModelScope.launch { fetchNetworks(company) }
    }

    fun checkEmail(email: String) {
        viewModelScope.launch { checkValidatorEmail(email) }
    }

    /**
     * The validator e-mail is checked on the form but is not part of the request.
     */
    fun registerRequest(
        fullName: String,
        phone: String,
        primaryValidatorEmail: String,
        company: String,
        networks: List<String>,
        role: String
    ) {
        // The arguments go in a different order from this method's parameters: company comes
        // before role and networks. The trailing `null` id marks a new request, while
        // `modifyRegistrationRequest` passes an existing id.
        viewModelScope.launch { sendRegistrationRequest(fullName, phone, company, role, networks, null) }
    }

    fun modifyRegistrationRequest(id: Int, formData: FormData) {
        viewModelScope.launch {
            // Inside `with`, the names `fullName`, `phone`, `company`, `role` and `networksList`
            // are read from `formData`. For example, with `id = 7`, request 7 is sent with the
            // form's current values.
            with(formData) { sendRegistrationRequest(fullName, phone, company, role, networksList, id) }
        }
    }

    companion object{
        // Maps a submission outcome onto the view model's UI state
        @JvmStatic
        fun handleOutcome(registrationRequestViewModel: RegistrationRequestViewModel, outcome: Outcome<*>) {
            // Unlike the fetch methods, a success here carries no payload into the state and only
            // moves it to Editing.
            when {
                outcome is ApiResult.Failure -> registrationRequestViewModel.uiState.value =
                    UiState.ShowError(
                        outcome.apiError,
                        outcome.apiMessage
                    )
                outcome == ApiResult.Loading -> registrationRequestViewModel.uiState.value = UiState.Loading
                // The star projection is needed because `outcome` is `Outcome<*>`, so the
                // payload's type is unknown here.
                outcome is ApiResult.Success<*> -> {
                    registrationRequestViewModel.uiState.value = UiState.Editing
                }
                outcome == Outcome.Empty -> registrationRequestViewModel.uiState.value =
                    UiState.Registered
            }
        }
    }
}
