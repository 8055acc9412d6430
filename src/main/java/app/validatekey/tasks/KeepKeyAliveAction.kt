/*
 * Sends the keep-key-alive SDK command through the key repository and forwards each raw event to
 * the model's handleEvent until the flow completes.
 */
package app.validatekey.tasks

import com.calnolix.cornerstone.ui.validate_key.ValidateKeyViewModel
import kotlinx.coroutines.flow.collect
import app.request.SdkRequest
import app.valmerel.SdkCommand

suspend fun keepKeyAlive(model: ValidateKeyViewModel) {
    val request = SdkRequest(
        action = SdkCommand.KEEP_KEY_ALIVE
    )
    model.keyRepository.execute(request).collect { rawResult -> model.handleEvent(rawResult) }
}
