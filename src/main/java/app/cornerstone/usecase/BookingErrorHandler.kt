/*
 * A suspend function object that can serve as a catch handler for WorkActivity outcome flows: it
 * logs the throwable, then passes the same collector to SiteNowUseCase.handleError.
 */
package app.cornerstone.usecase

import logging.Logger2
import app.model2.WorkActivity
import app.result.Outcome
import kotlinx.coroutines.flow.FlowCollector

class BookingErrorHandler(private val useCase: SiteNowUseCase) : suspend (FlowCollector<Outcome<WorkActivity>>, Throwable) -> Unit {
    override suspend operator fun invoke(
        collector: FlowCollector<Outcome<WorkActivity>>,
        throwable: Throwable
    ) {
        Logger2.log.exception(throwable)
        useCase.handleError(collector, throwable)
    }
}
