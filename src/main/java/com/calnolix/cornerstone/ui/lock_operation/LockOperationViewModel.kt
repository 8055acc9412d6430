/*
 * Drives a lock-operation screen. It makes sure a URL is stored under ATLAS_URL and the lock SDK
 * is initialised, runs the key search, and turns SDK events and cylinder lookups into UiState
 * values posted on state. initSdk must run first, since it keeps the activity and stores the URL
 * that startOperation reads. SDK events go through applyConnectResult, which moves stage between 1
 * (waiting for a key), 3 (key validated) and 2 (idle) and starts validation and then
 * identification. checkCylinderName feeds its lookup into applyCylinderResult, which checks the
 * cylinder against operation and the replace flag and keeps it in cylinder or replacementCylinder.
 */
package com.calnolix.cornerstone.ui.lock_operation

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.result.ApiResult
import app.result.Outcome
import app.cornerstone.usecase.AtlasUseCase
import app.cornerstone.usecase.BookingUseCase2
import app.cornerstone.usecase.LockAssignmentUseCase
import app.cornerstone.usecase.LockInstallerUseCase
import app.cornerstone.usecase.LockMigrationUseCase
import app.valmerel.SdkCommand
import app.lock.operation.identifyLockByKeyEventsCoroutine
import app.lock.operation.startSearchCoroutine2
import app.lock.operation.stopSearchCoroutine2
import app.lock.operation.validateKeyCoroutine2
import app.model2.AccessPoint
import app.model2.Cylinder
import preferences.PreferencesManager
import app.request.NameRequest
import app.request.SdkRequest
import app.workinprogress.CylinderOperation
import apierrors.ApiErrorCode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import usecase.IseoSdkUseCase

