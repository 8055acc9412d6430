/*
 * Builds and maintains a MaterialButton's background as a RippleDrawable with a white
 * ShapedDrawable as its mask. Its content is an InsetDrawable around a LayerDrawable holding a
 * surface layer at index 0 and a shape layer at index 1, and all of these share shapeAppearance.
 * updateBackground builds this tree from the public fields and installs it on the button.
 * getShapeDrawable and getForegroundDrawable dig back into the tree, so they return null until it
 * has run. setShapeAppearanceModel2 and updateTintColors push later changes into existing layers,
 * and updateInsets shifts padding by the change in insets.
 */
package app.material.button;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;

import com.google.android.material.color.MaterialColors;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;
import com.calnolix.cornerstone.R;

import java.util.WeakHashMap;

import ripple.RippleColors;

import shape.ShapeModel;
import shape.ShapeModelHolder;
import shape.ShapedDrawable;

import tint.DrawableTintCompat;

import viewsupport.ViewEntry;
import viewsupport.ViewSupport;

public final class MaterialButtonHelper {
  public final MaterialButton button;

  /**
   * The shape shared by every ShapedDrawable made in updateBackground; setShapeAppearanceModel2
   * replaces it and pushes it into layers that already exist.
   */
  @NonNull public ShapeModel shapeAppearance;
  /**
   * Insets are read only when updateBackground builds the InsetDrawable, so changing them
   * afterwards shows nothing until the background is rebuilt.
   */
  public int insetLeft;
  public int insetRight;
  public int insetTop;
  public int insetBottom;
  public int cornerRadius;
  public int strokeWidth;

  @Nullable public PorterDuff.Mode tintMode;
  @Nullable public ColorStateList backgroundTint;
  @Nullable public ColorStateList strokeColor;
  @Nullable public ColorStateList rippleColor;

  public boolean checkable;
  public boolean toggleable = false;
  public boolean backgroundInitialized = false;

  @Nullable public ShapedDrawable rippleMask;
  /**
   * Root of the drawable tree; it stays null until updateBackground runs, and until then both
   * layer getters return null.
   */
  @Nullable public RippleDrawable rippleBackground;

  /**
   * Chooses the surface layer's stroke color: the theme's colorSurface when true, transparent
   * otherwise.
   */
  public boolean useElevatedSurface = false;
  public int elevation;
  public boolean shouldDrawSurface = true;

  public MaterialButtonHelper(MaterialButton button, ShapeModel shapeAppearanceModel) {
    this.button = button;
    shapeAppearance = shapeAppearanceModel;
  }

  /**
   * Applies the shape model to the shape, surface and foreground drawables.
   *
   * @param model the shape model to apply
   */
  public void setShapeAppearanceModel2(ShapeModel model) {
    shapeAppearance = model;
    // Before the background exists both getters return null, so the model is only stored and is
    // applied by the next updateBackground.
    if (getShapeDrawable(false) != null) {
      getShapeDrawable(false).setShapeAppearanceModel(model);
    }
    if (getShapeDrawable(true) != null) {
      getShapeDrawable(true).setShapeAppearanceModel(model);
    }
    if (getForegroundDrawable() != null) {
      getForegroundDrawable().setShapeAppearanceModel(model);
    }
  }

  /**
   * Padding is read before the fields change so it can be shifted by the inset difference. With
   * top padding 10, old insetTop 4 and new insetTop 6, the new top padding is 10 + 6 - 4 = 12.
   * Start and end padding are kept, and the background is rebuilt only while backgroundInitialized
   * is false.
   */
  public void updateInsets(int insetTop, int insetBottom) {
    // Static read kept so the view support class is initialized.
    WeakHashMap<View, ViewEntry> viewEntries = ViewSupport.entries;
    int startPadding =
        ViewSupport.RelativePadding.getPaddingStart(button);
    int topPadding = button.getPaddingTop();
    int endPadding =
        ViewSupport.RelativePadding.getPaddingEnd(button);
    int bottomPadding = button.getPaddingBottom();

    int initialInsetTop = this.insetTop;
    int initialInsetBottom = this.insetBottom;
    this.insetBottom = insetBottom;
    this.insetTop = insetTop;

    if (!backgroundInitialized) {
      updateBackground();
    }
    ViewSupport.RelativePadding.setPaddingRelative(
        button,
        startPadding,
        topPadding + insetTop - initialInsetTop,
        endPadding,
        bottomPadding + insetBottom - initialInsetBottom);
  }

  public ShapeModelHolder getForegroundDrawable() {
    // RippleDrawable counts its content and its mask as layers, so the tree from updateBackground
    // has two layers and this returns the mask at index 1. The cast throws ClassCastException if
    // the chosen layer is not a ShapeModelHolder.
    if (rippleBackground != null && rippleBackground.getNumberOfLayers() > 1) {
      // With more than two layers the third one is used, otherwise the second one.
      return (ShapeModelHolder)
          (rippleBackground.getNumberOfLayers() > 2
              ? rippleBackground.getDrawable(2)
              : rippleBackground.getDrawable(1));
    }
    return null;
  }

  /**
   * The casts assume the exact nesting built by updateBackground; true selects the surface layer
   * at index 0, false the shape layer at index 1.
   */
  public ShapedDrawable getShapeDrawable(boolean forceSurfaceDrawable) {
    if (rippleBackground != null && rippleBackground.getNumberOfLayers() > 0) {
      // The first layer of the ripple is an inset drawable wrapping a layer drawable.
      // Inside it, the surface drawable is at index 0 and the shape drawable at index 1.
      return (ShapedDrawable)
          ((LayerDrawable) (((InsetDrawable) rippleBackground.getDrawable(0)).getDrawable()))
              .getDrawable(forceSurfaceDrawable ? 0 : 1);
    }
    return null;
  }

