package com.weather.pangea.model.overlay;

import android.graphics.Color;
import android.graphics.Point;

import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.util.measurements.Em;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Builds a {@link TextStyle}
 */
public class TextStyleBuilder {
    /**
     * The default max width and line height are computed from this once, at class load. A later
     * setSize() does not update them.
     */
    private static final int DEFAULT_SIZE = 16;
    /**
     * Inclusive upper bound for setRotation().
     */
    private static final float MAX_ROTATION = 360.0F;
    private static final float DEFAULT_ROTATION = 0.0f;
    private static final Anchor DEFAULT_ANCHOR = Anchor.CENTER;
    private static final TextStyle.Justification DEFAULT_JUSTIFICATION = TextStyle.Justification.CENTER;
    /**
     * Alpha 0, so by default the halo is fully transparent.
     */
    private static final int DEFAULT_HALO_COLOR = Color.argb(0, 0, 0, 0);
    private static final int DEFAULT_HALO_WIDTH = 0;
    /**
     * Int constant stored into the float haloBlur field.
     */
    private static final int DEFAULT_HALO_BLUR = 0;
    /**
     * Ten ems at the default size, converted by Em.toPixels.
     */
    private static final int DEFAULT_MAX_WIDTH_PX = Em.toPixels(DEFAULT_SIZE, 10);
    /**
     * 1.2 ems at the default size, converted by Em.toPixels.
     */
    private static final int DEFAULT_LINE_HEIGHT_PX = Em.toPixels(DEFAULT_SIZE, 1.2f);
    /**
     * Each builder starts from its own copy of this offset.
     */
    private static final Point DEFAULT_OFFSET = new Point(0,0);
    private static final float DEFAULT_OPACITY = 1.0f;
    private static final int DEFAULT_COLOR = Color.parseColor("#0033ff");

    private int size = DEFAULT_SIZE;
    /**
     * Immutable empty default. Every setter replaces the list rather than changing it.
     */
    private List<String> fonts = Collections.emptyList();
    private int haloColor = DEFAULT_HALO_COLOR;
    private float haloBlur = DEFAULT_HALO_BLUR;
    private int haloWidth = DEFAULT_HALO_WIDTH;
    private int maxWidth = DEFAULT_MAX_WIDTH_PX;
    private int lineHeight = DEFAULT_LINE_HEIGHT_PX;
    private TextStyle.Justification justification = DEFAULT_JUSTIFICATION;
    private Anchor anchor = DEFAULT_ANCHOR;
    private float rotation = DEFAULT_ROTATION;
    private Point offset = new Point(DEFAULT_OFFSET.x, DEFAULT_OFFSET.y);
    private int color = DEFAULT_COLOR;
    private float opacity = DEFAULT_OPACITY;

    public TextStyleBuilder() {
        // empty constructor.
    }

    /**
     * Build the TextStyle
     * @return TextStyle
     */
    public TextStyle build() {
        // TextStyle reads every value through the getters, so the fonts are copied at this point.
        return new TextStyle(this);
    }

    /**
     * @see TextStyleBuilder#setAnchor(Anchor)
     */
    public Anchor getAnchor() {
        return anchor;
    }

    /**
     * @see TextStyleBuilder#setColor(int)
     */
    public int getColor() {
        return color;
    }

    /**
     * @see TextStyleBuilder#setFonts(List)
     */
    public List<String> getFonts() {
        // Returns a copy; TextStyle keeps the copy it gets here.
        return new ArrayList<>(fonts);
    }

    /**
     * @see TextStyleBuilder#setHaloBlur(float)
     */
    public float getHaloBlur() {
        return haloBlur;
    }

    /**
     * @see TextStyleBuilder#setHaloColor(int)
     */
    public int getHaloColor() {
        return haloColor;
    }

    /**
     * @see TextStyleBuilder#setHaloWidth(int)
     */
    public int getHaloWidth() {
        return haloWidth;
    }

    /**
     * @see TextStyleBuilder#setJustification(TextStyle.Justification)
     */
    public TextStyle.Justification getJustification() {
        return justification;
    }

    /**
     * @see TextStyleBuilder#setLineHeight(int)
     */
    public int getLineHeight() {
        return lineHeight;
    }

    /**
     * @see TextStyleBuilder#setMaxWidth(int)
     */
    public int getMaxWidth() {
        return maxWidth;
    }

    /**
     * @see TextStyleBuilder#setOffset(Point)
     */
    public Point getOffset() {
        return offset;
    }

    /**
     * @see TextStyleBuilder#setOpacity(float)
     */
    public float getOpacity() {
        return opacity;
    }

    /**
     * @see TextStyleBuilder#setRotation(float)
     */
    public float getRotation() {
        return rotation;
    }

    /**
     * @see TextStyleBuilder#setSize(int)
     */
    public int getSize() {
        return size;
    }

    /**
     * Determines the anchor position of the text. The anchor position is the
     * part of the text placed closest to the anchor location.
     *
     * default CENTER
     * @param anchor {@link Anchor}
     */
    public TextStyleBuilder setAnchor(Anchor anchor) {
        // Rejecting null keeps TextStyle.getAnchor() non-null.
        Preconditions.checkNotNull(anchor, "anchor cannot be null");
        this.anchor = anchor;
        return this;
    }

    /**
     * Color of the text.
     * @param color rgba int color see {@link Color}
     *
     * default #0033ff
     */
    public TextStyleBuilder setColor(int color) {
        // Any int, alpha included, is stored without checks.
        this.color = color;
        return this;
    }

