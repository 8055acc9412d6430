/*
 * Logs a throwable raised in a flow and hands it, with that flow's collector, to the use case's
 * handleError.
 */
package app.cornerstone.usecase

import app.result.Outcome
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class CancelNowErrorHandler(private val useCase: LsacsCylinderUseCase) : suspend (FlowCollector<Outcome<Any?>>, Throwable) -> Unit {
    override suspend operator fun invoke(
        collector: FlowCollector<Outcome<Any?>>,
        throwable: Throwable
    ) {
        Timber.e(throwable)
        useCase.handleError(collector, throwable)
    }

}
