/*
 * Replaces the saved session with a new AuthState keeping only the service configuration and the
 * last registration response. It optionally clears storage, then emits Outcome.Idle.
 */
package auth

import app.result.Outcome
import kotlinx.coroutines.flow.FlowCollector
import net.openid.appauth.AuthState

internal suspend fun AuthManager.signOut(collector: FlowCollector<Outcome<*>>, clearStoredState: Boolean) {
    val state = sessionStore.load()
    // The !! throws when the saved state has no service configuration, before anything is saved.
    val newState = AuthState(state.authorizationServiceConfiguration!!)

    state.lastRegistrationResponse?.let {
        newState.update(it)
    }

    sessionStore.save(newState)
    if (clearStoredState) storage.clear(true)
    collector.emit(Outcome.Idle)
}
