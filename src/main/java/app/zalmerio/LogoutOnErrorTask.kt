/*
 * Collects the auth manager's session state with LogoutOnErrorCollector, so each emission shows
 * the stored failure and logs out.
 */
package app.zalmerio

import com.calnolix.cornerstone.ui.login_aux.ZalmeRioViewModel
import app.model2.UserDetails
import app.result.ApiResult

 class LogoutOnErrorTask(
    private val viewModel: ZalmeRioViewModel,
    private val failure: ApiResult.Failure
) {
     suspend operator fun invoke() {
        viewModel.authManager.getSessionState().collect(
            LogoutOnErrorCollector(viewModel, failure)
        )
    }
}
