/*
 * Submits the edited user details as one update operation through atlasRepository.observeMyLsacs
 * and reports progress through uiState. The five inputs become named request parameters and are
 * nested in the request wrappers. Each emitted result then maps to an event: an error, loading,
 * Saved on success, or navigating back when the outcome is empty.
 */
package editUserDetails

import app.result.ApiResult
import app.result.Outcome
import com.calnolix.cornerstone.ui.edit_user_details.EditUserDetailsViewModel
import app.request.Operation
import app.request.RequestParam
import app.request.OperationRequest
import app.request.RequestDataWrapper
import app.request.RequestWrapper

internal suspend fun EditUserDetailsViewModel.sendRegistrationRequestJob(
    fullName: String,
    phone: String,
    company: String,
    role: String,
    networks: List<String>
) {

    // The networks list is sent whole as a single parameter named operator, while the other four
    // values keep their own names.
    val params = listOf<RequestParam>(
        RequestParam("fullName", fullName),
        RequestParam("phone", phone),
        RequestParam("company", company),
        RequestParam("role", role),
        RequestParam("operator", networks)
    )

    atlasRepository.observeMyLsacs(
        RequestDataWrapper(
            RequestWrapper(
                OperationRequest(
                    "User update",
                    Operation("User update user in LSA for client Acme"),
                    params
                )
            )
        )
    ).collect {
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
                // Success posts Saved without reading the returned data.
                uiState.value =
                    EditUserDetailsViewModel.UiEvent.Saved.INSTANCE
            }
            Outcome.Empty -> {
                uiState.value =
                    EditUserDetailsViewModel.UiEvent.NavigateBack.INSTANCE
            }
            else -> {}
        }
    }

}
