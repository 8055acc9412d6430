package app.valmerel

import app.util2.ValidationUtils
import app.errorcode.ErrorCodes
import channels.Emitter
import errors3.CodedException
import firmware.FirmwareErrors
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import logging.Logger2
import timing.pause
import keyerrors.KeyDeviceException

/**
 * Coroutine logic for validating a key.
 *
 * Enrolls the user on the key described by [request] (when given), validates
 * the key and emits the outcome into [collector]. A requested firmware update
 * emits [ValidationEvent.FirmwareUpdateStarted]. Validation errors are reported
 * through [DeviceController.reportError]; firmware update errors become
 * [ValidationEvent.FirmwareUpdateError]. The found key and its listener are
 * cleared afterwards and the flow stays open until it is closed.
 *
 * @param request The Atlas address and registration code of the key, or null.
 * @param collector The channel to emit results into.
 */
internal suspend fun validateKey(
    collector: ProducerScope<Any>,
    request: IseoSdkConfiguration?,
    manager: DeviceController
) {
    try {
        // With a null request, enrollment is skipped. Validation then uses the keyProvider left by
        // an earlier scan.
        request?.let { request ->
            manager.keyProvider = manager.validator!!.openChannel(request.atlasAddress)
            Logger2.log.debug("Atlas - ${request.atlasAddress}")
            // The registration code is a credential, so only its presence is logged
            Logger2.log.debug("Registration Code - ${if (request.registrationCode == null) "" else "***"}")
            manager.validator!!.sendMessage(manager.keyProvider, request.registrationCode)
            Logger2.log.debug("enrollUser")
            val encoderId = manager.validator!!.readStatus(manager.keyProvider)
            Logger2.log.debug("encoderId - $encoderId")
        }

        pause()

        Logger2.log.debug("validateKey - ${manager.scanner?.getName()}")

        val validationResult = manager.validator!!.executeCommand(manager.keyProvider, manager.listener, FirmwareUpdateListener(Emitter { collector.trySend(it) }))
        // FirmwareUpdateStarted is sent before the outcome is reported.
        if (validationResult!!.isEnabled) {
            Logger2.log.debug("updateFirmwareRequested")
            collector.trySend(ValidationEvent.FirmwareUpdateStarted.INSTANCE)
        }
        // This value is only logged, by its validation code name.
        val code = validationResult.getBatteryLevel()
        val msg = ValidationUtils.validationCodeName(code)
        Logger2.log.debug("onValidationResult - $msg")
        DeviceController.reportOutcome(manager, Emitter { collector.trySend(it) }, validationResult)
    } catch (exc: KeyDeviceException) {
        Logger2.log.error("onValidationError - ${ErrorCodes.name(exc.keyValidationError)} - ${exc.localizedMessage}")

        exc.keyValidationError.let { code ->
            DeviceController.reportError(Emitter { collector.trySend(it) }, code)
        }
    } catch (exc: CodedException) {
        // Firmware update failures do not go through reportError. They are sent as
        // FirmwareUpdateError.
        Logger2.log.error("onFirmwareUpdateError - ${FirmwareErrors.nameOf(exc.code)} - ${exc.localizedMessage}")

        exc.code.let { code ->
            collector.trySend(
                ValidationEvent.FirmwareUpdateError(code)

            )
        }
    }
    // Runs after success and after either caught exception. Any other exception skips this and
    // awaitClose.
    manager.scanner = null
    manager.listener = null
    // Keeps the flow open until the channel is closed or the scope is cancelled.
    collector.awaitClose {  }
}
