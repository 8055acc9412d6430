/*
 * A suspend function object that can serve as a catch handler for flows of occupied date lists: it
 * logs the throwable, then lets SiteRefUseCase.handleError emit the outcome.
 */
package app.cornerstone.usecase

import logging.Logger2
import app.model2.SiteOccupiedDates
import app.result.Outcome
import kotlinx.coroutines.flow.FlowCollector

class OccupiedDatesErrorHandler(private val useCase: SiteRefUseCase) : suspend (FlowCollector<Outcome<List<SiteOccupiedDates>>>, Throwable) -> Unit {
    override suspend operator fun invoke(
        collector: FlowCollector<Outcome<List<SiteOccupiedDates>>>,
        throwable: Throwable
    ) {
        Logger2.log.exception(throwable)
        useCase.handleError(collector, throwable)
    }
}
