/*
 * Runs a cylinder lookup for a KeySnRequest through BookingUseCase2. It emits Loading, then for
 * each Completed auth configuration passes both tokens and any auth exception to resolveBooking.
 * When either token is null, session state is collected into RecordStateCollector. Other auth
 * results emit nothing.
 */
package app.cornerstone.usecase

import app.auth.AuthResult
import app.model2.Cylinder
import app.request.KeySnRequest
import app.result.ApiResult
import app.result.Outcome
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect

class CylinderByKeyCollector(
    private val service: BookingUseCase2,
    private val params: KeySnRequest?
) {
    suspend fun collect(collector: FlowCollector<Outcome<Cylinder>>) {
        // Loading is emitted before auth is awaited, so the collector sees it even if no
        // configuration arrives.
        collector.emit(ApiResult.Loading)
        // Each Completed emission triggers its own lookup.
        service.authManager.getConfiguration().collect { result ->
            if (result is AuthResult.Completed) {
                val accessToken = result.accessToken
                val idToken = result.idToken
                if (accessToken != null && idToken != null) {
                    service.resolveBooking(
                        collector,
                        params!!,
                        result.exception,
                        accessToken,
                        idToken
                    )
                } else {
                    service.authManager.getSessionState()
                        .collect(RecordStateCollector(collector))
                }
            }
        }
    }
}