  public void updateBackground() {
    ShapedDrawable shapeDrawable = new ShapedDrawable(shapeAppearance);
    shapeDrawable.initWithContext(button.getContext());
    DrawableTintCompat.Tinter.setTintList(shapeDrawable, backgroundTint);
    if (tintMode != null) {
      DrawableTintCompat.Tinter.setTintMode(shapeDrawable, tintMode);
    }

    // The stroke is set through the drawable's state.
    float strokeWidth = this.strokeWidth;
    ColorStateList strokeColor = this.strokeColor;
    // Stroke width and color are written into the drawable state directly. The color test compares
    // references, so a distinct but equal ColorStateList still triggers onStateChange.
    shapeDrawable.drawableState.strokeWidth = strokeWidth;
    shapeDrawable.invalidateSelf();
    ShapedDrawable.DrawableState drawableState =
        shapeDrawable.drawableState;
    if (drawableState.strokeColor != strokeColor) {
      drawableState.strokeColor = strokeColor;
      shapeDrawable.onStateChange(shapeDrawable.getState());
    }

    ShapedDrawable surfaceDrawable = new ShapedDrawable(shapeAppearance);
    // The surface is tinted transparent, so only its stroke, colored by useElevatedSurface, can
    // show.
    surfaceDrawable.setTint(Color.TRANSPARENT);

    float strokeWidth2 = this.strokeWidth;
    @ColorInt
    int strokeColor2 =
        useElevatedSurface
            ? MaterialColors.getColor(button, R.attr.colorSurface)
            : Color.TRANSPARENT; // Color.TRANSPARENT for default
    surfaceDrawable.drawableState.strokeWidth = strokeWidth2;
    surfaceDrawable.invalidateSelf();
    ColorStateList strokeColor2List = ColorStateList.valueOf(strokeColor2);
    ShapedDrawable.DrawableState surfaceDrawableState =
        surfaceDrawable.drawableState;
    if (surfaceDrawableState.strokeColor != strokeColor2List) {
      surfaceDrawableState.strokeColor = strokeColor2List;
      surfaceDrawable.onStateChange(surfaceDrawable.getState());
    }

    Drawable rippleMaskDrawable;

    rippleMask = new ShapedDrawable(shapeAppearance);
    // The mask limits the ripple to the button's shape; being opaque white, its alpha covers the
    // whole shape.
    DrawableTintCompat.Tinter.setTint(rippleMask, Color.WHITE);

    ColorStateList rippleColorStateList =
        RippleColors.toRippleColor(rippleColor);
    // Wrap the surface and shape drawables in the insets drawable.
    InsetDrawable insetDrawable =
        new InsetDrawable(
            new LayerDrawable(new Drawable[] {surfaceDrawable, shapeDrawable}),
            insetLeft,
            insetTop,
            insetRight,
            insetBottom);

    rippleMaskDrawable = rippleMask;

    rippleBackground =
        new RippleDrawable(rippleColorStateList, insetDrawable, rippleMaskDrawable);
    button.setInternalBackground(rippleBackground);

    ShapedDrawable shapeDrawable2 = getShapeDrawable(false);

    if (shapeDrawable2 != null) {
      // Set the elevation for shapeDrawable now that it is created.
      shapeDrawable2.setElevation(elevation);
      // Copies the button's current drawable state so the new shape layer starts in the state the
      // button is already in.
      shapeDrawable2.setState(button.getDrawableState());
    }
  }

  /**
   * Reapplies stroke width and color to the existing layers without rebuilding the tree. It does
   * nothing before updateBackground has run, and it updates the surface layer only when the shape
   * layer exists.
   */
  public void updateTintColors() {
    ShapedDrawable shapeDrawable = getShapeDrawable(false);
    ShapedDrawable surfaceDrawable = getShapeDrawable(true);

    if (shapeDrawable != null) {
      float strokeWidth = this.strokeWidth;
      ColorStateList strokeColor = this.strokeColor;
      shapeDrawable.drawableState.strokeWidth = strokeWidth;
      shapeDrawable.invalidateSelf();
      ShapedDrawable.DrawableState drawableState =
          shapeDrawable.drawableState;
      if (drawableState.strokeColor != strokeColor) {
        drawableState.strokeColor = strokeColor;
        shapeDrawable.onStateChange(shapeDrawable.getState());
      }

      if (surfaceDrawable != null) {
        float strokeWidth2 = this.strokeWidth;
        @ColorInt
        int strokeColor2 =
            useElevatedSurface
                ? MaterialColors.getColor(button, R.attr.colorSurface)
                : Color.TRANSPARENT; // Color.TRANSPARENT for default

        surfaceDrawable.drawableState.strokeWidth = strokeWidth2;
        surfaceDrawable.invalidateSelf();
        ColorStateList strokeColorList = ColorStateList.valueOf(strokeColor2);
        ShapedDrawable.DrawableState surfaceState =
            surfaceDrawable.drawableState;
        if (surfaceState.strokeColor != strokeColorList) {
          surfaceState.strokeColor = strokeColorList;
          surfaceDrawable.onStateChange(surfaceDrawable.getState());
        }
      }
    }
  }
}