class LockOperationViewModel(
    private val cylinderRepository: LockInstallerUseCase,
    val accessPointRepository: BookingUseCase2,
    val lockRepository: LockAssignmentUseCase,
    val connectUseCase: LockMigrationUseCase,
    val initUseCase: IseoSdkUseCase,
    private val programUseCase: AtlasUseCase,
    private val preferencesManager: PreferencesManager
) : ViewModel() {

    /**
     * Written with setValue, so every write must happen on the main thread; the collectors in
     * viewModelScope, which runs on the main dispatcher, meet this.
     */
    val state = MutableLiveData<UiState>()

    /**
     * Kept by initSdk; applyConnectResult reads it with !! to describe an SDK failure, so a Failed
     * event before initSdk throws.
     */
    var activity: Activity? = null
    var scannedLockId: String? = null
    /**
     * Search progress: 2 is idle, 1 means the SDK reported it is waiting for a key, 3 means the
     * key was validated; onResume only acts on 1.
     */
    var stage = 2
    var cylinder: Cylinder? = null
    /**
     * Cleared before every check applied to the replace slot, and filled only when that check
     * passes.
     */
    var replacementCylinder: Cylinder? = null
    var isReplacing = false
    /**
     * Read with !! by applyCylinderResult, so it must be non-null before a cylinder result is
     * applied.
     */
    var operation: CylinderOperation? = null

    fun initSdk(activity: Activity) {
        this.activity = activity
        // With no stored URL, it is fetched first, and the SDK is initialised only after the fetch
        // succeeds and the URL is saved.
        val atlasUrl = preferencesManager.sharedPreferences.getString("ATLAS_URL", null)
        if (atlasUrl == null) {
            viewModelScope.launch {
                programUseCase.execute(null).collect { outcome ->
                    when (outcome) {
                        is ApiResult.Success -> {
                            // The success payload is cast to String; saving it before init means
                            // startOperation can read it later.
                            preferencesManager.saveAtlasUrl(outcome.data as String)
                            initUseCase.execute(SdkRequest(SdkCommand.INIT, activity)).collect { connectState ->
                                applyConnectResult(this@LockOperationViewModel, connectState)
                            }
                        }
                        is ApiResult.Failure -> {
                            state.value = UiState.ShowAtlasNotConfigured
                        }
                        ApiResult.Loading -> {
                            state.value = UiState.Loading
                        }
                    }
                }
            }
        } else {
            // The URL is already known, so the screen shows Loading at once and goes straight to
            // SDK init.
            state.value = UiState.Loading
            viewModelScope.launch {
                initUseCase.execute(SdkRequest(SdkCommand.INIT, activity)).collect { connectState ->
                    applyConnectResult(this@LockOperationViewModel, connectState)
                }
            }
        }
    }

    fun onResume() {
        // Returning to the screen while the SDK waits for a key runs identification from key
        // events and drops stage back to idle, so a second resume does nothing.
        if (stage == 1) {
            // Runs on IO in a scope of its own rather than viewModelScope, so clearing the view
            // model does not cancel it.
            CoroutineScope(Dispatchers.IO).launch {
                identifyLockByKeyEventsCoroutine()
            }
            stage = 2
        }
    }

    fun startOperation(operation: CylinderOperation?, replace: Boolean) {
        this.operation = operation
        isReplacing = replace
        // Expects ATLAS_URL to be stored already, as initSdk does after a successful fetch; a
        // missing value makes the cast throw.
        val atlasUrl = preferencesManager.sharedPreferences.getString("ATLAS_URL", null) as String
        CoroutineScope(Dispatchers.IO).launch {
            startSearchCoroutine2(atlasUrl)
        }
    }

    /**
     * Switched on when the screen's content loses focus (LockOperationActivity).
     */
    fun setPairingModeEnabled(enabled: Boolean) {
        pairingMode = enabled
    }

    private var pairingMode = false

    /**
     * The search dialog's cancel: stops the key search and goes back to idle.
     */
    fun reset() {
        // Stage goes to idle at once, before the stop call runs on IO.
        stage = 2
        CoroutineScope(Dispatchers.IO).launch {
            stopSearchCoroutine2()
        }
    }

    /**
     * replace is not stored here; it only decides which slot and which states the result uses.
     */
    fun checkCylinderName(lockId: String, operation: CylinderOperation?, replace: Boolean) {
        this.operation = operation
        viewModelScope.launch {
            val mRequest = NameRequest(lockId)
            // Exceptions from the lookup are turned into a Failure by the use case's own catch.
            cylinderRepository.execute(mRequest).collect { outcome: Outcome<*> ->
                applyCylinderResult(this@LockOperationViewModel, outcome, replace, true)
            }
        }
    }

    /**
     * Maps a programming outcome to a state: success, a failure with its code and message,
     * loading, or Empty to Idle; any other outcome leaves state unchanged.
     */
    fun applyCheckResult(
        model: LockOperationViewModel,
        outcome: Outcome<*>
    ) {
        when (outcome) {
            is ApiResult.Success<*> -> {
                model.state.value = UiState.ShowProgramSuccess
            }
            is ApiResult.Failure -> {
                model.state.value = UiState.ShowError(outcome.apiError, outcome.apiMessage)
            }
            ApiResult.Loading -> {
                model.state.value = UiState.Loading
            }
            Outcome.Empty -> {
                model.state.value = UiState.Idle
            }
            else -> Unit
        }
    }

    /**
     * Checks a looked-up cylinder against operation. replace picks the slot (replacementCylinder
     * instead of cylinder) and the ToReplace states; omitCylinder true puts null in place of the
     * cylinder inside the posted states, as checkCylinderName always asks.
     */
    fun applyCylinderResult(model: LockOperationViewModel, outcome: Outcome<*>, replace: Boolean, omitCylinder: Boolean) {
        val cylinder: Cylinder
        when (outcome) {
            is ApiResult.Failure -> {
                // The target slot is cleared first so a failed check never leaves an earlier
                // cylinder in place.
                if (!replace) {
                    model.cylinder = null
                } else {
                    model.replacementCylinder = null
                }
                if (outcome.apiError == ApiErrorCode.CYLINDER_NOT_FOUND) {
                    if (replace) {
                        model.state.value = UiState.ShowCylinderNotFoundToReplace
                        return
                    } else {
                        // For the original cylinder, not found does not return: it falls to the
                        // end, where REMOVE or REPLACE then posts Finish.
                        model.state.value = UiState.ShowCylinderNotFound
                    }
                }else{
                    model.state.value = UiState.ShowError(outcome.apiError, outcome.apiMessage)
                    return
                }
            }
            // Loading leaves state and both slots untouched.
            ApiResult.Loading -> return
            is ApiResult.Success<*> -> {
                cylinder = outcome.data as Cylinder
                val cylinderData = if (!omitCylinder) cylinder else null
                if (!replace) {
                    // Cleared here as well; the slot is set again only when every check below
                    // passes.
                    model.cylinder = null
                } else {
                    model.replacementCylinder = null
                }
                // Cylinders still to be programmed skip the assignment checks.
                if(!cylinder.toBeProgrammed){
                    // Example: INSTALL with replace false and an access point set gives
                    // ShowAlreadyAssignedCylinder; REPLACE with replace true and an access point
                    // set gives the ToReplace variant, while REPLACE with replace false passes
                    // this check.
                    if ((cylinder.accessPoint != null) && (model.operation!! == CylinderOperation.INSTALL || (replace && model.operation!! == CylinderOperation.REPLACE)) ) {
                        if (replace) {
                            model.state.value = UiState.ShowAlreadyAssignedCylinderToReplace(cylinderData)
                        }else{
                            model.state.value = UiState.ShowAlreadyAssignedCylinder(cylinderData)
                        }
                        return
                    }
                    // Example: REMOVE with no access point gives ShowUnassignedCylinder; for
                    // REPLACE a missing access point is flagged only for the original cylinder,
                    // not the replacement.
                    if ((cylinder.accessPoint == null) &&( model.operation!! == CylinderOperation.REMOVE || (!replace && model.operation!! == CylinderOperation.REPLACE))) {
                        model.state.value = UiState.ShowUnassignedCylinder(cylinderData)
                        return
                    }
                    if(!replace){
                        model.cylinder = cylinder
                        // Two setValue calls in a row: an active observer receives both, while an
                        // inactive one only sees the access point state once it becomes active.
                        model.state.value = UiState.ShowCorrectCylinder(cylinderData)
                        val savedCylinder = model.cylinder!!
                        val accessPoint = savedCylinder.accessPoint
                        val accessPointName = savedCylinder.accessPointName
                        if(accessPoint != null && accessPointName != null){
                            model.state.value = UiState.ShowCylinderAccessPoint(AccessPoint(accessPoint,accessPointName))
                        }
                        return
                    }else{
                        model.replacementCylinder = cylinder
                        model.state.value = UiState.ShowCorrectCylinderToReplace(cylinderData)
                        return
                    }
                }
                else{
                    if (replace) {
                        model.state.value = UiState.ShowUnprogrammedCylinderToReplace(cylinderData)
                        return
                    } else {
                        // No return: for REMOVE or REPLACE this falls to the final check and posts
                        // Finish.
                        model.state.value = UiState.ShowUnprogrammedCylinder(cylinderData)
                    }
                }
            }
            Outcome.Empty -> {
                model.state.value = UiState.Idle
                return
            }
            else -> return
        }
        // Removal and replacement end once the original cylinder is not usable
        if (model.operation!! == CylinderOperation.REMOVE || model.operation!! == CylinderOperation.REPLACE) {
            // Reached only by the original cylinder's not-found and unprogrammed cases; every
            // other path returns earlier.
            model.state.value = UiState.Finish
        }
    }

    /**
     * SDK events drive the search in order: Waiting, then KeyReady, then Validated, each starting
     * the next step; Failed resets stage to idle. Events not listed leave state unchanged.
     */
    fun applyConnectResult(model: LockOperationViewModel, state: IseoSdkUseCase.Event) {
        when (state) {
            // The key search has started: the search dialog shows.
            IseoSdkUseCase.Event.Waiting -> {
                model.stage = 1
                model.state.value = UiState.ShowCylinderCheck
            }
            IseoSdkUseCase.Event.Connected -> {
                model.state.value = UiState.ShowLockConnected
            }
            is IseoSdkUseCase.Event.Failed -> {
                model.stage = 2
                model.state.value = UiState.ShowErrorMessage(state.error.getDescription(model.activity!!))
            }
            // The key was found: its serial number identifies the cylinder once it is validated.
            is IseoSdkUseCase.Event.KeyReady -> {
                model.scannedLockId = state.key
                model.state.value = UiState.ShowLockId(state.key)
                // Validation runs on IO in its own scope; the scanned key is kept first so it is
                // available afterwards.
                CoroutineScope(Dispatchers.IO).launch { model.validateKeyCoroutine2() }
            }
            is IseoSdkUseCase.Event.Validated -> {
                // Stage 3 keeps onResume from starting a second identification.
                model.stage = 3
                CoroutineScope(Dispatchers.IO).launch {
                    model.identifyLockByKeyEventsCoroutine()
                }
            }
            IseoSdkUseCase.Event.BluetoothNotSupported -> model.state.value = UiState.ShowBluetoothNotSupported
            IseoSdkUseCase.Event.BluetoothDisabled -> model.state.value = UiState.ShowBluetoothDisabled
            IseoSdkUseCase.Event.BluetoothPermissionMissing -> model.state.value = UiState.ShowBluetoothPermission
            IseoSdkUseCase.Event.LocationPermissionMissing -> model.state.value = UiState.ShowLocationPermission
            IseoSdkUseCase.Event.GpsDisabled -> model.state.value = UiState.ShowGpsDisabled
            else -> Unit
        }
    }

    /**
     * Cylinder fields are null whenever omitCylinder was true. ShowLockId and ShowErrorMessage are
     * plain classes, so two instances with the same text are not equal.
     */
    sealed class UiState {
        object ShowNoLockFound : UiState()
        object ShowLockNotFound : UiState()
        object ShowConnecting : UiState()
        object ShowDisconnected : UiState()
        object ShowLockConnected : UiState()
        object Finish : UiState()
        class ShowLockId(val lockId: String) : UiState()
        object ShowAtlasNotConfigured : UiState()
        object ShowBluetoothDisabled : UiState()
        object ShowBluetoothPermission : UiState()
        object ShowBluetoothNotSupported : UiState()
        object ShowGpsDisabled : UiState()
        object ShowLocationPermission : UiState()
        data class ShowAlreadyAssignedCylinder(val cylinder: Cylinder?) : UiState()
        data class ShowAlreadyAssignedCylinderToReplace(val cylinder: Cylinder?) : UiState()
        object ShowLoadingLock : UiState()
        object ShowPairing : UiState()
        data class ShowCorrectCylinder(val cylinder: Cylinder?) : UiState()
        data class ShowCorrectCylinderToReplace(val cylinder: Cylinder?) : UiState()
        object ShowCylinderNotFound : UiState()
        object ShowCylinderNotFoundToReplace : UiState()
        data class ShowUnprogrammedCylinder(val cylinder: Cylinder?) : UiState()
        data class ShowUnprogrammedCylinderToReplace(val cylinder: Cylinder?) : UiState()
        data class ShowUnassignedCylinder(val cylinder: Cylinder?) : UiState()
        object ShowProgramSuccess : UiState()
        object Loading : UiState()
        data class ShowCylinderAccessPoint(val accessPoint: AccessPoint) : UiState()
        object ShowCylinderCheck : UiState()
        data class ShowError(val apiError: ApiErrorCode, val apiMessage: String?) : UiState()
        class ShowErrorMessage(val error: String) : UiState()
        object Idle : UiState()
    }
}
