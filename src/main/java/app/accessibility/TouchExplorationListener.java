/*
 * Reacts to touch-exploration changes for an input whose text field has input type TYPE_NULL. When
 * exploration turns on, the end icon is paired with IMPORTANT_FOR_ACCESSIBILITY_NO, and when it
 * turns off, with YES. The icon and the chosen value are then handed to g0_2.d_2.s. Equality and
 * hash code depend only on the owner, so two listeners built for the same owner compare equal.
 */
package app.accessibility;

import android.text.InputType;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.TextView;

import com.google.android.material.internal.CheckableImageButton;

import java.util.WeakHashMap;

import k0.ViewInfo;
import k0.g0_2;
import app.ui.input.InputHolder;
import app.ui.layout.DelegateHost;

/** 实现以便不可编辑输入框的结尾图标能随触摸浏览状态的更改调整其无障碍重要性。 */
public final class TouchExplorationListener implements AccessibilityManager.TouchExplorationStateChangeListener {

    public final ExplorationOwner owner;

    /** Creates an instance. */
    public TouchExplorationListener(ExplorationOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void onTouchExplorationStateChanged(final boolean enabled) {
        // The owner must be a DelegateHost whose inputHolder is an InputHolder; otherwise these
        // casts throw ClassCastException.
        final InputHolder helper = (InputHolder) ((DelegateHost) owner).inputHolder;
        TextView editText = helper.editText;
        // Before the holder has a text field there is nothing to adjust, so the change is ignored.
        if (editText == null) {
            return;
        }
        final boolean isEditable = (editText.getInputType() != InputType.TYPE_NULL);
        // Editable fields leave their end icon untouched.
        if (!isEditable) {
            final CheckableImageButton endIconView = helper.endIcon;
            final int endIconMode = enabled ? View.IMPORTANT_FOR_ACCESSIBILITY_NO : View.IMPORTANT_FOR_ACCESSIBILITY_YES;
            WeakHashMap<View, ViewInfo> viewMap = g0_2.a;
            g0_2.d_2.s(endIconView, endIconMode);
        }
    }


    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TouchExplorationListener)) {
            return false;
        }
        final TouchExplorationListener that = (TouchExplorationListener) o;
        // A null owner makes this throw NullPointerException.
        return owner.equals(that.owner);
    }

    @Override
    public final int hashCode() {
        return owner.hashCode();
    }
}
