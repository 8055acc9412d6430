/*
 * Lists the error kinds the app can show, each tied to an Android string resource, and turns one
 * into display text for a given Context. Only the resource id is kept in the enum. The text is
 * loaded when getDescription is called, so it follows the Context's current locale and resources.
 * getDescription passes the loaded string through String.format with no arguments. Resource texts
 * must therefore hold no format specifier that needs an argument.
 */
package app.model2;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import com.calnolix.cornerstone.R;

import java.util.Arrays;


public enum IseoError {
    GENERIC(R.string.iseo_generic_error),
    CONTEXT_ERROR(R.string.iseo_context_error),
    V364_MALFORMED_URL(R.string.iseo_malformed_url),
    V364_NO_CONNECTION(R.string.iseo_atlas_no_connection),
    V364_UNREACHABLE(R.string.iseo_atlas_unreachable),
    ENROLL_ERROR(R.string.iseo_enroll_error),
    KEY_NOT_FOUND(R.string.iseo_key_unreachable),
    KEY_ERROR(R.string.iseo_key_error),
    KEY_CONNECTION_FAIL(R.string.iseo_key_connection_fail),
    KEY_BOOTLOADER_MODE(R.string.iseo_key_bootloader_mode),
    PHYSICAL_GENERIC_ERROR(R.string.iseo_physical_generic_error),
    PHYSICAL_DECODE_ERROR(R.string.iseo_physical_decode_error),
    PHYSICAL_INVALID_KEY_ERROR(R.string.iseo_physical_invalid_key_error),
    PHYSICAL_UNKNOWN_KEY_ERROR(R.string.iseo_logical_unknown_key_error),
    LOGICAL_GENERIC_ERROR(R.string.iseo_logical_generic_error),
    LOGICAL_INVALID_KEY_ERROR(R.string.iseo_logical_invalid_key_error),
    LOGICAL_CREDENTIAL_NOT_FOUND_ERROR(R.string.iseo_logical_credential_not_found_error),
    LOGICAL_CREDENTIAL_DONT_MATCH_ERROR(R.string.iseo_logical_credential_dont_match_error),
    LOGICAL_KEY_SUSPENDED_ERROR(R.string.iseo_logical_key_suspended_error),
    LOGICAL_KEY_EXPIRED_ERROR(R.string.iseo_logical_key_expired_error),
    LOGICAL_KEY_REVOKED_ERROR(R.string.iseo_logical_key_revoked_error),
    LOGICAL_DB_ERROR(R.string.iseo_logical_db_error),
    LOGICAL_UNKNOWN_KEY_TYPE_ERROR(R.string.iseo_logical_unknown_key_type_error),
    BT_PHYSICAL_ERROR(R.string.iseo_bt_physical_error),
    VALIDATION_HTTP_PHYSICAL_ERROR(R.string.iseo_validation_http_physical_error),
    VALIDATION_NULL_RESULT(R.string.iseo_validation_null_result),
    INVALID_INIT_CODE(R.string.invalid_init_code),
    NO_RESULT(R.string.no_result),
    DEVICE_ALREADY_INITIALIZED(R.string.device_already_initialized);

    /**
     * Android string resource id, resolved only when getDescription receives a Context.
     */
    private final int resourceDescription;

    IseoError(int resourceDescription) {
        this.resourceDescription = resourceDescription;
    }

    public final String getDescription(Context context) {
        // checkNotNullParameter throws NullPointerException naming "context" when it is null.
        Intrinsics.checkNotNullParameter(context, "context");
        String string = context.getString(this.resourceDescription);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(resourceDescription)");
        // Formatting with an empty argument array leaves plain text unchanged but turns %% into %.
        // A specifier such as %s would throw MissingFormatArgumentException, because no argument
        // is supplied.
        String format = String.format(string, Arrays.copyOf(new Object[0], 0));
        Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
        return format;
    }
}
