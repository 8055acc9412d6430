/*
 * Drives a detail screen for one site and lets the user cancel a now from it, with both actions
 * sharing one state flow. getSite looks up the site by reference and publishes it as ShowData.
 * cancelNow sends the now id to a second use case and publishes Hidden on success. Both map
 * loading to Empty and failures to ShowError, so whichever call emitted last decides what the
 * screen shows.
 */
package com.calnolix.cornerstone.ui.now_detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import apierrors.ApiErrorCode
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.model2.Site
import app.request.NowIdRequest
import app.request.RefRequest
import app.result.ApiResult
import app.result.Outcome
import app.cornerstone.usecase.CornerstoneNowUseCase
import app.cornerstone.usecase.GetItemByRefUseCase

class FenroLixViewModel(
    private val repository: GetItemByRefUseCase,
    private val siteSource: CornerstoneNowUseCase
) : ViewModel() {

    /**
     * Shared by both operations and never reset between calls, so a cancel's Hidden replaces a
     * site already shown.
     */
    val state = MutableStateFlow<UiState>(UiState.Loading)

    fun getSite(siteRef: String) {
        viewModelScope.launch {
            val request = RefRequest(siteRef)
            repository.execute(request).collect {
                when(it) {
                    // While the lookup is in flight the state is Empty rather than Loading.
                    // Loading is only the initial value.
                    ApiResult.Loading -> state.value = UiState.Empty
                    is ApiResult.Failure -> state.value = UiState.ShowError(it.apiError, it.apiMessage)
                    is ApiResult.Success<*> -> state.value = UiState.ShowData(it.data as Site)
                    // No session overwrites the last state, so ShowData is replaced by Done.
                    Outcome.Empty -> state.value = UiState.Done
                    else -> {}
                }
            }
        }
    }

    /** Cancels the now: Hidden once the backend has it, Done when there is no session. */
    fun cancelNow(nowId: String) {
        viewModelScope.launch {
            // The success payload is ignored and only signals that the backend accepted the
            // cancel.
            siteSource.execute(NowIdRequest(nowId)).collect {
                when (it) {
                    ApiResult.Loading -> state.value = UiState.Empty
                    is ApiResult.Failure -> state.value = UiState.ShowError(it.apiError, it.apiMessage)
                    is ApiResult.Success<*> -> state.value = UiState.Hidden
                    Outcome.Empty -> state.value = UiState.Done
                    else -> {}
                }
            }
        }
    }

    sealed class UiState {
        object Hidden: UiState()
        object Loading: UiState()
        data class ShowData(val site: Site) : UiState()
        data class ShowError(val apiError: ApiErrorCode, val apiMessage: String?) : UiState()
        object Empty: UiState()
        object Done: UiState()
    }
}
