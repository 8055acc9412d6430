package app.cornerstone.usecase

import app.cornerstone.result.Outcome
import kotlinx.coroutines.flow.FlowCollector

suspend fun GetNetworksUseCase.handleError(
    result: FlowCollector<Outcome<List<String>>>,
    throwable: Throwable
) {
    // Logged first, so the throwable is recorded even if emitting it fails.
    Logger2.logError(throwable)
    emitError(result, throwable)
}
