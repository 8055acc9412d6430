/*
 * Maps the numeric request status ids 2, 4, 5 and 6 to statuses, each with a text, an icon and a
 * toolbar color resource. Those resources are resolved through an Android Context, with
 * DialogUtils loading the icon and color. The Companion reverses the id mapping and falls back to
 * PENDING.
 */
package app.model2;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.graphics.drawable.Drawable;

import app.util.DialogUtils;

import com.calnolix.cornerstone.R;


public enum RequestStatus {
    PENDING(2, R.string.pending_status, R.drawable.ic_pending, R.color.inProgressColor),
    APPROVED(6, R.string.approved_status, R.drawable.ic_approved, R.color.colorAccent),
    REJECTED(4, R.string.rejected_status, R.drawable.ic_rejected, R.color.stopColor),
    DENIED(5, R.string.denied_status, R.drawable.ic_denied, R.color.highlightColorContrast);

    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    /**
     * Ids are not consecutive: PENDING 2, REJECTED 4, DENIED 5, APPROVED 6. getRequestStatus
     * matches on these values.
     */
    private final int id;
    private final int resourceDescription;
    private final int resourceIcon;
    private final int resourceToolbarColor;

    RequestStatus(int id, int resourceDescription, int resourceIcon, int resourceToolbarColor) {
        this.id = id;
        this.resourceDescription = resourceDescription;
        this.resourceIcon = resourceIcon;
        this.resourceToolbarColor = resourceToolbarColor;
    }

    /**
     * Returns the resource string directly, without the String.format pass that NowStatus.getText
     * uses, so % sequences stay exactly as written.
     */
    public final String getDescription(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        String string = context.getString(this.resourceDescription);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(this.resourceDescription)");
        return string;
    }

    public final Drawable getIcon(Context context) {
        // The context must be non-null, or checkNotNullParameter throws before
        // DialogUtils.loadDrawable is reached.
        Intrinsics.checkNotNullParameter(context, "context");
        return DialogUtils.loadDrawable(context, this.resourceIcon);
    }

    public final int getId() {
        return this.id;
    }

    public final int getToolbarColor(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return DialogUtils.getColor(context, this.resourceToolbarColor);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Any id without a match, such as 0, 1 or 3, returns PENDING, the same as id 2, so callers
         * can't tell an unknown id from a pending one.
         */
        public final RequestStatus getRequestStatus(int id) {
            RequestStatus requestStatus = RequestStatus.PENDING;
            for (RequestStatus status : RequestStatus.values()) {
                if (status.getId() == id) {
                    return status;
                }
            }
            return requestStatus;
        }
    }
}
