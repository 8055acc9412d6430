package auth

import app.auth.Outcome
import hf.e_2

internal suspend fun AuthManagerImpl.signOut(collector: e_2, clearStoredState: Boolean) {
    val state = sessionStore.load()
    val newState = net.openid.appauth.b_2(state.c()!!)

    state.f?.let {
        newState.f = it
        newState.c = newState.c()
        newState.a = null
        newState.b = null
        newState.d_4 = null
        newState.e = null
        newState.g = null
    }

    sessionStore.save(newState)
    if (clearStoredState) storage.clear(true)
    collector.d(Outcome.Idle)
}
