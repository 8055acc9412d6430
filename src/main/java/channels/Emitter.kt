package channels

/**
 * Where the SDK's Java listeners send their events; Kotlin callers hand in
 * `Emitter { channel.trySend(it) }`, since Java cannot call `trySend` itself.
 */
fun interface Emitter {
    fun emit(value: Any)
}
