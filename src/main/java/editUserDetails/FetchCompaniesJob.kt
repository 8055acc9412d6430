/*
 * Loads the company list from companyRepository, which takes no request, and mirrors each emitted
 * result into uiState: failure shows the error, loading shows progress, success shows the
 * companies, and an empty outcome navigates back.
 */
package editUserDetails

import app.result.ApiResult
import app.result.Outcome
import com.calnolix.cornerstone.ui.edit_user_details.EditUserDetailsViewModel

internal suspend fun EditUserDetailsViewModel.fetchCompaniesJob() {
    // Each emission replaces uiState.value, so Loading followed by Success leaves only
    // ShowCompanies; result types not matched below fall to else and change nothing.
    companyRepository.execute(null).collect { it ->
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
                    EditUserDetailsViewModel.UiEvent.ShowCompanies(it.data)
            }
            Outcome.Empty -> {
                uiState.value =
                    EditUserDetailsViewModel.UiEvent.NavigateBack.INSTANCE
            }
            else -> {}
        }
    }
}
