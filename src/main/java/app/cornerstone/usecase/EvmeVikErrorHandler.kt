/*
 * Logs a throwable and forwards it, with the collector, to the owning BookingUseCase's
 * handleError, so it can serve as a flow error callback.
 */
package app.cornerstone.usecase

import app.result.Outcome
import logging.Logger2
import app.model2.AccessPoint
import kotlinx.coroutines.flow.FlowCollector

class EvmeVikErrorHandler (
    private val owner: BookingUseCase
) : suspend (FlowCollector<Outcome<AccessPoint>>, Throwable) -> Unit {
    override suspend operator fun invoke(
        flowOutcomeAccessPoint: FlowCollector<Outcome<AccessPoint>>,
        throwable: Throwable
    ) {
        Logger2.w(throwable)
        owner.handleError(flowOutcomeAccessPoint, throwable)
    }
}
