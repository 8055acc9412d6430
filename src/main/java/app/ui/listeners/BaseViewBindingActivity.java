/*
 * Base activity that creates a view binding in onCreate, makes its root the content view and then
 * calls setupViews. Subclasses supply createViewBinding and setupViews, and may call
 * getViewBinding only after onCreate has stored the binding. It also configures a shared toolbar
 * layout: the title text, plus back button and icon visibility. Back clicks default to a
 * ViewClickListener of kind 0, which forwards to the back-pressed dispatcher. showSessionExpired
 * shows a message dialog whose button listener opens the login screen.
 */
package app.ui.listeners;

import kotlin.jvm.internal.Intrinsics;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModel;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import app.util.DialogUtils;

public abstract class BaseViewBindingActivity<VM extends ViewModel, VB extends ViewBinding> extends AppCompatActivity {

    /**
     * Returns the binding stored in onCreate. Before that the field is null and the call throws
     * the uninitialized-property exception, so the trailing throw null is never reached.
     */
    public final VB getViewBinding() {
        VB viewBinding = this.viewBinding;
        if (viewBinding != null) {
            return viewBinding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
        throw null;
    }


    /**
     * Static helper that shows the given title with the back button visible and no custom
     * listener, so back clicks go to the default kind 0 listener.
     */
    public static void setToolbarTitle(BaseViewBindingActivity baseViewBindingActivity, String
            title) {
        baseViewBindingActivity.setupToolbar(title, true, false, null);
    }

    // mask marks the flags that are left at their default (false).
    public static void setToolbarTitleRes(BaseViewBindingActivity baseViewBindingActivity, int titleRes,
                                          boolean showBackButton, boolean hideIcon, int mask) {
        boolean showBack = showBackButton;
        // Bit 2 of mask forces showBack off and bit 4 forces the icon flag off. For example, mask
        // 6 with both flags true ends with showBack false and hideIcon false, so the back button
        // is hidden and the icon is shown.
        if ((mask & 2) != 0) {
            showBack = false;
        }
        boolean hideIconfinal = hideIcon;
        if ((mask & 4) != 0) {
            hideIconfinal = false;
        }
        // The resource id is resolved to text here because setupToolbar takes only a string.
        String string = baseViewBindingActivity.getString(titleRes);
        Intrinsics.checkNotNullExpressionValue(string, "getString(titleRes)");
        baseViewBindingActivity.setupToolbar(string, showBack, hideIconfinal, null);
    }

    /**
     * Null until onCreate assigns it; read it through getViewBinding to get a clear error instead
     * of a null.
     */
    public VB viewBinding;

    /**
     * Looks up the toolbar views by id on every call, so it must run after the content view is
     * set, that is from setupViews or later; before that the lookups return null and setText
     * fails. The toolbar is installed as the support action bar first.
     */
    public final void setupToolbar(String title, boolean showBackButton, boolean hideIcon, View.OnClickListener clickListener) {
        final Toolbar toolbar = findViewById(com.calnolix.cornerstone.R.id.toolbar);
        getDelegate().setSupportActionBar(toolbar);
        final TextView titleTextView =
                findViewById(com.calnolix.cornerstone.R.id.toolbar_title);
        final ImageView backButton =
                findViewById(com.calnolix.cornerstone.R.id.toolbar_back_button);
        final ImageView icon = findViewById(com.calnolix.cornerstone.R.id.toolbar_icon);
        titleTextView.setText(title);
        // A null listener means back clicks run ViewClickListener kind 0 with this activity as
        // target.
        if (clickListener == null) {
            clickListener = new app.ui.listeners.ViewClickListener(0, this);
        }

        backButton.setOnClickListener(clickListener);
        final String string = "toolbarBackButton";
        Intrinsics.checkNotNullExpressionValue(backButton, string);
        // The back button and icon are never both shown: showing the back button hides the icon,
        // otherwise hideIcon alone decides whether the icon is visible.
        if (showBackButton) {
            backButton.setVisibility(View.VISIBLE);
            final String string2 = "toolbarIcon";
            Intrinsics.checkNotNullExpressionValue(icon, string2);
            DialogUtils.hide(icon);
        } else {
            DialogUtils.hide(backButton);
            final String string3 = "toolbarIcon";
            Intrinsics.checkNotNullExpressionValue(icon, string3);
            if (hideIcon) {
                DialogUtils.hide(icon);
            } else {
                icon.setVisibility(View.VISIBLE);
            }
        }
    }


    public abstract void setupViews();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        VB binding = createViewBinding();
        Intrinsics.checkNotNullParameter(binding, "<set-?>");
        // Stored before setContentView because getViewBinding throws while this field is still
        // null.
        this.viewBinding = binding;
        setContentView(getViewBinding().getRoot());
        // Runs last, once the layout is attached, so subclasses can reach their views and the
        // binding.
        setupViews();
    }

    public final void showSessionExpired() {
        // DialogOptionListener kind 0 casts its target to this base class and starts the login
        // activity when the dialog button is pressed.
        String string = getString(com.calnolix.cornerstone.R.string.session_expired);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.session_expired)");
        DialogUtils.showMessageDialog(this, string, new DialogOptionListener(this, 0));
    }

    public abstract VB createViewBinding();

}
