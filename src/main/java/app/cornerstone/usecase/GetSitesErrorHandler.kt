/*
 * Logs a site-loading failure and passes it, with this collector, to handleError, so the error is
 * emitted to the same flow.
 */
package app.cornerstone.usecase

import app.result.Outcome
import app.base.BaseUseCase
import logging.Logger2
import app.model2.Site
import kotlinx.coroutines.flow.FlowCollector

@Suppress("FunctionName")
internal suspend fun FlowCollector<Outcome<List<Site>>>.onGetSitesError(ex: Throwable) {
    Logger2.tree.e(ex)
    handleError(this, ex)
}
