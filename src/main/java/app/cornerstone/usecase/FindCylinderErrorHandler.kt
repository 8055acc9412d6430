/*
 * Logs a cylinder-lookup failure and passes it, with this collector, to the use case's
 * handleError, so the error reaches the same flow.
 */
package app.cornerstone.usecase

import app.result.Outcome
import app.base.BaseUseCase
import logging.Logger2
import app.model2.Cylinder
import kotlinx.coroutines.flow.FlowCollector

@Suppress("FunctionName")
internal suspend fun FlowCollector<Outcome<Cylinder>>.onFindCylinderError(useCase: LockInstallerUseCase, ex: Throwable) {
    Logger2.tree.e(ex)
    useCase.handleError(this, ex)
}
