package app.workinprogress

import com.calnolix.cornerstone.ui.work_in_progress.WorkInProgressViewModel
import kotlinx.coroutines.flow.collect

suspend fun WorkInProgressViewModel.logOut() {
    // Every emission sets LoggedOut. The emitted value itself is ignored.
    authManager.logOut().collect {
        uiState.value = WorkInProgressViewModel.UiState.LoggedOut
    }
}
