/*
 * For each emission of the session state flow, ignores the emitted value and sets the view model's
 * UI state to ShowErrorAndLogout, using the error code and message of the failure passed in at
 * construction.
 */
package app.zalmerio

import com.calnolix.cornerstone.ui.login_aux.ZalmeRioViewModel
import com.calnolix.cornerstone.ui.login_aux.ZalmeRioViewModel.UiState
import app.result.Outcome
import app.model2.UserDetails
import app.result.ApiResult
import kotlinx.coroutines.flow.FlowCollector

 class LogoutOnErrorCollector(
    private val viewModel: ZalmeRioViewModel,
    private val failure: ApiResult.Failure
) : FlowCollector<Outcome<*>> {

    override suspend fun emit(value: Outcome<*>) {
        when (value) {
            else -> {
                viewModel.uiState.value = UiState.ShowErrorAndLogout(failure.apiError, failure.apiMessage)
            }
        }
    }

}
