package app.valmerel

import android.Manifest
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import androidx.core.content.ContextCompat
import app.errorcode.ErrorCodes
import channels.Emitter
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import logging.Logger2
import sdk.SdkException
import keyerrors.KeyDeviceException

/**
 * Coroutine logic for searching an F9000 key.
 *
 * Checks, in order, Bluetooth support, the Bluetooth runtime permissions,
 * the location permission, the GPS provider and whether a connection exists
 * with Bluetooth enabled, and emits the matching event when a check fails.
 * Otherwise enrolls the user on the key described by [request] (when given),
 * optionally starts polling, and starts the scan. The flow stays open until
 * it is closed.
 *
 * @param request The Atlas address, registration code and polling flag, or null.
 * @param collector The channel to emit results into.
 */
internal suspend fun searchF9000Key(
    collector: ProducerScope<Any>,
    request: IseoSdkConfiguration?,
    manager: DeviceController
) {
    // A null adapter means the device has no Bluetooth. Each failed check sends one event and goes
    // straight to awaitClose.
    if (manager.bluetoothManager.adapter == null) {
        // Device does not support Bluetooth
        Logger2.log.debug("onBluetoothNotSupported")
        collector.trySend(DeviceEvent.Stopped.INSTANCE)
    } else {
        // Throws if no activity has been set on the manager, for example by initSdk.
        val context = manager.activity!!
        val permissionDenied = when {
            // Below Android 12 there are no Bluetooth runtime permissions to check.
            Build.VERSION.SDK_INT < Build.VERSION_CODES.S -> false
            else -> {
                // Android 12 and later need the Bluetooth runtime permissions
                ContextCompat.checkSelfPermission(context, "android.permission.BLUETOOTH_SCAN") != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(context, "android.permission.BLUETOOTH_CONNECT") != PackageManager.PERMISSION_GRANTED
            }
        }

        if (permissionDenied) {
            Logger2.log.debug("onBluetoothPermissionNotGranted")
            collector.trySend(DeviceEvent.Cancelled.INSTANCE)
        } else {
            if (ContextCompat.checkSelfPermission(manager.activity!!, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // Location permission not granted
                Logger2.log.debug("onLocationPermissionNotGranted")
                collector.trySend(DeviceEvent.Completed.INSTANCE)
            } else if (!manager.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                // GPS provider disabled
                Logger2.log.debug("onGpsDisabled")
                collector.trySend(DeviceEvent.Started.INSTANCE)
            } else {
                // With no connection, or one that is not open, scanning does not go ahead.
                if (manager.connection?.isOpen() != true) {
                    // Bluetooth adapter is not enabled
                    collector.trySend(ValidationEvent.ValidationNullResult.INSTANCE)
                } else {
                    // Clears the key and listener left by an earlier scan or validation.
                    manager.scanner = null
                    manager.listener = null


                    try {
                        // With a null request, enrollment is skipped and the existing keyProvider
                        // is kept. Otherwise the order is: open the channel, send the registration
                        // code, then read the status. Each later call uses the keyProvider set by
                        // the first.
                        request?.let { request ->
                            Logger2.log.debug("StartScan - start")
                            manager.keyProvider = manager.validator!!.openChannel(request.atlasAddress)
                            Logger2.log.debug("Atlas - ${request.atlasAddress}")
                            // The registration code is a credential, so only its presence is logged
                            Logger2.log.debug("Registration Code - ${if (request.registrationCode == null) "" else "***"}")
                            manager.validator!!.sendMessage(manager.keyProvider, request.registrationCode)
                            Logger2.log.debug("enrollUser")
                            val encoderId = manager.validator!!.readStatus(manager.keyProvider)
                            Logger2.log.debug("encoderId - $encoderId")
                            if (request.polling) {
                                // The listener gets the encoderId read just above.
                                manager.validator!!.startPolling(manager.keyProvider, PollingListener(
                                    Emitter { collector.trySend(it) },
                                    encoderId,
                                    manager
                                ))
                                Logger2.log.debug("start polling")
                            }
                        }
                        // The callback is registered before start2 begins the scan.
                        manager.connection!!.controller = KeyConnectListener(manager, Emitter { collector.trySend(it) })

                        manager.connection?.start2(false)

                        Logger2.log.debug("startScan")
                        collector.trySend(DeviceEvent.Failed.INSTANCE)
                    } catch (exc: KeyDeviceException) {
                        Logger2.log.error("startScan error - ${ErrorCodes.name(exc.keyValidationError)}  - ${exc.localizedMessage} ")

                        exc.keyValidationError.let { code ->
                            DeviceController.reportError(Emitter { collector.trySend(it) }, code)
                        }
                    } catch (exception: SdkException) {
                        // SDK failures are only logged. No event is sent, and the flow stays open.
                        Logger2.log.error("startScanKey error - ${exception.message}")
                    }
                }
            }
        }
    }
    // Suspends until the channel is closed or the scope is cancelled. There is nothing to release
    // on close.
    collector.awaitClose {  }
}
