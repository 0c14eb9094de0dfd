package com.weather.pangea.model.overlay;

import android.graphics.drawable.Drawable;

import com.weather.pangea.internal.Preconditions;

/**
 * IconBuilder encapsalates the parameters required for building an icon.
 */
public class IconBuilder {

    private final Drawable drawable;
    private Anchor anchor;
    private int width;
    private int height;

    public IconBuilder(Drawable drawable) {
        this.anchor = Anchor.CENTER;
        this.drawable = Preconditions.checkNotNull(drawable, "drawable cannot be null");
        // Android reports -1 for a drawable with no intrinsic size, e.g. a ColorDrawable. build
        // rejects that unless setWidth and setHeight are called.
        this.width = drawable.getIntrinsicWidth();
        this.height = drawable.getIntrinsicHeight();
    }

    /**
     * Build the icon.  Width and height must both be greater than zero.
     *
     * @return icon
     */
    public Icon build() {
        // Checked at build time, not in the constructor, so a drawable without an intrinsic size
        // can still be used once the size is set explicitly.
        Preconditions.checkState(width > 0, "drawable must have an intrinsic width");
        Preconditions.checkState(height > 0, "drawable must have an intrinsic height");
        return new Icon(this);
    }

    public Anchor getAnchor() {
        return anchor;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    /**
     * Set the anchor of the icon.  Anchor is used relative to the points assigned to the overlay.
     * Default is Anchor.CENTER.
     *
     * @param anchor anchor
     * @return this
     */
    public IconBuilder setAnchor(Anchor anchor) {
        this.anchor = Preconditions.checkNotNull(anchor, "anchor cannot be null");
        return this;
    }

    /**
     * Set the height of the icon.  Height is in pixels.
     * By default the intrinsic height of the drawable is used.
     *
     * @param height height
     * @return this
     */
    public IconBuilder setHeight(int height) {
        // Unlike the intrinsic defaults, explicit sizes are checked immediately.
        Preconditions.checkArgument(height > 0, "height must be greater than zero");
        this.height = height;
        return this;
    }

    /**
     * Set the width of the icon.  Width is in pixels.
     * By default the intrinsic width of the drawable is used.
     *
     * @param width width
     * @return this
     */
    public IconBuilder setWidth(int width) {
        Preconditions.checkArgument(width > 0, "width must be greater than zero");
        this.width = width;
        return this;
    }
}
