/*
 * Logs the throwable through Logger2 first, then hands result and throwable to
 * useCase.handleError.
 */
package app.cornerstone.usecase

import app.result.Outcome
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger2

internal suspend fun GetNetworksUseCase.handleError(
    result: FlowCollector<Outcome<List<String>>>,
    throwable: Throwable
) {
    Logger2.logError(throwable)
    useCase.handleError(result, throwable)
}
