/*
 * Logs a throwable and forwards it, together with the flow collector, to handleError on the given
 * use case.
 */
package app.cornerstone.usecase

import app.result.Outcome
import logging.Logger2
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun checkValidatorErrorHandler(
    ref: MyLsacsWorkTypesUseCase,
    flowCollector: FlowCollector<Outcome<*>>,
    err: Throwable,
) {
    Logger2.error(err)
    ref.handleError(flowCollector, err)
}
