package timing

import kotlinx.coroutines.delay

/** How long validation waits after enrolment before it talks to the key. */
const val PAUSE_MILLIS = 500L

suspend fun pause() = delay(PAUSE_MILLIS)
