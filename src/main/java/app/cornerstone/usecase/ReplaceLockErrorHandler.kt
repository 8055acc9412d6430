/*
 * Logs a throwable, then passes it with the collector to the wrapped LockMigrationUseCase's
 * handleError. It can be used wherever a suspend (collector, throwable) function is expected.
 */
package app.cornerstone.usecase

import logging.Logger2
import app.result.Outcome
import kotlinx.coroutines.flow.FlowCollector

internal class ReplaceLockErrorHandler(
    private val useCase: LockMigrationUseCase
) : suspend (FlowCollector<Outcome<Any>>, Throwable) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<Outcome<Any>>, throwable: Throwable) {
        Logger2.exception(throwable)
        useCase.handleError(collector, throwable)
    }
}
