/*
 * Collects the session state flow with SuspendedUserLogoutCollector, so each emission shows the
 * sign-in state.
 */
package app.zalmerio

import com.calnolix.cornerstone.ui.login_aux.ZalmeRioViewModel

class SuspendedUserLogout(
    private val viewModel: ZalmeRioViewModel
) {
    suspend operator fun invoke() {
        viewModel.authManager.getSessionState().collect(
            SuspendedUserLogoutCollector(viewModel)
        )
    }
}
