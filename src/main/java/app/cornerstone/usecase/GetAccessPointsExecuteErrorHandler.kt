/*
 * Logs a failure while loading a site's access points, then passes the throwable and the
 * list-typed output collector to the use case's handleError.
 */
package app.cornerstone.usecase

import app.model2.AccessPoint
import logging.Logger2
import kotlinx.coroutines.flow.FlowCollector
import app.result.Outcome

internal class GetAccessPointsExecuteErrorHandler(
    private val useCase: SiteLocksUseCase
) : suspend (FlowCollector<Outcome<List<AccessPoint>>>, Throwable) -> Unit {
    override suspend operator fun invoke(flow: FlowCollector<Outcome<List<AccessPoint>>>, e: Throwable) {
        Logger2.log(e)
        useCase.handleError(flow, e)
    }
}
