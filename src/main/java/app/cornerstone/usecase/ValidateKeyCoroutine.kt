package app.cornerstone.usecase

import app.cornerstone.usecase.ValidateKeyUseCase.Event
import app.valmerel.IseoState
import app.valmerel.DeviceEvent
import app.valmerel.ValidationEvent
import app.request.IseoRequest
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect

suspend fun ValidateKeyUseCase.validateKey(
    result: FlowCollector<Event>,
    iseoRequest: IseoRequest?
) {
    // A null request emits nothing. Otherwise the chosen command's flow is collected to completion
    // before this returns.
    iseoRequest?.let { iseoRequest ->
        when (iseoRequest.iseoSdkManagerCommand) {
            // activity must be non-null for this command. Permission is reported only when the
            // search reaches Idle, and other states emit nothing.
            IseoSdkManagerCommand.RequestPermission -> {
                iseoSdkManager.startSearch(iseoRequest.activity!!).collect { event ->
                    when (event) {
                        IseoState.Idle -> result.emit(Event.PermissionGranted)
                    }
                }
            }

            IseoSdkManagerCommand.ValidateKeyOnboarding -> {
                iseoSdkManager.connect(iseoRequest.iseoSdkConfiguration).collect { event ->
                    when (event) {
                        DeviceEvent.Failed -> result.emit(Event.Failed)
                        DeviceEvent.Stopped -> result.emit(Event.Stopped)
                        DeviceEvent.Started -> result.emit(Event.Started)
                        is DeviceEvent.KeyFound ->
                            result.emit(Event.KeyFound(event.keySN))

                        is ValidationEvent.AutonomousModeChange ->
                            result.emit(
                                Event.AutonomousModeChanged(

                                )
                            )

                        DeviceEvent.Completed -> result.emit(Event.Completed)
                        is ValidationEvent -> {
                            // AutonomousModeChange is matched earlier and emits
                            // AutonomousModeChanged, so it never reaches this branch.
                            result.emitValidationEvent(event)
                        }

                        DeviceEvent.Cancelled -> result.emit(Event.Cancelled)
                    }
                }
            }

            // This command and the keep-alive, stop-keep-alive, release-device and polling
            // commands pass every event to emitValidationEvent.
            IseoSdkManagerCommand.ValidateKeyRouting -> {
                iseoSdkManager.stopSearch().collect { event ->
                    result.emitValidationEvent(event)
                }
            }

            IseoSdkManagerCommand.KeepKeyAlive -> {
                iseoSdkManager.keepKeyAlive().collect { event ->
                    result.emitValidationEvent(event)
                }
            }

            IseoSdkManagerCommand.StopKeyAlive -> {
                iseoSdkManager.stopKeyAlive().collect { event ->
                    result.emitValidationEvent(event)
                }
            }

            IseoSdkManagerCommand.ReleaseDevice -> {
                iseoSdkManager.stopPolling().collect { event ->
                    result.emitValidationEvent(event)
                }
            }

            IseoSdkManagerCommand.ValidateKeyRoutineWithPollingDevice -> {
                iseoSdkManager.validateKey(iseoRequest.iseoSdkConfiguration).collect { event ->
                    result.emitValidationEvent(event)
                }
            }

            // This command emits no event to result.
            IseoSdkManagerCommand.ReleaseArtemisSdk -> iseoSdkManager.release()
        }
    }
}
