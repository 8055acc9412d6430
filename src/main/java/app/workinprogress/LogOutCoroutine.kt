package app.workinprogress

import com.calnolix.cornerstone.ui.work_in_progress.WorkInProgressViewModel

suspend fun WorkInProgressViewModel.logOut() {
    // Every emission sends the screen to the login (Loading). The emitted value itself is ignored.
    authManager.sessionState.collect {
        uiState.value = WorkInProgressViewModel.UiState.Loading.INSTANCE
    }
}
