/*
 * Loads the available user roles through userRepository, which takes no request, and maps each
 * emitted result to a uiState event: an error, loading, the roles list, or navigating back on an
 * empty outcome.
 */
package editUserDetails

import app.result.ApiResult
import app.result.Outcome
import com.calnolix.cornerstone.ui.edit_user_details.EditUserDetailsViewModel

internal suspend fun EditUserDetailsViewModel.fetchRolesJob() {
    // Result types not matched below fall to else and leave uiState as it was.
    userRepository.execute(null).collect { it ->
        when (it) {
            is ApiResult.Failure -> {
                uiState.value =
                    EditUserDetailsViewModel.UiEvent.ShowError(it.apiError, it.apiMessage)
            }
            ApiResult.Loading -> {
                uiState.value =
                    EditUserDetailsViewModel.UiEvent.ShowLoading.INSTANCE
            }
            is ApiResult.Success -> {
                uiState.value =
                    EditUserDetailsViewModel.UiEvent.ShowUserRoles(it.data)
            }
            Outcome.Empty -> {
                uiState.value =
                    EditUserDetailsViewModel.UiEvent.NavigateBack.INSTANCE
            }
            else -> {}
        }
    }
}
