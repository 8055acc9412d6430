package app.validatekey.tasks

import app.cornerstone.usecase.BookOnExecute
import app.cornerstone.usecase.BookingErrorHandler
import app.model2.Site
import app.request.SiteRequest
import com.calnolix.cornerstone.ui.validate_key.ValidateKeyViewModel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import app.result.ApiResult
import app.result.Outcome

// Book in to a site
suspend fun bookOnSite(
    model: ValidateKeyViewModel,
    site: Site,
    registrationCode: String
) {
    val request = SiteRequest(
        siteId = site.id,
        registrationCode = registrationCode
    )
    // Exceptions thrown while the booking runs go to BookingErrorHandler, and collection ends;
    // each emitted result sets model.state.
    flow(BookOnExecute(model.analytics, request))
        .catch(BookingErrorHandler(model.analytics))
        .collect { result ->
            when (result) {
                // Loading is shown as Ready, not as a separate loading state.
                ApiResult.Loading -> model.state.value = ValidateKeyViewModel.UiState.Ready
                is ApiResult.Success -> model.state.value =
                    ValidateKeyViewModel.UiState.WorkStarted(workActivity = result.value)

                is ApiResult.Failure -> model.state.value =
                    ValidateKeyViewModel.UiState.ShowError(result.apiError, result.apiMessage)

                // Outcome.Connecting is matched in the same when as the ApiResult cases.
                Outcome.Connecting -> model.state.value = ValidateKeyViewModel.UiState.Connecting
            }
        }
}
