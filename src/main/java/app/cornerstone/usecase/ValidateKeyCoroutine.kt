/*
 * Turns an SdkRequest into one iseoSdkManager call chosen by its action, and re-emits what that
 * call's flow reports as Event values on result. Each flow is collected until it ends, so the call
 * suspends for that long. Search events are mapped inline. The stop, keep-alive, polling and
 * validate flows all go through emitValidationEvent.
 */
package app.cornerstone.usecase

import usecase.IseoSdkUseCase
import usecase.IseoSdkUseCase.Event
import app.valmerel.IseoState
import app.valmerel.DeviceEvent
import app.valmerel.SdkCommand
import app.valmerel.ValidationEvent
import app.request.SdkRequest
import kotlinx.coroutines.flow.FlowCollector

suspend fun IseoSdkUseCase.validateKey(
    result: FlowCollector<Event>,
    iseoRequest: SdkRequest?
) {
    // A null request makes the call a no-op, and nothing is emitted.
    iseoRequest?.let { iseoRequest ->
        when (iseoRequest.action) {
            SdkCommand.INIT -> {
                // INIT needs a non-null activity, because the !! throws before init is called.
                iseoSdkManager.init(iseoRequest.activity!!).collect { event ->
                    when (event) {
                        // Only the Idle state is reported, as Connected. This when has no else, so
                        // any other state is dropped.
                        IseoState.Idle.INSTANCE -> result.emit(Event.Connected)
                    }
                }
            }

            SdkCommand.SEARCH_KEY -> {
                // Branch order matters: AutonomousModeChange is also a ValidationEvent, so it must
                // stay above the general ValidationEvent branch, which passes every other
                // validation event to emitValidationEvent. Events matching no branch emit nothing.
                iseoSdkManager.searchF9000Key(iseoRequest.configuration).collect { event ->
                    when (event) {
                        // The device events are named unlike what they report: Failed is sent
                        // when the scan starts, Stopped, Cancelled, Completed and Started when
                        // Bluetooth is missing, its permission, the location permission or GPS.
                        DeviceEvent.Failed.INSTANCE -> result.emit(Event.Waiting)
                        DeviceEvent.Stopped.INSTANCE -> result.emit(Event.BluetoothNotSupported)
                        DeviceEvent.Started.INSTANCE -> result.emit(Event.GpsDisabled)
                        is DeviceEvent.KeyFound ->
                            result.emit(Event.KeyReady(event.keySN))

                        is ValidationEvent.AutonomousModeChange ->
                            result.emit(
                                Event.AutonomousModeChanged(
                                    event.encoderId, event.autonomousMode
                                )
                            )

                        DeviceEvent.Completed.INSTANCE -> result.emit(Event.LocationPermissionMissing)
                        is ValidationEvent -> {
                            result.emitValidationEvent(event)
                        }

                        DeviceEvent.Cancelled.INSTANCE -> result.emit(Event.BluetoothPermissionMissing)
                    }
                }
            }

            // These five actions differ only in the manager call: every event they collect, of any
            // type, becomes exactly one Event.
            SdkCommand.STOP_SEARCH -> {
                iseoSdkManager.stopSearch().collect { event ->
                    result.emitValidationEvent(event)
                }
            }

            SdkCommand.KEEP_KEY_ALIVE -> {
                iseoSdkManager.keepKeyAlive().collect { event ->
                    result.emitValidationEvent(event)
                }
            }

            SdkCommand.STOP_KEY_ALIVE -> {
                iseoSdkManager.stopKeyAlive().collect { event ->
                    result.emitValidationEvent(event)
                }
            }

            SdkCommand.STOP_POLLING -> {
                iseoSdkManager.stopPolling().collect { event ->
                    result.emitValidationEvent(event)
                }
            }

            SdkCommand.VALIDATE_KEY -> {
                iseoSdkManager.validateKey(iseoRequest.configuration).collect { event ->
                    result.emitValidationEvent(event)
                }
            }

            // This action collects no flow, so the caller gets no Event back.
            SdkCommand.SKIP_FW_UPDATE -> iseoSdkManager.skipFirmwareUpdate()
        }
    }
}

/**
 * Emits the [Event] that one SDK validation event stands for; events with nothing to report emit
 * [Event.Idle].
 */
suspend fun FlowCollector<Event>.emitValidationEvent(event: Any) {
    // The when is an expression, so each call emits exactly one Event. For example, a
    // ProgressUpdate with progress 3 and total 10 becomes Event.Progress(3, 10).
    emit(
        when (event) {
            is ValidationEvent.ValidationSuccess -> Event.Validated(event.batteryLevel)
            is ValidationEvent.ValidationError -> Event.Failed(event.error)
            ValidationEvent.ValidationNullResult.INSTANCE -> Event.BluetoothDisabled
            ValidationEvent.FirmwareUpdateStarted.INSTANCE -> Event.Ready
            is ValidationEvent.ProgressUpdate -> Event.Progress(event.progress, event.total)
            is ValidationEvent.FirmwareUpdateError -> Event.FirmwareFailed(event.firmErrorCode)
            ValidationEvent.FirmwareUpdateSkipped.INSTANCE -> Event.Succeeded
            is ValidationEvent.AutonomousModeChange -> Event.AutonomousModeChanged(event.encoderId, event.autonomousMode)
            else -> Event.Idle
        }
    )
}
