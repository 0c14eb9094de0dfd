package com.weather.pangea.model.overlay;

import com.weather.pangea.geom.LatLng;
import com.weather.pangea.internal.Preconditions;

import javax.annotation.CheckForNull;

/**
 * The base builder class for building icon and text markers.
 */
public abstract class AbstractIconMarkerBuilder<BuilderT extends AbstractIconMarkerBuilder<BuilderT>> extends
                                                                                                      MarkerBuilder<BuilderT> {
    /**
     * Fully opaque unless setOpacity is called.
     */
    private static final float DEFAULT_OPACITY = 1.0F;
    /**
     * The maximum rotation that can be applied to an icon.
     */
    private static final float MAX_ROTATION = 360.0F;
    /**
     * The default location of a marker.
     */
    protected static final LatLng DEFAULT_LAT_LNG = new LatLng(0.0, 0.0);
    /**
     * The icon to be displayed.
     */
    protected Icon icon;
    private float opacity = DEFAULT_OPACITY;
    /**
     * Rotation and touch padding default to 0.
     */
    private float rotation;
    private int touchPadding;
    /**
     * Not range-checked. A factor that shrinks the icon below one pixel renders as a transparent
     * 1x1 bitmap in Icon.render(float).
     */
    private float scaleFactor = 1.0f;

    AbstractIconMarkerBuilder() {
    }

    /**
     * Null until setIcon is called. The builder has no default icon.
     */
    @CheckForNull
    public Icon getIcon() {
        return icon;
    }

    public float getOpacity() {
        return opacity;
    }

    public float getRotation() {
        return rotation;
    }

    public float getScaleFactor() {
        return scaleFactor;
    }

    public int getTouchPadding() {
        return touchPadding;
    }

    /**
     * Set the icon to display.
     *
     * @param icon icon
     * @return this
     */
    public BuilderT setIcon(Icon icon) {
        this.icon = Preconditions.checkNotNull(icon, "icon cannot be null");
        return getBuilder();
    }

    /**
     * Set the opacity of the icon.  Values are between 0.0 and 1.0 with 0.0 being transparent and 1.0 being opaque.
     * Default is 1.0.
     *
     * @param opacity opacity
     * @return this
     */
    public BuilderT setOpacity(float opacity) {
        // Both ends are inclusive.
        Preconditions.checkArgument(opacity >= 0.0 && opacity <= 1.0, "opacity %s must be between 0.0 and 1.0",
                opacity);
        this.opacity = opacity;
        return getBuilder();
    }

    /**
     * Set the rotation of the icon.  Values are between 0.0 and 360.0.
     *
     * @param rotation rotation
     * @return this
     */
    public BuilderT setRotation(float rotation) {
        // Both 0 and 360 are accepted, so the same orientation has two valid values.
        Preconditions.checkArgument(rotation >= 0 && rotation <= MAX_ROTATION,
                "rotation %s must be between 0.0 and 360.0", rotation);
        this.rotation = rotation;
        return getBuilder();
    }

    /**
     * Set the scale factor of the icon.  Default is 1.0.
     *
     * @param scaleFactor the scale factor of your icon.
     * @return this
     */
    public BuilderT setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
        return getBuilder();
    }

    /**
     * @param touchPadding number of px unscaled. Allow for click region outside icon bounds.
     * @return this
     */
    public BuilderT setTouchPadding(int touchPadding) {
        this.touchPadding = touchPadding;
        return getBuilder();
    }

    /**
     * Markers start with text and icon both required, no scaling of the icon to its text and no
     * text fit padding; IconMarker's setters change these after it is built.
     */
    public boolean getTextOptional() {
        return false;
    }

    public boolean getIconOptional() {
        return false;
    }

    public ScaleType getScaleForText() {
        return ScaleType.NONE;
    }

    public int getTextFitPaddingTop() {
        return 0;
    }

    public int getTextFitPaddingBottom() {
        return 0;
    }

    public int getTextFitPaddingLeft() {
        return 0;
    }

    public int getTextFitPaddingRight() {
        return 0;
    }
}
