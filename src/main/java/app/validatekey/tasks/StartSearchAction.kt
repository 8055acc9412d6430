/*
 * Starts a key search by sending the SEARCH_KEY SDK command, configured with the given key string,
 * through the key repository, and passes each raw event to the model's handleEvent.
 */
package app.validatekey.tasks

import com.calnolix.cornerstone.ui.validate_key.ValidateKeyViewModel
import kotlinx.coroutines.flow.collect
import app.valmerel.IseoSdkConfiguration
import app.valmerel.SdkCommand
import app.request.SdkRequest

// Scan for a key
suspend fun startSearch(model: ValidateKeyViewModel, key: String) {
    val request = SdkRequest(
        action = SdkCommand.SEARCH_KEY,
        configuration = IseoSdkConfiguration(key)
    )
    model.keyRepository.execute(request).collect { rawResult -> model.handleEvent(rawResult) }
}
