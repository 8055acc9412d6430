/*
 * Logs out by collecting the auth manager's session state and setting the model's state to Empty
 * on each emission.
 */
package app.alberex.ui

import app.result.Outcome
import com.calnolix.cornerstone.ui.my_now.AlbeRexViewModel
import com.calnolix.cornerstone.ui.my_now.AlbeRexViewModel.UiState
import kotlinx.coroutines.flow.FlowCollector

suspend fun AlbeRexViewModel.logOut() {
    // The session state flow signs out, then emits once.
    authManager.sessionState.collect(LogOutCollector(this))
}

private class LogOutCollector(private val model: AlbeRexViewModel) : FlowCollector<Outcome<*>> {

    /**
     * The outcome's kind is ignored, so failures also clear the state.
     */
    override suspend fun emit(value: Outcome<*>) {

        model.state.value = UiState.Empty
    }
}
