package app.valmerel

import android.app.Activity
import app.helpers.LocationModule
import app.keychain.BleOptions
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger2
import sdk.SdkException
import session.ActivityHolder

/**
 * Initializes the SDK directly — emits [IseoState.Idle] when done.
 *
 * @param manager The [DeviceController] instance.
 * @param activity The current Android [Activity].
 * @param output The flow collector to emit the resulting [IseoState].
 */
internal suspend fun initSdk(
    output: FlowCollector<IseoState>,
    manager: DeviceController,
    activity: Activity
) {
    manager.activity = activity
    ActivityHolder.current = activity

    // An SdkException here is logged and init stops without emitting Idle.
    try {
        val scanner = LocationModule.createConnection()
        manager.connection = scanner
        manager.connection!!.noise = -60

        manager.validator = BleOptions.createValidator(manager.connection)
    } catch (error: SdkException) {
        Logger2.log.exception(error)
        return
    }

    Logger2.log.debug("Init end")
    // Idle is emitted only when setup succeeded.
    output.emit(
        IseoState.Idle.INSTANCE
    )
}
