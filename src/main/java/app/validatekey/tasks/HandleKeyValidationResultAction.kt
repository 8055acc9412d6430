/*
 * Sends the skip-firmware-update SDK command through the key repository and hands every raw
 * emitted event to the model's handleEvent.
 */
package app.validatekey.tasks

import com.calnolix.cornerstone.ui.validate_key.ValidateKeyViewModel
import kotlinx.coroutines.flow.collect
import app.request.SdkRequest
import app.valmerel.SdkCommand

suspend fun handleKeyValidationResult(model: ValidateKeyViewModel) {
    val request = SdkRequest(
        action = SdkCommand.SKIP_FW_UPDATE
    )
    model.keyRepository.execute(request).collect { rawResult -> model.handleEvent(rawResult) }
}
