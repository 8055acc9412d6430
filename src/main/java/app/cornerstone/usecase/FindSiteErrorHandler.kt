package app.cornerstone.usecase

import logging.Logger2

import kotlinx.coroutines.flow.FlowCollector
import app.model2.Site
import app.result.Outcome

/**
 * Action to take when error occurred in the execution of flows.
 * @receiver The instance of GetItemByRefUseCase that started the execution of flows.
 * @param collector The flowCollector used by useCase to emit a value for next processing.
 * @param cause The occurred exception object.
 */
internal suspend fun GetItemByRefUseCase.findSiteErrorHandler(
    collector: FlowCollector<Outcome<Site>>,
    cause: Throwable
) {
    // Logging first keeps the cause on record even if emitting the failure itself throws.
    Logger2.log(cause)
    handleError(collector, cause)
}
