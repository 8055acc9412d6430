/*
 * Turns a numeric validation error kind, counted from one, into a ValidationEvent and emits it to
 * the given flow collector. Most kinds wrap an IseoError in a ValidationError.
 */
package app.valmerel

import app.model2.IseoError
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps a validation error kind to a [ValidationEvent] and emits it.
 *
 * @param errorCode The validation error kind, numbered from one.
 */
internal suspend fun handleValidationError(
    collector: FlowCollector<ValidationEvent>,
    errorCode: Int
) {
    // Subtracting one makes the cases zero-based, so errorCode 2 becomes 1 and emits
    // V364_MALFORMED_URL. Codes below 1 or above 14 match no branch and emit nothing.
    when (errorCode - 1) {
        0 -> collector.emit(ValidationEvent.ValidationError(IseoError.GENERIC))
        1 -> collector.emit(ValidationEvent.ValidationError(IseoError.V364_MALFORMED_URL))
        2 -> collector.emit(ValidationEvent.ValidationError(IseoError.CONTEXT_ERROR))
        3 -> collector.emit(ValidationEvent.ValidationError(IseoError.V364_NO_CONNECTION))
        4 -> collector.emit(ValidationEvent.ValidationError(IseoError.V364_UNREACHABLE))
        5 -> collector.emit(ValidationEvent.ValidationError(IseoError.ENROLL_ERROR))
        6 -> collector.emit(ValidationEvent.ValidationError(IseoError.KEY_NOT_FOUND))
        7 -> collector.emit(ValidationEvent.ValidationError(IseoError.KEY_ERROR))
        8 -> collector.emit(ValidationEvent.ValidationError(IseoError.KEY_CONNECTION_FAIL))
        9 -> collector.emit(ValidationEvent.ValidationError(IseoError.KEY_BOOTLOADER_MODE))
        // errorCode 11 emits the bare ValidationNullResult singleton, not a ValidationError. The
        // next case, errorCode 12, instead wraps VALIDATION_NULL_RESULT as an error.
        10 -> collector.emit(ValidationEvent.ValidationNullResult.INSTANCE)
        11 -> collector.emit(ValidationEvent.ValidationError(IseoError.VALIDATION_NULL_RESULT))
        12 -> collector.emit(ValidationEvent.ValidationError(IseoError.INVALID_INIT_CODE))
        13 -> collector.emit(ValidationEvent.ValidationError(IseoError.DEVICE_ALREADY_INITIALIZED))
    }
}
