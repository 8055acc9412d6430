/*
 * Runs a key-validation screen. It makes sure a URL is stored under ATLAS_URL, fetching and saving
 * it once if absent, then sends the SDK its INIT command and turns the SDK's events into UiState
 * values on one state flow. The events of each SDK command are collected and passed to
 * handleEvent, which also moves the numeric step that onPrimaryAction reads to choose between
 * starting a search, stopping it, or going back to idle. initSdk must run first, because later
 * events read the activity, session id and site it stores.
 */
package com.calnolix.cornerstone.ui.validate_key

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.result.ApiResult
import apierrors.ApiErrorCode
import app.valmerel.SdkCommand
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.model2.Site
import app.model2.WorkActivity
import preferences.PreferencesManager
import app.request.SdkRequest
import app.validatekey.tasks.bookOnSite
import app.validatekey.tasks.checkKeyAssignment
import app.validatekey.tasks.handleKeyValidationResult
import app.validatekey.tasks.keepKeyAlive
import app.validatekey.tasks.startSearch
import app.cornerstone.usecase.AtlasUseCase
import app.cornerstone.usecase.GetItemByKeyUseCase
import app.cornerstone.usecase.KeyLookupUseCase
import usecase.IseoSdkUseCase
import app.cornerstone.usecase.SiteNowUseCase

/**
 * keyRepository carries every SDK command sent here, while sdk is only used to obtain the URL that
 * is then saved to preferences.
 */
