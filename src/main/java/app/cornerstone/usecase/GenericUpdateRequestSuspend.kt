/*
 * Starts a cylinder update by emitting Loading to the caller first, then collecting the auth
 * configuration so each result is routed through GenericUpdateRequestCollector with the same
 * collector and request.
 */
package app.cornerstone.usecase

import app.request.AccessPointDataRequest
import app.result.ApiResult
import app.result.Outcome
import kotlinx.coroutines.flow.FlowCollector

@Suppress("ktlint:standard:function-naming")
internal suspend fun LsacsCylinderUseCase.GenericUpdateRequestSuspend(
    collector: FlowCollector<Outcome<Any?>>,
    request: AccessPointDataRequest
) {
    collector.emit(ApiResult.Loading)
    authManager.getConfiguration().collect(GenericUpdateRequestCollector(this, collector, request))
}
