/*
 * Loads network names for a search query through roleRepository. It posts them to uiState together
 * with the caller's current networks, so the UI can show the choices beside what the user already
 * has. Failures show an error and an empty outcome navigates back.
 */
package editUserDetails

import app.result.ApiResult
import app.result.Outcome
import com.calnolix.cornerstone.ui.edit_user_details.EditUserDetailsViewModel
import app.request.CompanyRequest

internal suspend fun EditUserDetailsViewModel.fetchNetworksJob(
    query: String,
    userNetworks: List<String>?
) {
    // The query is wrapped in a CompanyRequest, and userNetworks may be null and is passed through
    // unchanged.
    roleRepository.execute(CompanyRequest(query)).collect {
        when (it) {
            is ApiResult.Failure -> {
                uiState.value =
                    EditUserDetailsViewModel.UiEvent.ShowError(it.apiError, it.apiMessage)
            }
            ApiResult.Loading -> {
                uiState.value =
                    EditUserDetailsViewModel.UiEvent.HideLoading.INSTANCE
            }
            is ApiResult.Success -> {
                uiState.value =
                    EditUserDetailsViewModel.UiEvent.ShowNetworks(it.data as List<String>, userNetworks)
            }
            Outcome.Empty -> {
                uiState.value =
                    EditUserDetailsViewModel.UiEvent.NavigateBack.INSTANCE
            }
            else -> {}
        }
    }
}
