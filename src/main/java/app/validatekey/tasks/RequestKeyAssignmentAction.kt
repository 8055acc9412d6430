/*
 * Requests that the model's license key be assigned, and reacts to each emitted result. On success
 * it moves straight on to validating the key and ignores the returned data. On failure it stops
 * the search, sets step 2 and shows the API error. Loading shows Ready, and Empty stops the search
 * and shows Connecting.
 */
package app.validatekey.tasks

import app.request.ForceAssignmentRequest
import com.calnolix.cornerstone.ui.validate_key.ValidateKeyViewModel
import app.result.ApiResult
import app.result.Outcome

// Request assignment of the key
suspend fun requestKeyAssignment(model: ValidateKeyViewModel) {
    // Throws a NullPointerException if licenseKey is null, so it must be set before this runs.
    val request = ForceAssignmentRequest(model.licenseKey!!, null)
    model.config.execute(request)
        .collect { result ->
            when (result) {
                is ApiResult.Success<*> -> {

                    // Key assigned - validate it
                    model.validateKey()

                }

                is ApiResult.Failure -> {

                    // Show error code
                    model.stopSearch()
                    model.state.value = ValidateKeyViewModel.UiState.Stopped
                    // Step is set after Stopped here, but before the error state, so step is
                    // already 2 when ShowApiError is published.
                    model.step = 2
                    model.state.value =
                        ValidateKeyViewModel.UiState.ShowApiError(result.apiError, result.apiMessage)

                }

                ApiResult.Loading ->
                    model.state.value = ValidateKeyViewModel.UiState.Ready

                Outcome.Idle -> Unit

                Outcome.Empty -> {

                    model.stopSearch()
                    model.state.value = ValidateKeyViewModel.UiState.Connecting

                }

            }
        }
}
