/*
 * Runs the session manager request with a null argument and passes each emitted outcome to
 * RegistrationStatusCollector.
 */
package app.zalmerio

import com.calnolix.cornerstone.ui.login_aux.ZalmeRioViewModel

 class RegistrationStatusChecker(
    private val viewModel: ZalmeRioViewModel
) {

     suspend operator fun invoke() {
        viewModel.sessionManager.execute(null).collect(
            RegistrationStatusCollector(viewModel)
        )
    }
}
