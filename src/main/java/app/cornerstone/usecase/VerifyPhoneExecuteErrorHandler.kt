/*
 * Logs a failure from phone verification, then passes the throwable and the output collector to
 * the use case's handleError.
 */
package app.cornerstone.usecase

import logging.Logger2
import kotlinx.coroutines.flow.FlowCollector
import app.result.Outcome

internal class VerifyPhoneExecuteErrorHandler(
    private val useCase: VerifiedAccessPointUseCase
) : suspend (FlowCollector<Outcome<Any>>, Throwable) -> Unit {
    override suspend operator fun invoke(flow: FlowCollector<Outcome<Any>>, e: Throwable) {
        Logger2.log(e)
        useCase.handleError(flow, e)
    }
}
