package app.createnow

import androidx.lifecycle.viewModelScope
import app.model2.Site
import com.calnolix.cornerstone.ui.create_now.CreateNowViewModel
import com.calnolix.cornerstone.ui.create_now.CreateNowViewModel.CreateNowEvent
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.request.RefRequest
import app.result.ApiResult
import app.result.Outcome

/** Collects the site fetch. */
suspend fun CreateNowViewModel.fetchSite(siteId: String) {
    // Each emission overwrites uiState. On success, a second fetch is started.
    settingsRepository
        .execute(RefRequest(siteId))
        .collect(object : FlowCollector<Outcome<*>> {
            override suspend fun emit(value: Outcome<*>) {
                when (value) {
                    is ApiResult.Failure  -> uiState.value = CreateNowEvent.ShowError(
                        value.apiError,
                        value.apiMessage)

                    ApiResult.Loading -> uiState.value = CreateNowEvent.Loading.INSTANCE

                    is ApiResult.Success<*> -> {
                        // The occupied-dates fetch is keyed by siteRef2, not by the siteId passed
                        // in.
                        val siteRef = (value.data as Site).siteRef2
                        // Chains occupied-date fetch dependent on siteRef
                        viewModelScope.launch { fetchSiteOccupiedDates(siteRef) }
                        // The occupied-dates coroutine is not awaited. ShowSite is posted at
                        // once, and a later failure there can replace it with ShowError.
                        uiState.value = CreateNowEvent.ShowSite(value.data as Site)
                    }

                    Outcome.Empty -> uiState.value = CreateNowEvent.Created.INSTANCE
                    // Idle is only the sign-out flow's.
                    else -> {}
                }
            }
        })
}
