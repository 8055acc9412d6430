package network

import java.io.IOException

/** Thrown by ConnectivityInterceptor when the device has no network. */
class NoConnectivityException : IOException("No internet connection")