class ValidateKeyViewModel(
    val keyRepository: IseoSdkUseCase,
    private val sdk: AtlasUseCase,
    val config: KeyLookupUseCase,
    val telemetry: GetItemByKeyUseCase,
    val analytics: SiteNowUseCase,
    private val preferencesManager: PreferencesManager,

) : ViewModel() {
    private val _state: MutableStateFlow<UiState> = MutableStateFlow(UiState.Initial)
    /**
     * The state observers read; the key tasks (app.validatekey.tasks) write it too.
     */
    val state: MutableStateFlow<UiState> get() = _state

    // 1 = searching, 2 = idle, 3 = key validated
    var step = 2
    /**
     * Filled only by a KeyReady event; validateKey and the Validated branch dereference it with
     * !!, so they rely on a KeyReady having arrived first.
     */
    var licenseKey: String? = null
    private var sessionId: String? = null
    private var activity: Activity? = null

    /**
     * Starts true but initSdk always overwrites it; it decides whether a ready key is validated at
     * once or kept alive and checked instead.
     */
    private var autoValidate: Boolean = true
    private var pendingTask: Site? = null

    fun initSdk(
        activity: Activity,
        autoValidate: Boolean,
        job: Site?,
        uuid: String?
    ) {
        this.activity = activity
        this.autoValidate = autoValidate
        this.pendingTask = job
        this.sessionId = uuid
        // Without a stored Atlas URL, fetch it before initialising the SDK
        val alUrl = preferencesManager.sharedPreferences.getString("ATLAS_URL", null)
        // The fetch runs only when nothing is stored yet, so after one successful fetch later
        // calls skip straight to INIT.
        if (alUrl == null) {
            viewModelScope.launch {
                sdk.execute(null).collect { it1 ->
                    when (it1) {
                        is ApiResult.Success -> {
                            // Saved before INIT is sent, so a later idle press in onPrimaryAction
                            // finds the URL instead of returning early.
                            preferencesManager.saveAtlasUrl(it1.data)
                            _state.value = UiState.Ready
                            // This inner collect suspends the outer one, so any further results
                            // from the URL flow wait until the INIT event flow finishes.
                            keyRepository.execute(SdkRequest(SdkCommand.INIT, activity)).collect {
                                handleEvent(it)
                            }
                        }

                        // While loading the screen already shows Ready, even though INIT has not
                        // been sent yet.
                        ApiResult.Loading -> {
                            _state.value = UiState.Ready
                        }

                        is ApiResult.Failure -> {
                            // On failure INIT is never sent, and the screen stays at Timeout until
                            // initSdk is called again.
                            _state.value = UiState.Timeout
                        }
                    }
                }
            }
        } else {
            _state.value = UiState.Ready
            viewModelScope.launch {
                keyRepository.execute(SdkRequest(SdkCommand.INIT, activity)).collect {
                    handleEvent(it)
                }
            }
        }
    }

    fun onPrimaryAction() {
        when (step) {
            // idle: start searching
            2 -> {
                // Starting a search relies on the URL already being stored in preferences; without
                // it the press does nothing.
                val alUrl = preferencesManager.sharedPreferences.getString("ATLAS_URL", null) ?: return
                _state.value = UiState.Searching
                viewModelScope.launch {
                    startSearch(this@ValidateKeyViewModel, alUrl)
                }
            }

            // searching: stop the search
            1 -> {
                // Stopped is shown immediately, before the stop commands run in the coroutine.
                _state.value = UiState.Stopped
                stopSearch()
            }

            // key validated: back to idle
            3 -> {
                step = 2
                _state.value = UiState.Stopped
            }
        }
    }

        /**
         * Shows the key being validated, then lets the VALIDATE_KEY events reach handleEvent,
         * where Validated or Failed end the attempt.
         */
        fun validateKey() {
            _state.value = UiState.Validating(key = licenseKey!!)
            viewModelScope.launch {
                keyRepository.execute(SdkRequest(SdkCommand.VALIDATE_KEY)).collect {
                    handleEvent(it)
                }
            }
        }

    fun stopSearch() {
        viewModelScope.launch {
            keyRepository.execute(SdkRequest(SdkCommand.STOP_SEARCH)).collect {
                handleEvent(it)
            }
            // Runs only after the STOP_SEARCH flow has completed, because both collects share one
            // coroutine.
            keyRepository.execute(SdkRequest(SdkCommand.STOP_KEY_ALIVE)).collect {
                handleEvent(it)
            }
        }
        // Set synchronously, so step is already 2 when onPrimaryAction returns, before either stop
        // command has been sent.
        step = 2
    }

    fun handleEvent(event: IseoSdkUseCase.Event) {
        when (event) {
            IseoSdkUseCase.Event.Idle -> _state.value = UiState.Idle
            IseoSdkUseCase.Event.Ready -> {
                viewModelScope.launch {
                    // The Ready event does not change the state here; the result handling is left
                    // to the task, which receives this view model.
                    handleKeyValidationResult(this@ValidateKeyViewModel)
                }
            }

            is IseoSdkUseCase.Event.KeyReady -> {
                licenseKey  = event.key
                _state.value = UiState.Ready
                // With autoValidate the key goes straight to VALIDATE_KEY; otherwise two separate
                // coroutines keep the key alive and check its assignment concurrently.
                if(autoValidate) validateKey()
                else {
                    viewModelScope.launch {
                        keepKeyAlive(this@ValidateKeyViewModel)
                    }

                    //check current assignment
                    viewModelScope.launch {
                        checkKeyAssignment(this@ValidateKeyViewModel)
                    }
                }
            }


            is IseoSdkUseCase.Event.Failed -> {
                step = 2
                // Needs initSdk to have set the activity, since the error text is built from it;
                // step 2 lets the next press start a new search.
                val message = event.error.getDescription(activity!!)
                _state.value = UiState.Failed(message)
            }

            IseoSdkUseCase.Event.Succeeded -> _state.value = UiState.Success
            IseoSdkUseCase.Event.Connected -> {}

            //-------- SEARCH RELATED INFO -------
            IseoSdkUseCase.Event.Waiting -> {
                // Waiting moves step to 1, so the next primary press stops the search instead of
                // starting another.
                step = 1
            }
            is IseoSdkUseCase.Event.Validated -> {
                // Step 3 makes the next primary press return to idle.
                step = 3
            // result codes other than 4 get no separate handling
            if(event.code != 4) {
            }

                if(autoValidate) {
                    _state.value = UiState.Validated(key = licenseKey!!)
                    //Do booking
                    val task = pendingTask
                    // Booking happens only when initSdk received a site; for example, a null site
                    // just shows Validated, while a site with a null uuid fails at the !! below.
                    if(task != null) {
                        val id = sessionId!!
                        viewModelScope.launch {
                            bookOnSite(this@ValidateKeyViewModel, task, id)
                        }
                    }
                } else {
                    _state.value = UiState.KeyReady(key = licenseKey!!)
                }
            }

            else -> Unit
        }
    }

/**
 * Every screen state the flow can carry; the objects hold no data, while the classes carry the
 * key, error text, activity or API error to show.
 */
sealed class UiState {
    object Initial : UiState()
    object Connecting : UiState()
    object Ready : UiState()
    object Timeout : UiState()
    class WorkStarted(val workActivity: WorkActivity) : UiState()
    object Checking: UiState()
    object Retrying: UiState()
    object Idle: UiState()
    object Paused: UiState()
    object Cancelled: UiState()
    object Unsupported : UiState()
    object Stopped : UiState()
    object Searching : UiState()
    class Failed(val error: String) : UiState()
    class KeyReady(val key: String) : UiState()
    class Validating(val key: String) : UiState()
    class Validated(val key: String) : UiState()
    object Success : UiState()
    data class ShowError(
        val apiError: ApiErrorCode,
        val apiMessage: String?,
    ) : UiState()

    class ShowApiError(
        val apiError: ApiErrorCode,
        val apiMessage: String?,
    ) : UiState()
}

}
