/*
 * A suspend function object that can serve as a catch handler for Cylinder outcome flows: it logs
 * the throwable, then lets BookingUseCase2.handleError emit the result.
 */
package app.cornerstone.usecase

import logging.Logger2
import app.model2.Cylinder
import app.result.Outcome
import kotlinx.coroutines.flow.FlowCollector

class CylinderByKeyErrorHandler(private val useCase: BookingUseCase2) : suspend (FlowCollector<Outcome<Cylinder>>, Throwable) -> Unit {
    override suspend operator fun invoke(
        collector: FlowCollector<Outcome<Cylinder>>,
        throwable: Throwable
    ) {
        Logger2.log.exception(throwable)
        useCase.handleError(collector, throwable)
    }
}
