/*
 * Loads the list of nows and publishes it as one UI state. fetchNows turns a flag into a status
 * filter, collects the use case's result flow in viewModelScope and maps each emission to a
 * UiState written into state. A success sorts the items before publishing them.
 */
package com.calnolix.cornerstone.ui.my_now

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import apierrors.ApiErrorCode
import auth.AuthFlowController
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.model2.NowStatus
import app.model2.Now
import app.request.StatusRequest
import app.result.ApiResult
import app.result.Outcome
import app.alberex.ui.StartDateSelector
import app.alberex.ui.StatusOrderSelector
import app.cornerstone.usecase.GetNowsUseCase
import app.cornerstone.usecase.NowIdAssignmentUseCase

class AlbeRexViewModel(
    val authManager: AuthFlowController,
    private val nowRepository: GetNowsUseCase,
    val siteRepository: NowIdAssignmentUseCase
) : ViewModel() {

    /**
     * Starts as Loading before any fetch. Each later emission overwrites the value, so observers
     * see only the latest state.
     */
    val state = MutableStateFlow<UiState>(UiState.Loading)

    // Only planned and in-progress statuses are requested when completed ones are hidden
    fun fetchNows(hideCompleted: Boolean) {
        viewModelScope.launch {
            val status = if(hideCompleted) {
                // With hideCompleted true, the filter is the two status ids joined by a comma with
                // no spaces. With false, the request's default is used.
                StatusRequest("${NowStatus.PLANNED.id},${NowStatus.IN_PROGRESS.id}")
            } else {
                StatusRequest()
            }
            nowRepository.getNows(status)
                .collect {
                    when (it) {
                        // After the first load, loading is shown as Refreshing, so no fetch ever
                        // sets the initial Loading state again.
                        ApiResult.Loading -> state.value = UiState.Refreshing
                        is ApiResult.Failure -> state.value = UiState.ShowError(it.apiError, it.apiMessage)
                        is ApiResult.Success<*> -> {
                            // compareBy orders by the status selector first and uses the
                            // start-date selector only for items with equal statuses. sortedWith
                            // is stable, so items equal on both keep their fetched order.
                            val selectable = (it.data as List<Now>).sortedWith(
                                compareBy(StatusOrderSelector.INSTANCE, StartDateSelector.INSTANCE)
                            )
                            state.value = UiState.ShowList(selectable)
                        }
                        // No session overwrites the last state, so a shown list is replaced by Done.
                        Outcome.Empty -> state.value = UiState.Done
                        else -> {}
                    }
                }
        }
    }

    sealed class UiState {
        object Empty: UiState()
        object Loading: UiState()
        object Refreshing: UiState()
        object Done: UiState()
        object Hidden: UiState()
        class ShowList(val items: List<Now>) : UiState()
        data class ShowError(val apiError: ApiErrorCode, val apiMessage: String?) : UiState()
    }
}
