/*
 * Sets the UI state to ShowSignIn on each session state emission; because the when has only an
 * else branch, the kind and contents of the emitted Outcome are never inspected.
 */
package app.zalmerio

import com.calnolix.cornerstone.ui.login_aux.ZalmeRioViewModel
import com.calnolix.cornerstone.ui.login_aux.ZalmeRioViewModel.UiState
import app.result.Outcome
import kotlinx.coroutines.flow.FlowCollector

class SuspendedUserLogoutCollector(
    private val viewModel: ZalmeRioViewModel
) : FlowCollector<Outcome<*>> {

    override suspend fun emit(value: Outcome<*>) {
        when (value) {
            else -> {
                viewModel.uiState.value = UiState.ShowSignIn
            }
        }
    }

}
