package app.ui.input;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;

import androidx.appcompat.widget.j0_2;

/**
 * Shape drawable that leaves the area of {@link #bounds} undrawn when it is not empty.
 */
public final class InsetShapeDrawable extends m5.f_2 {

    public final RectF bounds = new RectF();

    public InsetShapeDrawable() {
        this(null);
    }

    public InsetShapeDrawable(m5.i_2 shapeAppearanceModel) {
        super(shapeAppearanceModel != null ? shapeAppearanceModel : new m5.i_2());
    }

    @Override
    public void g(Canvas canvas) {
        // Empty bounds mean no cutout, so the shape is drawn without touching the canvas state.
        if (bounds.isEmpty()) {
            super.g(canvas);
        } else {
            // save and restore confine the clip to this draw, so later drawing on the same canvas
            // is not clipped.
            canvas.save();
            // Region.Op.DIFFERENCE is used only below API 26 (O).
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                j0_2.c(canvas, bounds);
            } else {
                //noinspection deprecation
                canvas.clipRect(bounds, Region.Op.DIFFERENCE);
            }
            super.g(canvas);
            canvas.restore();
        }
    }

    public void setRect(float left, float top, float right, float bottom) {
        // Invalidates only when a coordinate changes, so setting the same rectangle again does not
        // cause a redraw.
        if (left != bounds.left
                || top != bounds.top
                || right != bounds.right
                || bottom != bounds.bottom) {
            this.bounds.set(left, top, right, bottom);
            invalidateSelf();
        }
    }
}
