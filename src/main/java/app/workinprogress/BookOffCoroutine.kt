package app.workinprogress

import app.result.ApiResult
import app.result.Outcome
import com.calnolix.cornerstone.ui.work_in_progress.WorkInProgressViewModel

/**
 * Maps each result of the book-off flow onto uiState. A success moves the screen to Retry; while
 * it runs the progress shows (Ready), and with no session the screen is Dismissed.
 */
suspend fun WorkInProgressViewModel.bookOff() {
    navigator.execute(null).collect { result ->
        when (result) {
            is ApiResult.Failure -> uiState.value = WorkInProgressViewModel.UiState.ShowError(
                result.apiError,
                result.apiMessage
            )

            is ApiResult.Success<*> -> uiState.value = WorkInProgressViewModel.UiState.Retry.INSTANCE
            ApiResult.Loading -> uiState.value = WorkInProgressViewModel.UiState.Ready.INSTANCE
            Outcome.Empty -> uiState.value = WorkInProgressViewModel.UiState.Dismissed.INSTANCE
            else -> {}
        }
    }
}
