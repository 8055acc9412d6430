/*
 * Lists status values, each pairing an id string with a text resource, a color resource and a list
 * order. Text and color are resolved through an Android Context. The Companion turns an id string
 * back into a status, and isEditable marks which states may still be changed. Text and color are
 * looked up only when asked for, so they follow the Context's current resources.
 */
package app.model2;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import app.util.DialogUtils;

import com.calnolix.cornerstone.R;

import java.util.Arrays;


public enum NowStatus {
    UNKNOWN("UNKNOWN", R.string.now_unknown, R.color.supportingColor, 2),
    PLANNED("Planned", R.string.now_planned, R.color.supportingColor, 2),
    IN_PROGRESS("In Progress", R.string.now_in_progress, R.color.inProgressColor, 1),
    EXPIRED("Expired", R.string.now_expired, R.color.warningColor, 2),
    CLOSED("Closed", R.string.now_closed, R.color.successColor, 2),
    CANCELLED("Cancelled", R.string.now_cancelled, R.color.black, 2);
    
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    /**
     * Exact, case-sensitive text matched by getNowStatus, for example "In Progress". UNKNOWN's id
     * is upper case, while the others are title case.
     */
    private final String id;
    /**
     * Only IN_PROGRESS has order 1; every other status has order 2, so sorting by this value puts
     * IN_PROGRESS ahead of the rest.
     */
    private final int listOrder;
    private final int resourceColor;
    private final int resourceText;

    NowStatus(String id, int resourceText, int resourceColor, int listOrder) {
        this.id = id;
        this.resourceText = resourceText;
        this.resourceColor = resourceColor;
        this.listOrder = listOrder;
    }

    public final int getColor(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Color lookup is delegated to DialogUtils.getColor with the stored color resource id.
        return DialogUtils.getColor(context, this.resourceColor);
    }

    public final String getId() {
        return this.id;
    }

    public final int getListOrder() {
        return this.listOrder;
    }

    public final String getText(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        String string = context.getString(this.resourceText);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(resourceText)");
        // Formatting with no arguments keeps plain text as is but turns %% into %. A specifier
        // needing an argument would throw instead.
        String format = String.format(string, Arrays.copyOf(new Object[0], 0));
        Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
        return format;
    }

    public final boolean isEditable() {
        // Only PLANNED and IN_PROGRESS are editable; UNKNOWN, EXPIRED, CLOSED and CANCELLED are
        // not.
        return this == PLANNED || this == IN_PROGRESS;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Matching is exact string equality through Intrinsics.areEqual. A null id, or an
         * unmatched one such as "in progress", returns UNKNOWN, the same as the id "UNKNOWN".
         */
        public final NowStatus getNowStatus(String id) {
            NowStatus nowStatus = NowStatus.UNKNOWN;
            if (id != null) {
                for (NowStatus status : NowStatus.values()) {
                    if (Intrinsics.areEqual(status.getId(), id)) {
                        return status;
                    }
                }
                return nowStatus;
            }
            return nowStatus;
        }
    }
}
