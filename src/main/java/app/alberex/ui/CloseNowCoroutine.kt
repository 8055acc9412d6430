package app.alberex.ui

import com.calnolix.cornerstone.ui.my_now.AlbeRexViewModel
import com.calnolix.cornerstone.ui.my_now.AlbeRexViewModel.UiState
import kotlinx.coroutines.flow.FlowCollector
import app.result.Outcome
import outcome.Response
import app.request.NowIdChangeRequest

/**
 * Suspends until the repository flow completes, updating state on each emission.
 */
suspend fun AlbeRexViewModel.closeNow(nowId: String) {
    siteRepository.closeNow(NowIdChangeRequest(
        nowId)).collect(CloseNowCollector(this))
}

private class CloseNowCollector(
    private val model: AlbeRexViewModel
) : FlowCollector<Outcome<Nothing>> {

    /**
     * Maps each outcome to a screen state; any other outcome leaves the current state unchanged.
     */
    override suspend fun emit(outcome: Outcome<Nothing>) {
        when (outcome) {
            is Response.Failed -> model.state.value =
                UiState.ShowError(outcome.error, outcome.description)

            Response.Offline -> model.state.value = UiState.Done
            Outcome.Loading -> model.state.value = UiState.Refreshing
            is Response.Success -> model.state.value = UiState.Hidden
            else -> {}
        }
    }
}
