package operation

import app.model2.AccessPoint
import app.request.LockAccessPointRequest
import com.calnolix.cornerstone.ui.lock_operation.LockOperationViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Confirm step of INSTALL (ActionClickListener kind 2): assigns the checked cylinder to the picked
 * access point and posts the outcome through applyCheckResult.
 */
class CylinderOperationStep(
    private val model: LockOperationViewModel,
    private val accessPoint: AccessPoint
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val request = LockAccessPointRequest(model.cylinder!!.id, accessPoint.id)
        model.lockRepository.execute(request).collect { model.applyCheckResult(model, it) }
    }
}
