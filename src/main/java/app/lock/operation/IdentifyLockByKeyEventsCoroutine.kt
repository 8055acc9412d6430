package app.lock.operation

import com.calnolix.cornerstone.ui.lock_operation.LockOperationViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import app.cornerstone.usecase.CylinderByKeyCollector
import app.cornerstone.usecase.CylinderByKeyErrorHandler
import app.result.Outcome
import app.request.KeySnRequest

internal suspend fun LockOperationViewModel.IdentifyLockByKeyEventsCoroutine() {
    // Throws before any request is made if no lock id has been scanned.
    flow(CylinderByKeyCollector(accessPointRepository, KeySnRequest(scannedLockId!!)))
        .catch(CylinderByKeyErrorHandler(accessPointRepository))
        .collect(object : FlowCollector<Outcome> {
            override suspend fun emit(result: Outcome) {
                // Each outcome is handled in its own launch on the main thread, so collection
                // moves on without waiting for the handling to finish.
                CoroutineScope(Dispatchers.Main).launch {
                    IdentifyByKeyEventsCoroutine(result)
                }
            }
        })
}
