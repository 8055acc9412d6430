package operation

import app.model2.AccessPoint
import app.request.LockAccessPointRequest
import com.calnolix.cornerstone.ui.lock_operation.LockOperationViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Confirm step of REMOVE (ActionClickListener kind 2): posts the checked cylinder with no access
 * point, which unassigns it, and posts the outcome through applyCheckResult.
 */
class CheckOperationStep(
    private val model: LockOperationViewModel,
    private val accessPoint: AccessPoint?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val request = LockAccessPointRequest(model.cylinder!!.id, null)
        model.lockRepository.execute(request).collect { model.applyCheckResult(model, it) }
    }
}
