/*
 * Starts a cylinder lookup by emitting Loading first. It then collects the auth configuration
 * through FindCylinderCollector, which installs the lock or falls back to the session state.
 */
package app.cornerstone.usecase

import app.result.ApiResult
import app.result.Outcome
import app.model2.Cylinder
import app.request.NameRequest
import kotlinx.coroutines.flow.FlowCollector

@Suppress("FunctionName")
internal suspend fun FlowCollector<Outcome<Cylinder>>.FindCylinderExecute(
    useCase: LockInstallerUseCase,
    req: NameRequest
) {
    emit(ApiResult.Loading)
    useCase.authManager.getConfiguration().collect(
        FindCylinderCollector(useCase, this, req))
}
