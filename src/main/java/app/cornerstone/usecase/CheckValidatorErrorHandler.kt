package app.cornerstone.usecase

import app.cornerstone.result.Outcome
import logging.Logger2
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun checkValidatorErrorHandler(
    ref: CheckValidatorUseCase,
    flowCollector: FlowCollector<Outcome<*>>,
    err: Throwable,
) {
    // The error is logged first, then emitted to the same collector.
    Logger2.error(err)
    ref.emitError(flowCollector, err)
}
