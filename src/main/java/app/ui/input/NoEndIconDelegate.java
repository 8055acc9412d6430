/*
 * Sets up an end icon with no behaviour: it clears endLayout.f0, removes the icon's long-click
 * listener and passes null to IconUtils.applyIconBehavior.
 */
package app.ui.input;

import com.google.android.material.internal.CheckableImageButton;

public final class NoEndIconDelegate extends EndIconDelegate {

    public NoEndIconDelegate(com.google.android.material.textfield.a_2 endLayout) {
        super(endLayout);
    }

    @Override
    public void initEndIcon() {
        com.google.android.material.textfield.a_2 endLayout = this.endLayout;
        endLayout.f0 = null;
        CheckableImageButton endIconView = endLayout.W;
        endIconView.setOnLongClickListener(null);
        IconUtils.applyIconBehavior(endIconView, null);
    }
}
