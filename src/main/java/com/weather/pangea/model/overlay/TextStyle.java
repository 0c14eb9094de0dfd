package com.weather.pangea.model.overlay;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

/**
 * Properties of text.
 */
public class TextStyle {
    public enum Justification {
        LEFT,
        CENTER,
        RIGHT;
    }

    /**
     * A private copy made by the builder's getFonts(). Only copies are handed out, so it never
     * changes after construction.
     */
    private final List<String> fonts;
    private final int size;
    private final int haloColor;
    private final int haloWidth;
    private final float haloBlur;
    private final int maxWidth;
    private final int lineHeight;
    private final Justification justification;
    private final Anchor anchor;
    private final float rotation;
    private final Point offset;
    private final int color;
    private final float opacity;

    /**
     * Package-private: built only by TextStyleBuilder.build(). Each value is either a builder
     * default or has passed a setter check.
     */
    TextStyle(TextStyleBuilder builder) {
        this.fonts = builder.getFonts();
        this.size = builder.getSize();
        this.haloColor = builder.getHaloColor();
        this.haloWidth = builder.getHaloWidth();
        this.haloBlur = builder.getHaloBlur();
        this.maxWidth = builder.getMaxWidth();
        this.lineHeight = builder.getLineHeight();
        this.justification = builder.getJustification();
        this.anchor = builder.getAnchor();
        this.rotation = builder.getRotation();
        this.offset = builder.getOffset();
        this.color = builder.getColor();
        this.opacity = builder.getOpacity();
    }

    /**
     * Rebuilds all thirteen settings in a fresh builder so one can be changed. A new field must be
     * added here and in toString() as well.
     */
    public TextStyleBuilder createBuilderFromStyle() {
        // Goes through the setters, so each value is checked again. The fonts use the List
        // overload, which copies them.
        return new TextStyleBuilder()
                .setColor(this.getColor())
                .setOpacity(this.getOpacity())
                .setFonts(this.getFonts())
                .setSize(this.getSize())
                .setHaloColor(this.getHaloColor())
                .setHaloWidth(this.getHaloWidth())
                .setHaloBlur(this.getHaloBlur())
                .setMaxWidth(this.getMaxWidth())
                .setLineHeight(this.getLineHeight())
                .setJustification(this.getJustification())
                .setAnchor(this.getAnchor())
                .setRotation(this.getRotation())
                .setOffset(this.getOffset());
    }

    /**
     * Part of the text placed closest to the anchor. ({@link TextStyleBuilder#setAnchor(Anchor)})
     *
     * @return {@link Anchor}
     */
    public Anchor getAnchor() {
        return anchor;
    }

    /**
     * Get color of the label text. ({@link TextStyleBuilder#setColor(int)})
     *
     * @return rgba int color
     */
    public int getColor() {
        return color;
    }

    /**
     * Get the first font used to render the text, or an empty string if none is set.
     * ({@link TextStyleBuilder#setFonts(List)})
     *
     * @return font name
     */
    public String getFont() {
        // Only the first font of the stack. An empty stack gives "", the same value setFont("")
        // clears to.
        return fonts.isEmpty() ? "" : fonts.get(0);
    }

    /**
     * Get fonts used to render the text. ({@link TextStyleBuilder#setFonts(List)})
     *
     * @return copy of the font names
     */
    public List<String> getFonts() {
        // Returns a copy, so callers cannot change this style's fonts.
        return new ArrayList<>(fonts);
    }

    /**
     * Get the blur radius of the halo.  ({@link TextStyleBuilder#setHaloBlur(float)})
     *
     * @return halo blur radius
     */
    public float getHaloBlur() {
        return haloBlur;
    }

    /**
     * Get color of the halo.  ({@link TextStyleBuilder#setHaloColor(int)})
     *
     * @return rgba int color
     */
    public int getHaloColor() {
        return haloColor;
    }

    /**
     * Get width of the halo.  ({@link TextStyleBuilder#setHaloWidth(int)})
     *
     * @return number of pixels
     */
    public int getHaloWidth() {
        return haloWidth;
    }

    /**
     * Get text justification options.  ({@link TextStyleBuilder#setJustification(Justification)})
     *
     * @return Justification position of text
     */
    public Justification getJustification() {
        return justification;
    }

    /**
     * Get text leading value for multi-line text.  ({@link TextStyleBuilder#setLineHeight(int)})
     *
     * @return number of pixels.
     */
    public int getLineHeight() {
        return lineHeight;
    }

    /**
     * The maximum line width for text wrapping.  ({@link TextStyleBuilder#setMaxWidth(int)})
     *
     * @return max width in pixels
     */
    public int getMaxWidth() {
        return maxWidth;
    }

    /**
     * Offset distance of text from its anchor. ({@link TextStyleBuilder#setOffset(Point)})
     *
     * @return {@link Point}
     */
    public Point getOffset() {
        return offset;
    }

    /**
     * Get opacity of the text.
     *
     * ({@link TextStyleBuilder#setOpacity(float)}, given 0.6f returns 60% opacity.)
     *
     * @return opacity between 0 and 1
     */
    public float getOpacity() {
        return this.opacity;
    }

    /**
     * Get rotation of the text, expressed in degrees where 0° means that
     * the text does not present any rotation and goes from left to right.
     *
     * ({@link TextStyleBuilder#setRotation(float)})
     *
     * @return rotation degrees in float
     */
    public float getRotation() {
        return rotation;
    }

    /**
     * Get size of the label's text.
     *
     * ({@link TextStyleBuilder#setSize(int)})
     *
     * @return label size
     */
    public int getSize() {
        return size;
    }

    @Override
    public String toString() {
        return "TextStyle{" +
                "fonts=" + fonts +
                ", color=" + color +
                ", size=" + size +
                ", haloColor=" + haloColor +
                ", haloWidth=" + haloWidth +
                ", haloBlur=" + haloBlur +
                ", maxWidth=" + maxWidth +
                ", lineHeight=" + lineHeight +
                ", justification=" + justification +
                ", anchor=" + anchor +
                ", rotation=" + rotation +
                ", offset=" + offset +
                '}';
    }
}
