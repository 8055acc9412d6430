package app.validatekey.tasks

import app.cornerstone.usecase.CompanyAssignmentErrorHandler
import app.cornerstone.usecase.KeyAssignmentExecuteSecond
import app.request.ForceAssignmentRequest
import com.calnolix.cornerstone.ui.validate_key.ValidateKeyViewModel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import app.result.ApiResult
import app.result.Outcome

// Request assignment of the key
suspend fun requestKeyAssignment(model: ValidateKeyViewModel) {
    // licenseKey must already be set; the !! throws before the assignment is requested.
    val request = ForceAssignmentRequest(model.licenseKey!!)
    // Both the executor and the error handler get model.config.
    flow(KeyAssignmentExecuteSecond(model.config, request))
        .catch(CompanyAssignmentErrorHandler(model.config))
        .collect { result ->
            when (result) {
                is ApiResult.Success -> {

                    // Key assigned - validate it
                    model.validateKey()

                }

                is ApiResult.Failure -> {

                    // Show error code
                    model.stopSearch()
                    // A failure stops the search, sets step 2 and ends on ShowApiError.
                    model.state.value = ValidateKeyViewModel.UiState.Stopped
                    model.step = 2
                    model.state.value =
                        ValidateKeyViewModel.UiState.ShowApiError(result.apiError, result.apiMessage)

                }

                ApiResult.Loading ->
                    model.state.value = ValidateKeyViewModel.UiState.Ready

                // Connecting stops the search without changing step.
                Outcome.Connecting -> {

                    model.stopSearch()
                    model.state.value = ValidateKeyViewModel.UiState.Connecting

                }

            }
        }
}
