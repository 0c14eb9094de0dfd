/*
 * Holds the drawing state of one map point shown with an icon and optional text, built from an
 * AbstractIconMarkerBuilder and then changed through setters. The constructor reads each styling
 * value from the builder, requires a non-null icon and geo point, and passes the point to the
 * Marker superclass as a one-element list. Each setter compares the new value with the stored one
 * and calls markDirty only on a real change, so setting the current value again leaves the marker
 * clean. Only opacity, rotation, icon and scaleForText are validated; the int paddings and the
 * scale factor accept any value.
 */
package com.weather.pangea.model.overlay;

import androidx.annotation.FloatRange;

import com.weather.pangea.internal.Preconditions;

import java.util.Collections;

import javax.annotation.concurrent.NotThreadSafe;

/**
 * A single point, marked with an {@link Icon Icon} and optional text.
 */
@NotThreadSafe
public class IconMarker extends Marker {

    /**
     * Inclusive upper bound for setRotation's range check, so both 0.0 and 360.0 pass.
     */
    private static final float MAX_ROTATION = 360.0f;

    /**
     * The constructor stores the builder's opacity without a range check of its own; setOpacity is
     * where the 0.0 to 1.0 range is enforced here.
     */
    @FloatRange(from = 0.0, to = 1.0) private float opacity;
    private Icon icon;
    private boolean textOptional;
    private boolean iconOptional;
    private float scaleFactor;
    private ScaleType scaleForText;
    private int textFitPaddingTop;
    private int textFitPaddingBottom;
    private int textFitPaddingLeft;
    private int textFitPaddingRight;
    /**
     * As with opacity, the range is checked here only in setRotation, not when copied from the
     * builder.
     */
    @FloatRange(from = 0.0, to = 360.0) private float rotation;
    private int touchPadding;

    /**
     * Constructs a new {@link IconMarker} with the given builder.
     *
     * @param builder The builder providing the values. Must not be null.
     */
    IconMarker(AbstractIconMarkerBuilder<?> builder) {
        // The superclass is built from the same builder before any field here is set, which Java
        // requires of the super call anyway.
        super(builder);

        opacity = builder.getOpacity();
        // Rejecting a null icon at construction lets setIcon call equals on the stored icon
        // without guarding against null.
        icon = Preconditions.checkNotNull(builder.getIcon(), "icon cannot be null");
        textOptional = builder.getTextOptional();
        iconOptional = builder.getIconOptional();
        scaleFactor = builder.getScaleFactor();
        scaleForText = builder.getScaleForText();
        textFitPaddingTop = builder.getTextFitPaddingTop();
        textFitPaddingBottom = builder.getTextFitPaddingBottom();
        textFitPaddingLeft = builder.getTextFitPaddingLeft();
        textFitPaddingRight = builder.getTextFitPaddingRight();
        rotation = builder.getRotation();
        touchPadding = builder.getTouchPadding();

        // The point is checked separately because replacePoints receives it wrapped in a list,
        // where a null element would not be caught by a check on the list.
        Preconditions.checkNotNull(builder.getGeoPoint(), "geoPoint cannot be null");
        // Collections.singletonList gives an immutable list of exactly one point, matching a
        // marker that covers a single location.
        replacePoints(Collections.singletonList(builder.getGeoPoint()));
    }

    /**
     * @see AbstractIconMarkerBuilder#setOpacity(float)
     */
    @FloatRange(from = 0.0, to = 1.0)
    public float getOpacity() {
        return opacity;
    }

    /**
     * @see AbstractIconMarkerBuilder#setOpacity(float)
     */
    public void setOpacity(@FloatRange(from = 0.0, to = 1.0) float opacity) {
        // The range check runs only when the value differs, so calling setOpacity(0.5f) on a
        // marker already at 0.5 returns at once without marking dirty, while setOpacity(1.5f) on
        // it reaches checkArgument and is rejected. NaN always differs from itself and then fails
        // both bounds, so it is rejected too.
        if (opacity != this.opacity) {
            Preconditions.checkArgument(opacity >= 0.0 && opacity <= 1.0,
                    "opacity %s must be between 0.0 and 1.0", opacity);
            this.opacity = opacity;
            markDirty();
        }
    }

    /**
     * @see AbstractIconMarkerBuilder#setIcon(Icon)
     */
    public Icon getIcon() {
        return icon;
    }

    public void setIcon(Icon icon) {
        // The change test uses Icon equality rather than identity, so passing a distinct but equal
        // Icon neither replaces the stored one nor marks the marker dirty.
        if (!this.icon.equals(icon)) {
            this.icon = Preconditions.checkNotNull(icon, "icon cannot be null");
            markDirty();
        }
    }

    /**
     * @see AbstractIconMarkerBuilder#setTextOptional(boolean)
     */
    public boolean isTextOptional() {
        return textOptional;
    }

    /**
     * @see AbstractIconMarkerBuilder#setTextOptional(boolean)
     */
    public void setTextOptional(boolean textOptional) {
        if (this.textOptional != textOptional) {
            this.textOptional = textOptional;
            markDirty();
        }
    }

    /**
     * @see AbstractIconMarkerBuilder#setIconOptional(boolean)
     */
    public boolean isIconOptional() {
        return iconOptional;
    }

    /**
     * @see AbstractIconMarkerBuilder#setIconOptional(boolean)
     */
    public void setIconOptional(boolean iconOptional) {
        if (this.iconOptional != iconOptional) {
            this.iconOptional = iconOptional;
            markDirty();
        }
    }

