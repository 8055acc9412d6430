/*
 * Relays a Chip's checked-state changes to the OnCheckedChangeListener held in the chip's b0
 * field, skipping the call when that field is null.
 */
package chip;

import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;

public final class ChipCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final Chip chip;

    public ChipCheckedListener(Chip chip) {
        this.chip = chip;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        Chip chip = this.chip;
        // Throws NullPointerException at once if the listener was built with a null chip.
        chip.getClass();
        CompoundButton.OnCheckedChangeListener onCheckedChangeListener = chip.b0;
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(compoundButton, isChecked);
        }
    }
}
