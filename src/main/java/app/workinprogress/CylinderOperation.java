/*
 * Lists three cylinder operations, each pairing a string resource for its title with a drawable
 * resource for its icon.
 */
package app.workinprogress;

import android.content.Context;

import com.calnolix.cornerstone.R;

public enum CylinderOperation {
    INSTALL(R.string.install_cylinder_operation_text, R.drawable.ic_build),
    REPLACE(R.string.replace_cylinder_operation_text, R.drawable.ic_replace),
    REMOVE(R.string.remove_cylinder_operation_text, R.drawable.ic_remove);
    public final int titleRes;
    public final int iconRes;
    CylinderOperation(int titleRes, int iconRes) {
        this.titleRes = titleRes;
        this.iconRes = iconRes;
    }
    /**
     * Resolves the title through the given context, so the text follows that context's locale and
     * configuration.
     */
    public final String getTitle(Context context) {
        String title = context.getString(titleRes);
        return title;
    }
}
