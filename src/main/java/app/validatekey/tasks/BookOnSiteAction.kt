/*
 * Books onto a site by sending a request built from the site id and registration code through the
 * model's analytics executor, then mirrors each emitted result into the model's UI state. Loading
 * shows Ready, success carries the returned WorkActivity, failure shows the error and message, and
 * Empty shows Connecting.
 */
package app.validatekey.tasks

import app.model2.Site
import app.model2.WorkActivity
import app.request.SiteRequest
import com.calnolix.cornerstone.ui.validate_key.ValidateKeyViewModel
import app.result.ApiResult
import app.result.Outcome

// Book in to a site
suspend fun bookOnSite(
    model: ValidateKeyViewModel,
    site: Site,
    registrationCode: String
) {
    val request = SiteRequest(site.id, registrationCode)
    model.analytics.execute(request)
        .collect { result ->
            when (result) {
                ApiResult.Loading -> model.state.value = ValidateKeyViewModel.UiState.Ready
                is ApiResult.Success<*> -> model.state.value =
                    ValidateKeyViewModel.UiState.WorkStarted(workActivity = result.data as WorkActivity)

                is ApiResult.Failure -> model.state.value =
                    ValidateKeyViewModel.UiState.ShowError(result.apiError, result.apiMessage)

                // Outcome.Empty is matched in the same when as the ApiResult cases.
                Outcome.Empty -> model.state.value = ValidateKeyViewModel.UiState.Connecting
                // Idle emissions are ignored, so the current state stays as it is.
                Outcome.Idle -> Unit
            }
        }
}
