/*
 * Draws a Material shape whose stroke skips a rectangle set through setRect. While that rectangle
 * is empty the stroke is drawn in full; otherwise the canvas is clipped to everything outside it
 * for the stroke only, then restored so later drawing is not clipped.
 */
package app.ui.input;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;

import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

/**
 * Shape drawable that leaves the area of {@link #bounds} undrawn when it is not empty.
 */
public final class InsetShapeDrawable extends MaterialShapeDrawable {

    public final RectF bounds = new RectF();

    public InsetShapeDrawable() {
        this(null);
    }

    public InsetShapeDrawable(ShapeAppearanceModel shapeAppearanceModel) {
        super(shapeAppearanceModel != null ? shapeAppearanceModel : new ShapeAppearanceModel());
    }

    @Override
    public void drawStrokeShape(Canvas canvas) {
        if (bounds.isEmpty()) {
            super.drawStrokeShape(canvas);
        } else {
            canvas.save();
            // clipOutRect exists from API 26; older versions use clipRect with
            // Region.Op.DIFFERENCE, which cuts out the same area.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                canvas.clipOutRect(bounds);
            } else {
                //noinspection deprecation
                canvas.clipRect(bounds, Region.Op.DIFFERENCE);
            }
            super.drawStrokeShape(canvas);
            canvas.restore();
        }
    }

    public void setRect(float left, float top, float right, float bottom) {
        // Only a real change updates bounds and calls invalidateSelf, so setting the same
        // rectangle again triggers no redraw.
        if (left != bounds.left
                || top != bounds.top
                || right != bounds.right
                || bottom != bounds.bottom) {
            this.bounds.set(left, top, right, bottom);
            invalidateSelf();
        }
    }
}
