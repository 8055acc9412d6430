/*
 * Maps each ApiResult<String> from the login repository onto the login view model: Loading shows
 * the loading indicator, Failure shows the not-found error with the API message, and Success hides
 * loading and saves the string as the atlas URL.
 */
package app.login

import com.calnolix.cornerstone.ui.login.LoginViewModel
import com.calnolix.cornerstone.ui.login.LoginViewModel.UiEvent
import app.result.ApiResult
import kotlinx.coroutines.flow.FlowCollector

 class AtlasInformationCollector(
    private val viewModel: LoginViewModel
) : FlowCollector<ApiResult<String>> {
    override suspend fun emit(value: ApiResult<String>) {
        when (value) {
            is ApiResult.Failure -> {
                viewModel.uiState.value = UiEvent.ShowAtlasNotFoundError(value.apiMessage)
            }
            ApiResult.Loading -> {
                viewModel.uiState.value = UiEvent.ShowLoading.INSTANCE
            }
            is ApiResult.Success -> {
                // Loading is hidden before the URL is saved.
                viewModel.uiState.value = UiEvent.HideLoading.INSTANCE
                viewModel.preferencesManager.saveAtlasUrl(value.data)
            }
        }
    }
}
