/*
 * On each finger lift, clears the dismissed flag unless the last toggle was within 300 ms, runs
 * the icon's click action, then records a new toggle time; returning false leaves the touch
 * unconsumed.
 */
package app.ui.input;

import android.view.MotionEvent;
import android.view.View;

public final class DropdownTouchListener implements View.OnTouchListener {

    public final DropdownMenuEndIconDelegate dropdown;

    public DropdownTouchListener(DropdownMenuEndIconDelegate dropdown) {
        this.dropdown = dropdown;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            // Example: a dismissal at 1000 ms and a lift at 1200 ms give 200, so the flag stays
            // true from the dismissal; a negative value, from a clock set back, also clears it.
            long elapsed = System.currentTimeMillis() - dropdown.lastPopupToggleTime;
            // A touch outside the 300 ms window after the last toggle starts fresh
            if (elapsed < 0L || elapsed > 300L) {
                dropdown.isDropdownDismissed = false;
            }
            dropdown.onActionIconClicked();
            dropdown.isDropdownDismissed = true;
            dropdown.lastPopupToggleTime = System.currentTimeMillis();
        }
        return false;
    }
}
