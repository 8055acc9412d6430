package app.domain

import android.app.Activity
import android.app.Application
import app.cornerstone.usecase.CheckRegistrationRequestStatusUseCase
import app.cornerstone.usecase.GetUserDetailsUseCase
import app.cornerstone.usecase.ProfileUseCase
import app.lsa.LsaService
import app.mapper.SiteSummaryMapper
import app.mapper.UserMapper
import app.mapper.WorkRequestMapper
import app.service.MyLsacsService
import com.calnolix.cornerstone.ui.login_aux.ZalmeRioViewModel
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import listeners.TokenResultListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import preferences.PreferencesManager
import retrofit2.Retrofit

/**
 * The messaging token (job: Firebase token fetched and kept): the token that getToken() gives is kept
 * as FIREBASE_TOKEN; without one (no Firebase server here) nothing is kept. Either way the routing goes
 * on: a signed-in user who is neither trusted nor registering is sent to the registration request.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class FirebaseTokenTest {
    private val prefs = RuntimeEnvironment.getApplication().let { PreferencesManager(it.getSharedPreferences(it.packageName + "_preferences", 0)) }

    /** The routing after the token; its use cases are not reached on this path. */
    private fun model(): ZalmeRioViewModel {
        val retrofit = Retrofit.Builder().baseUrl("http://localhost/").build()
        val lsa = retrofit.create(LsaService::class.java)
        val mapper = ErrorMappingTest.mapper()
        return ZalmeRioViewModel(Alice, GetUserDetailsUseCase(lsa, Alice, UserMapper(), mapper),
            ProfileUseCase(lsa, Alice, SiteSummaryMapper(), mapper),
            CheckRegistrationRequestStatusUseCase(retrofit.create(MyLsacsService::class.java), Alice, WorkRequestMapper(), mapper),
            prefs)
    }

    private fun activity(): Activity = Robolectric.buildActivity(Activity::class.java).create().get()

    @Test
    fun tokenIsKeptThenRoutingGoesOn() {
        val model = model()
        TokenResultListener(model, activity()).onComplete(Tasks.forResult("fcm-token-1"))
        assertEquals("fcm-token-1", prefs.sharedPreferences.getString("FIREBASE_TOKEN", null))
        assertEquals(ZalmeRioViewModel.UiState.ShowRegistrationRequest, model.uiState.value)
    }

    /** The served FirebaseMessaging fails here (no Play services): its own Task reaches the listener. */
    @Test
    fun failedTokenKeepsNothingAndRoutingGoesOn() {
        val model = model()
        val app = RuntimeEnvironment.getApplication()
        if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app)
        FirebaseMessaging.getInstance().token.addOnCompleteListener(TokenResultListener(model, activity()))
        awaitMain({ model.uiState.value }) { it != ZalmeRioViewModel.UiState.Initial }
        assertNull(prefs.sharedPreferences.getString("FIREBASE_TOKEN", null))
        assertEquals(ZalmeRioViewModel.UiState.ShowRegistrationRequest, model.uiState.value)
    }
}
