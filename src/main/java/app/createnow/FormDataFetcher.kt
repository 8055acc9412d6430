package app.createnow

import app.model2.UserDetails
import app.result.ApiResult
import app.result.Outcome
import com.calnolix.cornerstone.ui.create_now.CreateNowViewModel
import com.calnolix.cornerstone.ui.create_now.CreateNowViewModel.CreateNowEvent
import kotlinx.coroutines.flow.FlowCollector

/** Collects the form data fetch and posts the Calnolix ID and company. */
suspend fun CreateNowViewModel.fetchFormData() {
    // Every Outcome the flow emits replaces uiState, and collect returns only when the flow
    // completes.
    userRepository
        .execute(null)
        .collect(object : FlowCollector<Outcome<*>> {
            override suspend fun emit(value: Outcome<*>) {
                when (value) {
                    is ApiResult.Failure  -> uiState.value = CreateNowEvent.ShowError(value.apiError, value.apiMessage)
                    ApiResult.Loading -> uiState.value = CreateNowEvent.Loading.INSTANCE
                    Outcome.Empty   -> uiState.value = CreateNowEvent.Created.INSTANCE
                    is ApiResult.Success<*>  -> {
                        // Both states come from the same FormData. The ID is posted first and the
                        // company last, so ShowCompany is the value left in uiState.
                        uiState.value = CreateNowEvent.ShowUserName((value.data as UserDetails).calnolixId)
                        uiState.value = CreateNowEvent.ShowCompany((value.data as UserDetails).company)
                    }
                    // Idle is only the sign-out flow's.
                    else -> {}
                }
            }
        })
}
