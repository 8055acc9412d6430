package app.cornerstone.usecase

import app.domain.ResultState
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class CancelNowErrorHandler(private val useCase: GenericUpdateRequestUseCase) {
    /**
     * Logs the throwable first, then hands it to the use case's own handleError on this collector.
     */
    suspend operator fun invoke(
        collector: FlowCollector<ResultState<Any?>>,
        throwable: Throwable
    ) {
        Timber.e(throwable)
        with(useCase) { collector.handleError(throwable) }
    }

}
