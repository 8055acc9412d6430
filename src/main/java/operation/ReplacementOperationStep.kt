package operation

import app.model2.AccessPoint
import app.request.LockSwapRequest
import com.calnolix.cornerstone.ui.lock_operation.LockOperationViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Confirm step of REPLACE (ActionClickListener kind 2): swaps the checked cylinder for the
 * replacement on the old cylinder's access point and posts the outcome through applyCheckResult.
 */
class ReplacementOperationStep(
    private val model: LockOperationViewModel,
    private val accessPoint: AccessPoint?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val request = LockSwapRequest(model.cylinder!!.id, model.replacementCylinder!!.id, accessPoint!!.id)
        model.connectUseCase.execute(request).collect { model.applyCheckResult(model, it) }
    }
}
