package app.workinprogress

import app.result.ApiResult
import app.result.Outcome
import com.calnolix.cornerstone.ui.work_in_progress.WorkInProgressViewModel
import kotlinx.coroutines.flow.collect

/**
 * Maps each result of the book-off flow onto uiState. A success moves the screen to Retry, and a
 * dismissal returns it to Ready.
 */
suspend fun WorkInProgressViewModel.bookOff() {
    navigator.bookOffFlow(null).collect { result ->
        when (result) {
            is ApiResult.Failure -> uiState.value = WorkInProgressViewModel.UiState.ShowError(
                result.message,
                result.instanceId
            )

            is ApiResult.Success -> uiState.value = WorkInProgressViewModel.UiState.Retry
            ApiResult.Loading -> uiState.value = WorkInProgressViewModel.UiState.Loading
            Outcome.Dismissed -> uiState.value = WorkInProgressViewModel.UiState.Ready
        }
    }
}
