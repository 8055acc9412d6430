package app.key

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import android.os.Looper
import java.time.Duration
import app.model2.IseoError
import app.request.SdkRequest
import app.valmerel.DeviceController
import app.valmerel.IseoSdkConfiguration
import app.valmerel.SdkCommand
import atlas.AtlasStub
import backend.BackendStub
import com.calnolix.cornerstone.app.MainApplication
import com.calnolix.cornerstone.ui.login.LoginActivity
import com.calnolix.cornerstone.ui.validate_key.ValidateKeyViewModel
import com.calnolix.cornerstone.ui.validate_key.ValidateKeyViewModel.UiState
import androidx.lifecycle.viewModelScope
import devices.DeviceImpl
import app.task.KeepAliveTask
import java.util.Collections
import key.KeyStub
import android.bluetooth.BluetoothManager
import android.Manifest
import android.location.LocationManager
import app.workinprogress.CylinderOperation
import com.calnolix.cornerstone.ui.lock_operation.LockOperationViewModel
import com.calnolix.cornerstone.ui.lock_operation.LockOperationViewModel.UiState as LockState
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import usecase.IseoSdkUseCase.Event

/**
 * The key jobs from the app's start, through the key screens' view models as the app's DI builds
 * them, the SDK's own scan, GATT, session and handshake code to the key stand-in, and its SOAP code
 * to the Atlas stand-in. Searching, validating, assigning a key and booking on from the screens
 * themselves, and identifying a cylinder by its key, are in lock/ValidateKeyScreenTest and
 * lock/LockOperationTest.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [KeyStub.Device::class])
class KeyJobsTest {
    private val backend = BackendStub.start().pointApp()
    private val atlas = AtlasStub(0)
    private val key = KeyStub("K0001", "C0:FF:EE:00:00:01")

    init {
        backend.setAtlasUrl(atlas.url())
        atlas.addKey("K0001", 3)
    }

    @After
    fun stop() {
        // what the SDK keeps running (a keep-alive) stops with the test
        sdk?.release()
        key.close()
        atlas.close()
        backend.close()
    }

    /** Runs the main looper, its clock going on with the real one (the SDK waits on it), until [done] holds. */
    private fun <T> awaitMain(value: () -> T, millis: Long = 15_000, done: (T) -> Boolean): T {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end && !done(value())) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        return value()
    }

    /** Starts the app as Android does; returns the login screen (the key screens fetch the Atlas URL if the start has not kept it). */
    private fun startApp(): LoginActivity {
        val app = RuntimeEnvironment.getApplication() as MainApplication
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val launcher = Robolectric.buildActivity(Class.forName(launch.component!!.className).asSubclass(Activity::class.java), launch).setup().get()
        val next: Intent = shadowOf(launcher).nextStartedActivity
        val login = Robolectric.buildActivity(LoginActivity::class.java, next).setup().get()
        return login
    }

    private lateinit var login: LoginActivity
    private var sdk: DeviceController? = null

    /** The key advertises once the app's scan runs (the scanner starts on its own thread). */
    private fun advertiseToTheScan() = assertEquals(1, awaitMain({ key.advertise() }) { it > 0 })

    /** The validate key screen's view model as the app's DI builds it; the SDK initialised. */
    private fun validateKeyScreen(autoValidate: Boolean): ValidateKeyViewModel {
        KeyStub.powerOn()
        login = startApp()
        val vm = ViewModelProvider(login)[ValidateKeyViewModel::class.java]
        vm.initSdk(login, autoValidate, null, null)
        val sdk = (vm.keyRepository.iseoSdkManager as DeviceController).also { this.sdk = it }
        awaitMain({ sdk.validator }) { it != null }
        return vm
    }

    @Test
    fun aKeyAtlasRefusesFailsValidation() {
        atlas.setKeyError("K0001", "Expired")
        val vm = validateKeyScreen(autoValidate = true)
        vm.onPrimaryAction()
        awaitMain({ vm.step }) { it == 1 }
        advertiseToTheScan()
        val state = awaitMain({ vm.state.value }) { it is UiState.Validated || it is UiState.Failed }
        assertEquals(IseoError.LOGICAL_KEY_EXPIRED_ERROR.getDescription(login), (state as UiState.Failed).error)
        assertEquals(2, vm.step)
    }

    @Test
    fun aFirmwareUpdateAtlasAsksForIsInstalledAndTheRestOfItDeclined() {
        val image = ByteArray(300) { it.toByte() }
        atlas.setFirmware("K0001", "f9000.csr", "1 firmware MH11H '1.8.0'\n\n".toByteArray() + image)
        val vm = validateKeyScreen(autoValidate = true)
        vm.onPrimaryAction()
        awaitMain({ vm.step }) { it == 1 }
        advertiseToTheScan()
        assertTrue(awaitMain({ atlas.hasOfferedFirmware("K0001") }) { it })
        key.goToBoot()
        // the bootloader advertises until the app, once the key has had time to restart, finds it
        awaitMain({ key.advertise(); key.firmware }, 30_000) { it != null }
        awaitMain({ atlas.appResults.toList() }) { it.isNotEmpty() }
        assertTrue(image.contentEquals(key.firmware))
        assertEquals(listOf("-1"), atlas.appResults)
        assertEquals(UiState.Success, vm.state.value)
    }

    /** Runs one command of the key screens through the DI's use case; its events go to [events]. */
    private fun command(vm: ValidateKeyViewModel, request: SdkRequest, events: MutableList<Event>) {
        vm.viewModelScope.launch { vm.keyRepository.execute(request).collect { events.add(it) } }
    }

    /** Searches as the screens do (SEARCH_KEY with the Atlas URL) until the key is connected. */
    private fun searchTheKey(vm: ValidateKeyViewModel): MutableList<Event> {
        val events = Collections.synchronizedList(mutableListOf<Event>())
        command(vm, SdkRequest(SdkCommand.SEARCH_KEY, configuration = IseoSdkConfiguration(atlas.url())), events)
        awaitMain({ events.toList() }) { Event.Waiting in it }
        advertiseToTheScan()
        awaitMain({ events.toList() }) { Event.KeyReady("K0001") in it }
        assertTrue(events.toString(), key.isConnected())
        return events
    }

    @Test
    fun validationGivesTheKeysBatteryLevel() {
        val vm = validateKeyScreen(autoValidate = false)
        val events = searchTheKey(vm)
        command(vm, SdkRequest(SdkCommand.VALIDATE_KEY), events)
        val last = awaitMain({ events.lastOrNull() }) { it is Event.Validated || it is Event.Failed }
        assertEquals(Event.Validated(3), last)
    }

    @Test
    fun keepAliveRunsUntilStopped() {
        val vm = validateKeyScreen(autoValidate = false)
        val events = searchTheKey(vm)
        command(vm, SdkRequest(SdkCommand.KEEP_KEY_ALIVE), events)
        awaitMain({ key.commands.count { it == DeviceImpl.KEEP_ALIVE } }) { it >= 2 }
        command(vm, SdkRequest(SdkCommand.STOP_KEY_ALIVE), events)
        val sdk = vm.keyRepository.iseoSdkManager as DeviceController
        awaitMain({ sdk.validator!!.commandTask }) { it == null }
        val sent = key.commands.size
        // longer than the keep-alive period: nothing more reaches the key
        awaitMain({ key.commands.size }, KeepAliveTask.KEEP_ALIVE_MILLIS + 1000) { it > sent }
        assertEquals(sent, key.commands.size)
        assertTrue(key.isConnected())
    }

    /** The lock operation screen's view model as the app's DI builds it; the SDK initialised. */
    private fun lockOperationScreen(): LockOperationViewModel {
        KeyStub.powerOn()
        login = startApp()
        val vm = ViewModelProvider(login)[LockOperationViewModel::class.java]
        vm.initSdk(login)
        val sdk = (vm.initUseCase.iseoSdkManager as DeviceController).also { this.sdk = it }
        awaitMain({ sdk.validator }) { it != null }
        return vm
    }

    @Test
    fun theSearchAsksForWhatItLacks() {
        val vm = lockOperationScreen()
        val app = RuntimeEnvironment.getApplication()
        fun searchAsks(expected: LockState) {
            vm.startOperation(CylinderOperation.INSTALL, false)
            assertEquals(expected, awaitMain({ vm.state.value }) { it == expected })
            KeyStub.powerOn()
        }
        shadowOf(app).denyPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        searchAsks(LockState.ShowBluetoothPermission)
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        searchAsks(LockState.ShowLocationPermission)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        searchAsks(LockState.ShowGpsDisabled)
        shadowOf(app.getSystemService(BluetoothManager::class.java)!!.adapter).setEnabled(false)
        searchAsks(LockState.ShowBluetoothDisabled)
        assertEquals(0, key.advertise())
    }
}
