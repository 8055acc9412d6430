/*
 * Loads the AppAuth state from the AuthState preferences file on first use and caches it in an
 * atomic reference. Every later load returns that cached object, and each save writes the JSON
 * first and then replaces the cache. updateAfterAuthorization changes the loaded state in place
 * before saving it. The force-login flag lives in the same file and is written under the same
 * lock.
 */
package auth

import android.content.Context
import android.content.SharedPreferences
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationResponse
import org.json.JSONException
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicReference
import java.util.concurrent.locks.ReentrantLock

/**
 * Keeps the AppAuth [AuthState] in shared preferences, as JSON, and in memory, so every caller
 * reads and updates the same instance. Also keeps the flag that forces the login prompt.
 */
class SessionStore private constructor(context: Context) {

    @JvmField
    val prefs: SharedPreferences = context.getSharedPreferences(STORE_NAME, Context.MODE_PRIVATE)

    @JvmField
    val lock = ReentrantLock()

    @JvmField
    val forceLoginKey = "forceLogin"

    private val currentState = AtomicReference<AuthState>()

    fun getCurrent(): AuthState = load()

    fun load(): AuthState {
        // Once an instance is cached, this path needs no lock and no preference read.
        currentState.get()?.let { return it }
        lock.lock()
        val state = try {
            val json = prefs.getString(STATE_KEY, null)
            // If the stored JSON is missing or cannot be parsed, the result is a fresh, empty
            // AuthState rather than an error.
            if (json == null) AuthState() else try {
                AuthState.jsonDeserialize(json)
            } catch (e: JSONException) {
                AuthState()
            }
        } finally {
            lock.unlock()
        }
        // If another thread cached an instance while this one was reading, that instance wins, so
        // all callers share one object.
        return if (currentState.compareAndSet(null, state)) state else currentState.get()
    }

    fun save(state: AuthState): AuthState {
        lock.lock()
        try {
            // commit writes synchronously, so the stored JSON is updated before the cached
            // instance is replaced.
            prefs.edit().putString(STATE_KEY, state.jsonSerializeString()).commit()
        } finally {
            lock.unlock()
        }
        currentState.set(state)
        return state
    }

    fun updateAfterAuthorization(response: AuthorizationResponse?, ex: AuthorizationException?): AuthState {
        val state = load()
        state.update(response, ex)
        return save(state)
    }

    /**
     * This writes only the force-login flag; the stored state and the cached instance stay as they
     * are.
     */
    fun reset(forceLogin: Boolean) = writeForceLogin(forceLogin)

    fun clear(forceLogin: Boolean) = writeForceLogin(forceLogin)

    private fun writeForceLogin(forceLogin: Boolean) {
        lock.lock()
        try {
            prefs.edit().putBoolean(forceLoginKey, forceLogin).commit()
        } finally {
            lock.unlock()
        }
    }

    companion object {
        private const val STORE_NAME = "AuthState"
        private const val STATE_KEY = "state"
        private val instanceRef = AtomicReference(WeakReference<SessionStore>(null))

        /**
         * The store is reused while the weak reference still holds it. Otherwise a new store is
         * built, and it reads its state again on the first load.
         */
        fun getInstance(context: Context): SessionStore {
            instanceRef.get().get()?.let { return it }
            val store = SessionStore(context.applicationContext)
            instanceRef.set(WeakReference(store))
            return store
        }
    }
}
