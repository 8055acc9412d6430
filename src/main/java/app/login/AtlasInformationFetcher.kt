/*
 * Runs the login repository request with a null argument and routes each emitted result through
 * AtlasInformationCollector.
 */
package app.login

import com.calnolix.cornerstone.ui.login.LoginViewModel

 class AtlasInformationFetcher(
    private val viewModel: LoginViewModel
) {
     suspend operator fun invoke() {
        viewModel.loginRepository.execute(null).collect(
            AtlasInformationCollector(viewModel)
        )
    }
}
