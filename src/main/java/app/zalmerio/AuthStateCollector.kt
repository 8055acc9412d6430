package app.zalmerio

import apierrors.ApiErrorCode
import app.result.Outcome
import com.calnolix.cornerstone.ui.login_aux.ZalmeRioViewModel
import com.calnolix.cornerstone.ui.login_aux.ZalmeRioViewModel.UiState
import kotlinx.coroutines.flow.FlowCollector

/**
 * After a user-not-found answer the user is signed out; the error is shown, then login.
 */
class AuthStateCollector(
    private val viewModel: ZalmeRioViewModel
) : FlowCollector<Outcome<*>> {

    override suspend fun emit(value: Outcome<*>) {
        viewModel.uiState.value = UiState.ShowErrorAndLogout(ApiErrorCode.USER_NOT_FOUND, null)
    }
}
