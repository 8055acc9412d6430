/*
 * On popup dismissal, marks the dropdown dismissed, records the time for the 300 ms check in
 * DropdownTouchListener, and unchecks the end icon.
 */
package app.ui.input;

import android.widget.AutoCompleteTextView;

/**
 * Listener handling AutoCompleteTextView dismiss events.
 */
public final class DropdownDismissListener implements AutoCompleteTextView.OnDismissListener {

    public final DropdownMenuEndIconDelegate dropdown;

    public DropdownDismissListener(DropdownMenuEndIconDelegate dropdown) {
        this.dropdown = dropdown;
    }

    @Override
    public void onDismiss() {
        dropdown.isDropdownDismissed = true;
        dropdown.lastPopupToggleTime = System.currentTimeMillis();
        dropdown.setEndIconChecked(false);
    }
}