    /**
     * Font used to render the text. An empty string clears the fonts.
     *
     * default []
     * @param fonts String of font name
     */
    public TextStyleBuilder setFont(String fonts) {
        Preconditions.checkNotNull(fonts, "font cannot be null");
        // An empty string clears the stack. Any other name replaces it with a one-element
        // immutable list.
        this.fonts = fonts.isEmpty() ? Collections.<String>emptyList() : Collections.singletonList(fonts);
        return this;
    }

    /**
     * Font stack used to render the text.
     *
     * default []
     * @param fonts list of String font names
     */
    public TextStyleBuilder setFonts(List<String> fonts) {
        // Copies the caller's list, so later changes to that list are not seen.
        this.fonts = new ArrayList<>(Preconditions.checkNotNull(fonts, "fonts cannot be null"));
        return this;
    }

    /**
     * Font stack used to render the text.
     *
     * default []
     * @param fonts String of font names
     */
    public TextStyleBuilder setFonts(String... fonts) {
        // The list is backed by the given array, and no arguments give an empty list. build()
        // copies it through getFonts().
        this.fonts = Arrays.asList(Preconditions.checkNotNull(fonts, "fonts cannot be null"));
        return this;
    }

    /**
     * Blur radius of the text halo.
     *
     * default 0
     * @param radius not negative
     */
    public TextStyleBuilder setHaloBlur(float radius) {
        // Zero is allowed; negatives and NaN are rejected.
        Preconditions.checkArgument(radius >= 0.0f, "haloBlur %s must be positive", Float.valueOf(radius));
        this.haloBlur = radius;
        return this;
    }

    /**
     * Color of the text-halo
     *
     * @param color rgba int color see {@link Color}
     *
     * default transparent
     */
    public TextStyleBuilder setHaloColor(int color) {
        this.haloColor = color;
        return this;
    }

    /**
     * Width of the text-halo
     *
     * default 0
     * @param width not negative
     */
    public TextStyleBuilder setHaloWidth(int width) {
        // Zero is allowed; only negatives are rejected.
        Preconditions.checkArgument(width >= 0, "haloWidth %s must be positive", Integer.valueOf(width));
        this.haloWidth = width;
        return this;
    }

    /**
     * Text justification options
     *
     * @param justification {@link TextStyle.Justification}
     *
     * default CENTER
     */
    public TextStyleBuilder setJustification(TextStyle.Justification justification) {
        // Rejecting null keeps the built style's justification non-null.
        Preconditions.checkNotNull(justification, "justification cannot be null");
        this.justification = justification;
        return this;
    }

    /**
     * Text leading value for multi-line text.
     *
     * Unit: px.
     * See {@link Em}
     *
     * @param lineHeight pixels
     */
    public TextStyleBuilder setLineHeight(int lineHeight) {
        // Zero is allowed. This stays independent of size: a later setSize() does not change it.
        Preconditions.checkArgument(lineHeight >= 0, "lineHeight %s must be positive", Integer.valueOf(lineHeight));
        this.lineHeight = lineHeight;
        return this;
    }

    /**
     * The maximum line width for text wrapping.
     *
     * @param maxWidth Pixels, convert values (in dp, ems, points) to pixels (px)
     *                 using: android.util.DisplayMetrics
     *                 android.util.TypedValue#applyDimension(int, int, DisplayMetrics)
     */
    public TextStyleBuilder setMaxWidth(int maxWidth) {
        // Zero is allowed. Like lineHeight, it is not rescaled when the size changes.
        Preconditions.checkArgument(maxWidth >= 0, "maxWidth %s must be positive", Integer.valueOf(maxWidth));
        this.maxWidth = maxWidth;
        return this;
    }

    /**
     * Offset distance of text from its anchor.
     *
     * default (0, 0)
     * @param offset {@link Point}
     */
    public TextStyleBuilder setOffset(Point offset) {
        // Stored by reference, not copied.
        this.offset = Preconditions.checkNotNull(offset, "offset cannot be null");
        return this;
    }

    /**
     * Opacity of the text.
     *
     * default 1.0f
     * @param opacity within the 0 to 1 range
     */
    public TextStyleBuilder setOpacity(float opacity) {
        // Both ends inclusive; NaN fails the comparisons and is rejected.
        Preconditions.checkArgument(opacity >= 0.0 && opacity <= 1.0, "opacity %s must be between 0.0 and 1.0", opacity);
        this.opacity = opacity;
        return this;
    }

    /**
     * rotation of the text, in degrees where 0° means that the text does not present any rotation and goes from left to right.
     *
     * @param rotation 0.0 and 360.0
     *
     * default 0.0
     */
    public TextStyleBuilder setRotation(float rotation) {
        // Both ends inclusive, so 0 and 360 are both accepted. Negative angles and NaN are
        // rejected, not wrapped.
        Preconditions.checkArgument(rotation >= 0.0 && rotation <= MAX_ROTATION, "rotation %s must be between 0.0 and 360.0", rotation);
        this.rotation = rotation;
        return this;
    }

    /**
     * The size of the label's text.
     *
     * default: 16
     * @param size not negative
     */
    public TextStyleBuilder setSize(int size) {
        // Zero is allowed. maxWidth and lineHeight keep their pixel values and are not rescaled to
        // the new size.
        Preconditions.checkArgument(size >= 0, "size %s must be positive", Integer.valueOf(size));
        this.size = size;
        return this;
    }
}
