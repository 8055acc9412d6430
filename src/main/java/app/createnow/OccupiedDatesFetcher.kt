package app.createnow

import app.model2.SiteOccupiedDates
import com.calnolix.cornerstone.ui.create_now.CreateNowViewModel
import com.calnolix.cornerstone.ui.create_now.CreateNowViewModel.CreateNowEvent
import timber.log.Timber
import kotlinx.coroutines.flow.FlowCollector
import app.request.SiteRefRequest
import app.result.ApiResult
import app.result.Outcome

/**
 * Fetches occupied dates for the given site and updates [CreateNowViewModel.bookedSites].
 * Drops the currently selected date from the selected company's occupied list.
 */
suspend fun CreateNowViewModel.fetchSiteOccupiedDates(siteRef: String) {
    // The use case's flow turns its own exceptions into a failure.
    scheduleRepository.execute(
            SiteRefRequest(
                siteRef
            )
        )
        .collect(object : FlowCollector<Outcome<*>> {
            override suspend fun emit(value: Outcome<*>) {
                when (value) {
                    is ApiResult.Failure -> {
                        // On failure, bookedSites is cleared so that no times from an earlier fetch
                        // remain.
                        bookedSites = arrayListOf()
                        uiState.value = CreateNowEvent.ShowError(
                            value.apiError,
                            value.apiMessage
                        )
                        Timber.e(
                            "Occupy times retrieval error: %s",
                            value.apiMessage
                        )
                    }

                    // Loading leaves uiState as it is, unlike the other fetchers.
                    ApiResult.Loading -> Unit

                    is ApiResult.Success<*> -> {
                        // Filtering applies only when siteRef equals company. Every entry whose
                        // start and end both equal the current startDate and endDate is dropped.
                        // For example, 10:00–11:00 goes when both ends match, but 10:00–12:00
                        // stays.
                        val isSelectedCompany = siteRef == company
                        bookedSites = if (isSelectedCompany) {
                            (value.data as List<SiteOccupiedDates>).filterNot { occupy ->
                                occupy.startDate.equals(startDate) && occupy.endDate.equals(
                                    endDate
                                )
                            }
                        }
                        else
                            value.data as List<SiteOccupiedDates>

                        // Success only updates bookedSites and logs them; uiState is not changed.
                        Timber.d("Selected site times:")
                        bookedSites.forEach { dt ->
                            Timber.d(
                                "Time: %s - %s", dt.startDate.toString(), dt.endDate.toString()
                            )
                        }
                    }

                    Outcome.Empty -> uiState.value = CreateNowEvent.Created.INSTANCE
                    // Idle is only the sign-out flow's.
                    else -> {}
                }
            }
        })
}
