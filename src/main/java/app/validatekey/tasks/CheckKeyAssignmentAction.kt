/*
 * Asks whether the model's license key is already owned, and branches on the answer. If another
 * user holds it, the search stops and the flow ends at step 2 with Unsupported. Any other
 * ownership value starts an assignment request. A failure also stops at step 2 and shows the API
 * error, and Empty stops the search and shows Connecting.
 */
package app.validatekey.tasks

import androidx.lifecycle.viewModelScope
import app.model2.KeyOwnership
import app.request.KeySnQuery
import com.calnolix.cornerstone.ui.validate_key.ValidateKeyViewModel
import kotlinx.coroutines.launch
import app.result.ApiResult
import app.result.Outcome

// Check if the key is already assigned
suspend fun checkKeyAssignment(model: ValidateKeyViewModel) {
    // Throws a NullPointerException if licenseKey has not been set, so callers must set it first.
    val request = KeySnQuery(model.licenseKey!!)
    model.telemetry.execute(request)
        .collect { result ->
            when (result) {
                is ApiResult.Success ->
                    when (result.data) {
                        // Only this ownership value blocks the key; every other value, including
                        // an unassigned key, falls through to the assignment request.
                        KeyOwnership.ASSIGNED_TO_ANOTHER_USER -> {

                            // Key is assigned to another user
                            model.stopSearch()
                            model.step = 2
                            // Stopped is published before Unsupported, so the final state is
                            // Unsupported.
                            model.state.value = ValidateKeyViewModel.UiState.Stopped
                            model.state.value = ValidateKeyViewModel.UiState.Unsupported

                        }

                        else -> {

                            // Otherwise request the key assignment
                            model.viewModelScope.launch { requestKeyAssignment(model) }

                        }
                    }

                is ApiResult.Failure -> {

                    // Show error code
                    model.stopSearch()
                    model.step = 2
                    model.state.value = ValidateKeyViewModel.UiState.Stopped
                    model.state.value =
                        ValidateKeyViewModel.UiState.ShowApiError(result.apiError, result.apiMessage)

                }

                ApiResult.Loading ->
                    model.state.value = ValidateKeyViewModel.UiState.Ready

                Outcome.Idle -> Unit

                // Unlike the failure branch, step is left unchanged here.
                Outcome.Empty -> {

                    model.stopSearch()
                    model.state.value = ValidateKeyViewModel.UiState.Connecting

                }

            }
        }
}
