package app.createnow

import app.model2.Site
import com.calnolix.cornerstone.ui.create_now.CreateNowViewModel
import com.calnolix.cornerstone.ui.create_now.CreateNowViewModel.CreateNowEvent
import kotlinx.coroutines.flow.FlowCollector
import app.request.SiteNetworksRequest
import app.result.ApiResult
import app.result.Outcome

/** Searches sites for (siteRef, query). */
suspend fun CreateNowViewModel.searchSites(siteRef: String, query: String) {
    // The use case's flow turns its own exceptions into a failure for the when below.
    accessPointRepository.execute(
            SiteNetworksRequest(
                siteRef, query
            )
        )
        .collect(object : FlowCollector<Outcome<*>> {
            override suspend fun emit(value: Outcome<*>) {
                when (value) {
                    is ApiResult.Failure  -> uiState.value = CreateNowEvent.ShowError(value.apiError, value.apiMessage)
                    ApiResult.Loading -> uiState.value = CreateNowEvent.Loading.INSTANCE
                    Outcome.Empty   -> uiState.value = CreateNowEvent.Created.INSTANCE
                    is ApiResult.Success<*>  -> {
                        // Results are sorted with SiteRefComparator before posting. Idle follows
                        // immediately, so uiState holds Idle after a success, and observers must
                        // act on ShowSites when it is set.
                        uiState.value = CreateNowEvent.ShowSites(
                            (value.data as Iterable<Site>).sortedWith(SiteRefComparator<Site>()))
                        uiState.value = CreateNowEvent.Idle.INSTANCE
                    }
                    // Idle is only the sign-out flow's.
                    else -> {}
                }
            }
        })
}
