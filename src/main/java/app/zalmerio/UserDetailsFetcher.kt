/*
 * Runs the login service request with a null argument and passes each emitted user details outcome
 * to UserDetailsCollector.
 */
package app.zalmerio

import com.calnolix.cornerstone.ui.login_aux.ZalmeRioViewModel

 class UserDetailsFetcher(
    private val viewModel: ZalmeRioViewModel
) {
     suspend operator fun invoke() {
        viewModel.loginService.execute(null).collect(
            UserDetailsCollector(viewModel)
        )
     }
}
