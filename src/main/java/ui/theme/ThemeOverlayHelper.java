/*
 * Returns a context themed by the materialThemeOverlay attribute resolved from the given
 * attributes and styles. The original context is returned when no overlay is set or when the
 * context already carries that overlay. Otherwise the new wrapper also reapplies any theme given
 * by android:theme or by the app theme attribute, so a view's own theme wins over the overlay.
 */
package ui.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.calnolix.cornerstone.R;

import theming.ThemeContextWrapper;

public final class ThemeOverlayHelper {
    public static final int[] themeAttrs = { android.R.attr.theme, R.attr.theme };
    public static final int[] overlayAttrs = { R.attr.materialThemeOverlay };

    public static Context wrapContext(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, overlayAttrs, defStyleAttr, defStyleRes);
        int overlayThemeResId = typedArray.getResourceId(0, 0);
        typedArray.recycle();

        if (overlayThemeResId == 0) {
            return context;
        }
        if ((context instanceof ThemeContextWrapper) && ((ThemeContextWrapper) context).themeResource == overlayThemeResId) {
            return context;
        }

        ThemeContextWrapper contextThemeWrapper = new ThemeContextWrapper(context, overlayThemeResId);

        TypedArray themeAttributes = context.obtainStyledAttributes(attrs, themeAttrs);
        int attributesThemeResId = themeAttributes.getResourceId(0, 0);
        int subAttributesThemeResId = themeAttributes.getResourceId(1, 0);
        themeAttributes.recycle();
        // android:theme takes precedence, and the app attribute is used only when it is unset.
        if (attributesThemeResId == 0) {
            attributesThemeResId = subAttributesThemeResId;
        }
        if (attributesThemeResId != 0) {
            contextThemeWrapper.getTheme().applyStyle(attributesThemeResId, /* force= */ true);
        }
        return contextThemeWrapper;
    }
}
