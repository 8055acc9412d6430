package apierrors

import android.content.Context
import com.calnolix.cornerstone.R

/**
 * Error codes handling the errors from API.
 * Codes below 10 are reserved for some common failures
 */
enum class ApiErrorCode (
    var id: Int, private val resource: Int, var apiMessage: String? = null
) {
    /**
     * Entries 1 to 4 are the common failures below 10. Ids elsewhere repeat (40401 for
     * KEY_NOT_FOUND and SITE_NOT_FOUND, 40901 for KEY_ALREADY_ASSIGNED_TO_ANOTHER_USER and
     * USER_IS_ALREADY_BOOKED_ON), so an id alone does not pick out one entry. Because id and
     * apiMessage are var on a shared enum constant, any assignment is seen by every holder of that
     * constant.
     */
    GENERIC(1, R.string.generic_error),
    NO_INTERNET_CONNECTION(2, R.string.no_internet_connection),
    MAPPER_INCOMPLETE_OBJECT(3, R.string.mapper_incomplete_object),
    SERVICE_DOWN(4, R.string.service_down),


    // Keyservice errors from the various sub-services

    /**
     * HTTP response 409 CONFLICT - code 20401 - key is already granted.
     */
    KEY_ALREADY_ASSIGNED_TO_USER(20401, R.string.key_already_assigned_to_user),

    /**
     * HTTP response 404 NOT_FOUND - code 40401 - key not found
     */
    KEY_NOT_FOUND(40401, R.string.key_not_found),

    /**
     * HTTP response 401 UNAUTHORIZED - code 40101 - user not found
     */
    USER_NOT_FOUND(40101, R.string.user_not_found),

    /**
     * HTTP response 404 NOT_FOUND - code 40401 - site not found
     */
    SITE_NOT_FOUND(40401, R.string.site_not_found),

    /**
     * HTTP response 404 NOT_FOUND - code 404 - registration request not found (NinjaCredentialService)
     */
    REGISTRATION_REQUEST_NOT_FOUND(404, R.string.registration_request_not_found),

    /**
     * HTTP response 403 FORBIDDEN - User is not installer. Error when fetching boxes and cylinders of a keyring
     */
    USER_IS_NOT_INSTALLER(40302, R.string.user_is_not_installer),

    /**
     * HTTP response 403 FORBIDDEN - Lock belongs to another system. This error is returned when trying to manage a lock for modul of a system and it doesn't have the rights.
     */
    LOCK_BELONGS_TO_ANOTHER_SYSTEM(40303, R.string.lock_belongs_to_another_system),

    /**
     * HTTP response 403 FORBIDDEN - Lock is not valid anymore - code 40403 - wrong lock Id
     */
    CYLINDER_NOT_FOUND(40403, R.string.wrong_lock_id),

    /**
     * HTTP response 404 NOT_FOUND - code 40404 - access points not found
     */
    ACCESS_POINT_NOT_FOUND(40404, R.string.access_points_not_found),

    /**
     * HTTP response 404 NOT_FOUND - code 40405 - key not found
     */
    KEY_NOT_FOUND_IN_SYSTEM(40405, R.string.key_not_found),

    NO_RECENT_EVENTS_OF_KEY(40406, R.string.no_recent_events_of_key),


    /**
     * HTTP response 409 CONFLICT - code 40901 - key is already assigned to another user
     */
    KEY_ALREADY_ASSIGNED_TO_ANOTHER_USER(40901, R.string.key_already_assigned_to_another_user),

    /**
     * HTTP response 409 CONFLICT - USER_IS_ALREADY_BOOKED_ON
     */
    USER_IS_ALREADY_BOOKED_ON(40901, R.string.user_is_already_booked_on),

    /**
     * HTTP response 409 CONFLICT USER_IS_NOT_BOOKED_ON
     */
    USER_IS_NOT_BOOKED_ON(40902, R.string.user_is_not_booked_on),


    /**
     * HTTP Response 403 FORBIDDEN PIN_NOT_VALID
     */
    PIN_NOT_VALID(40904, R.string.pin_not_valid),

    /**
     * HTTP Response 403 FORBIDDEN PIN_HAS_EXPIRED
     */
    PIN_HAS_EXPIRED(40905, R.string.pin_has_expired),

    /**
     * HTTP Response 401 UNAUTHORIZED NO_PHONE_NUMBER
     */
    NO_PHONE_NUMBER(40102, R.string.no_phone_number),

    /**
     * HTTP Response 401 UNAUTHORIZED TWO_PASSWORDS_GENERATION
     */
    TWO_PASSWORDS_GENERATION(40103, R.string.two_passwords_generation),

    /**
     * HTTP Response 401 UNAUTHORIZED MAXIMUM_OF_PASSWORDS_GENERATED
     */
    MAXIMUM_OF_PASSWORDS_GENERATED(40104, R.string.maximum_of_passwords_generated),

    /**
     * HTTP Response 401 UNAUTHORIZED OTP_GENERIC_ERROR
     */
    OTP_GENERIC_ERROR(40105, R.string.otp_generic_error),

    /**
     * Siteservice errors
     */

    /**
     * HTTP Response 409 CONFLICT ACCESS_POINT_ALREADY_EXISTS
     */
    ACCESS_POINT_ALREADY_EXISTS(40911, R.string.access_point_already_exists),

    /**
     * HTTP response 500 INTERNAL_SERVER_ERROR - code 50001
     */
    CREDENTIAL_COULDNT_BE_UPLOAD_TO_ATLAS(50001, R.string.credential_couldnt_be_upload_to_atlas),

    /**
     * Booking Service Errors
     */

    /**
     * HTTP Response 409 CONFLICT BOOK_ON_REQUEST_OVERLAPPED
     */
    BOOK_ON_REQUEST_OVERLAPPED(4001, R.string.book_on_request_overlapped_default_message);

    /**
     * Returns the localized message; GENERIC is formatted with [additionalInfo], or with [id] when it is null.
     */
    fun getDescription(context: Context, additionalInfo: String? = null): String {
        // Only GENERIC uses additionalInfo. Every other entry returns its resource string
        // unchanged and ignores the argument.
        return when (this) {
            // If additionalInfo is null, the id is passed instead, so an unmodified GENERIC is
            // formatted with 1. The formatted text comes from R.string.generic_error, not from
            // resource.
            GENERIC -> String.format(context.getString(R.string.generic_error), additionalInfo ?: id)
            else -> context.getString(resource)
        }
    }
}