    /**
     * @see AbstractIconMarkerBuilder#setScaleFactor(float)
     */
    public float getScaleFactor() {
        return scaleFactor;
    }

    /**
     * @see AbstractIconMarkerBuilder#setScaleFactor(float)
     */
    public void setScaleFactor(float scaleFactor) {
        // No range is enforced, so zero or negative factors are stored as given.
        if (this.scaleFactor != scaleFactor) {
            this.scaleFactor = scaleFactor;
            markDirty();
        }
    }

    /**
     * @see AbstractIconMarkerBuilder#setScaleForText(ScaleType)
     */
    public ScaleType getScaleForText() {
        return scaleForText;
    }

    /**
     * @see AbstractIconMarkerBuilder#setScaleForText(ScaleType)
     */
    public void setScaleForText(ScaleType scaleForText) {
        // The null check comes before the change test, so null is rejected even though it differs
        // from the stored value; the comparison itself is by reference.
        Preconditions.checkNotNull(scaleForText, "scaleForText, cannot be null");
        if (this.scaleForText != scaleForText) {
            this.scaleForText = scaleForText;
            markDirty();
        }
    }

    /**
     * @see AbstractIconMarkerBuilder#setTextFitPaddingTop(int)
     */
    public int getTextFitPaddingTop() {
        return textFitPaddingTop;
    }

    /**
     * @see AbstractIconMarkerBuilder#setTextFitPaddingTop(int)
     */
    public void setTextFitPaddingTop(int textFitPaddingTop) {
        // Any int is accepted, including negative padding; the same holds for the other three
        // padding setters.
        if (this.textFitPaddingTop != textFitPaddingTop) {
            this.textFitPaddingTop = textFitPaddingTop;
            markDirty();
        }
    }

    /**
     * @see AbstractIconMarkerBuilder#setTextFitPaddingBottom(int)
     */
    public int getTextFitPaddingBottom() {
        return textFitPaddingBottom;
    }

    /**
     * @see AbstractIconMarkerBuilder#setTextFitPaddingBottom(int)
     */
    public void setTextFitPaddingBottom(int textFitPaddingBottom) {
        if (this.textFitPaddingBottom != textFitPaddingBottom) {
            this.textFitPaddingBottom = textFitPaddingBottom;
            markDirty();
        }
    }

    /**
     * @see AbstractIconMarkerBuilder#setTextFitPaddingLeft(int)
     */
    public int getTextFitPaddingLeft() {
        return textFitPaddingLeft;
    }

    /**
     * @see AbstractIconMarkerBuilder#setTextFitPaddingLeft(int)
     */
    public void setTextFitPaddingLeft(int textFitPaddingLeft) {
        if (this.textFitPaddingLeft != textFitPaddingLeft) {
            this.textFitPaddingLeft = textFitPaddingLeft;
            markDirty();
        }
    }

    /**
     * @see AbstractIconMarkerBuilder#setTextFitPaddingRight(int)
     */
    public int getTextFitPaddingRight() {
        return textFitPaddingRight;
    }

    /**
     * @see AbstractIconMarkerBuilder#setTextFitPaddingRight(int)
     */
    public void setTextFitPaddingRight(int textFitPaddingRight) {
        if (this.textFitPaddingRight != textFitPaddingRight) {
            this.textFitPaddingRight = textFitPaddingRight;
            markDirty();
        }
    }

    /**
     * @see AbstractIconMarkerBuilder#setRotation(float)
     */
    @FloatRange(from = 0.0, to = 360.0)
    public float getRotation() {
        return rotation;
    }

    /**
     * @see AbstractIconMarkerBuilder#setRotation(float)
     */
    public void setRotation(@FloatRange(from = 0.0, to = 360.0) float rotation) {
        // Unlike setOpacity, validation runs before the change test, so every out-of-range call is
        // rejected: 360.0f passes, 360.5f fails, and -0.0f passes because it compares equal to
        // 0.0f.
        Preconditions.checkArgument(rotation >= 0.0f && rotation <= MAX_ROTATION,
                "rotation %s must be between 0.0 and 360.0", rotation);
        if (this.rotation != rotation) {
            this.rotation = rotation;
            markDirty();
        }
    }

    /**
     * @see AbstractIconMarkerBuilder#setTouchPadding(int)
     */
    public int getTouchPadding() {
        return touchPadding;
    }

    /**
     * @see AbstractIconMarkerBuilder#setTouchPadding(int)
     */
    public void setTouchPadding(int touchPadding) {
        // Accepts any int, including negatives, and marks dirty only when the value changes.
        if (this.touchPadding != touchPadding) {
            this.touchPadding = touchPadding;
            markDirty();
        }
    }

    @Override
    protected String membersToString() {
        // The iconOptional field is printed under the label markerOptional, and the superclass
        // members are appended last after a separating comma.
        return "opacity=" + opacity
                + ", icon=" + icon
                + ", textOptional=" + textOptional
                + ", markerOptional=" + iconOptional
                + ", scaleFactor=" + scaleFactor
                + ", scaleForText=" + scaleForText
                + ", textFitPaddingTop=" + textFitPaddingTop
                + ", textFitPaddingBottom=" + textFitPaddingBottom
                + ", textFitPaddingLeft=" + textFitPaddingLeft
                + ", textFitPaddingRight=" + textFitPaddingRight
                + ", rotation=" + rotation
                + ", touchPadding=" + touchPadding
                + ", " + super.membersToString();
    }
}
