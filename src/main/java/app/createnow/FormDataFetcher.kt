package app.createnow

import app.model.FormData
import app.result.ApiResult
import app.result.Outcome
import com.calnolix.cornerstone.ui.create_now.CreateNowViewModel
import com.calnolix.cornerstone.ui.create_now.CreateNowViewModel.UiState
import kotlinx.coroutines.flow.FlowCollector

/** Collects the form data fetch and posts the Calnolix ID and company. */
suspend fun CreateNowViewModel.fetchFormData() {
    // Every Outcome the flow emits replaces uiState, and collect returns only when the flow
    // completes.
    userRepository
        .execute(null)
        .collect(object : FlowCollector<Outcome> {
            override suspend fun emit(value: Outcome) {
                when (value) {
                    is ApiResult.Failure  -> uiState.value = UiState.ShowError(value.apiError, value.apiMessage)
                    ApiResult.Loading -> uiState.value = UiState.Loading
                    Outcome.Empty   -> uiState.value = UiState.Empty
                    is ApiResult.Success<*>  -> {
                        // Both states come from the same FormData. The ID is posted first and the
                        // company last, so CompanyLoaded is the value left in uiState.
                        uiState.value = UiState.CalnolixIdLoaded((value.value as FormData).calnolixId)
                        uiState.value = UiState.CompanyLoaded((value.value as FormData).company)
                    }
                }
            }
        })
}
