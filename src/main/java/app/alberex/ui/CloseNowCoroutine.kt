/*
 * Closes a now by running a NowIdChangeRequest through the view model's site repository and
 * mapping each emitted outcome onto the model's UI state, so a loading outcome shows Refreshing
 * before the final state replaces it.
 */
package app.alberex.ui

import com.calnolix.cornerstone.ui.my_now.AlbeRexViewModel
import com.calnolix.cornerstone.ui.my_now.AlbeRexViewModel.UiState
import kotlinx.coroutines.flow.FlowCollector
import app.result.ApiResult
import app.result.Outcome
import app.request.NowIdChangeRequest

suspend fun AlbeRexViewModel.closeNow(nowId: String) {
    siteRepository.execute(NowIdChangeRequest(
        nowId)).collect(CloseNowCollector(this))
}

private class CloseNowCollector(
    private val model: AlbeRexViewModel
) : FlowCollector<Outcome<*>> {

    override suspend fun emit(outcome: Outcome<*>) {
        // Outcomes matching no branch leave the current state unchanged.
        when (outcome) {
            is ApiResult.Failure -> model.state.value =
                UiState.ShowError(outcome.apiError, outcome.apiMessage)

            Outcome.Empty -> model.state.value = UiState.Done
            ApiResult.Loading -> model.state.value = UiState.Refreshing
            is ApiResult.Success<*> -> model.state.value = UiState.Hidden
            else -> {}
        }
    }
}
