package app.alberex.ui

import auth.LogOutResult
import com.calnolix.cornerstone.ui.my_now.AlbeRexViewModel
import com.calnolix.cornerstone.ui.my_now.AlbeRexViewModel.UiState
import kotlinx.coroutines.flow.FlowCollector

suspend fun AlbeRexViewModel.logOut() {
    authManager.logOut().collect(LogOutCollector(this))
}

private class LogOutCollector(private val model: AlbeRexViewModel) : FlowCollector<LogOutResult> {

    /**
     * The result is ignored; every emission sets the screen to Empty.
     */
    override suspend fun emit(value: LogOutResult) {

        model.state.value = UiState.Empty
    }
}
