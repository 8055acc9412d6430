/*
 * Callback for a FloatingActionButton step that keeps a bar and an offset, so the button's
 * horizontal position can be set when it fires.
 */
package app.bottomappbar;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

// Moves the button to the offset's translation and shows it again.
public final class FabTranslationCallback extends FloatingActionButton.a_2 {

    public final BottomAppBar bar;
    public final int offset;

    public FabTranslationCallback(BottomAppBar bar, int offset) {
        this.bar = bar;
        this.offset = offset;
    }

    @Override
    public final void a(FloatingActionButton fab) {
        // The value bar.z gives for the stored offset becomes the X translation, and then k is
        // called with a callback that does nothing and true.
        fab.setTranslationX(bar.z(offset));
        fab.k(
                new FloatingActionButton.a_2() {
                    @Override
                    public final void b() {
                    }
                },
                true);
    }
}
