package app.cornerstone.usecase

import logging.Logger2
import app.result.Outcome
import kotlinx.coroutines.flow.FlowCollector

class ReplaceLockErrorHandler(
    private val useCase: ReplaceLockUseCase
) {
    /**
     * Logs the throwable, then lets the use case turn it into an outcome.
     */
    suspend operator fun invoke(collector: FlowCollector<Outcome<*>>, throwable: Throwable) {
        Logger2.exception(throwable)
        useCase.handleError(collector, throwable)
    }
}
