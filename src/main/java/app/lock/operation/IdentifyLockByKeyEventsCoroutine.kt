/*
 * Requests the cylinder for the scanned lock from the access-point repository and sends each
 * Outcome it emits to applyCylinderResult on the main thread, along with the current isReplacing
 * flag.
 */
package app.lock.operation

import com.calnolix.cornerstone.ui.lock_operation.LockOperationViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.model2.Cylinder
import app.result.Outcome
import app.request.KeySnRequest

internal suspend fun LockOperationViewModel.identifyLockByKeyEventsCoroutine() {
    // scannedLockId must be set before this is called; the !! throws if it is still null.
    accessPointRepository.execute(KeySnRequest(scannedLockId!!))
        .collect(object : FlowCollector<Outcome<Cylinder>> {
            override suspend fun emit(result: Outcome<Cylinder>) {
                // Each result gets its own main-thread coroutine, so emit returns without waiting
                // for applyCylinderResult to finish.
                CoroutineScope(Dispatchers.Main).launch {
                    applyCylinderResult(this@identifyLockByKeyEventsCoroutine, result, isReplacing, false)
                }
            }
        })
}
