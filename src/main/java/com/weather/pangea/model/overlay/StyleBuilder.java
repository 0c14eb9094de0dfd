package com.weather.pangea.model.overlay;

import android.graphics.Color;

import com.weather.pangea.internal.Preconditions;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

/**
 * Self-typed so setters inherited from here return the concrete builder type for chaining.
 */
public abstract  class StyleBuilder<BuilderT extends StyleBuilder<BuilderT>> {
    private static final int DEFAULT_COLOR = Color.parseColor("#0033ff");
    private static final float DEFAULT_OPACITY = 0.2f;

    private int color = DEFAULT_COLOR;
    private float opacity = DEFAULT_OPACITY;

    @Nullable
    private Icon pattern;

    /**
     * Keeps the 0.2 opacity default; StrokeStyleBuilder uses the other constructor to start at
     * 0.5.
     */
    StyleBuilder() { }

    /**
     * No range check here, unlike setOpacity; the shown caller passes 0.5f.
     */
    StyleBuilder(int color, float opacity) {
        this.color = color;
        this.opacity = opacity;
    }

    protected abstract BuilderT getBuilder();

    public int getColor() {
        return color;
    }

    public float getOpacity() {
        return opacity;
    }

    @CheckForNull
    public Icon getPattern() {
        return pattern;
    }

    /**
     * Sets the color of the style.
     * @param color the color, see {@link Color}.
     *
     * default #0033ff
     */
    public BuilderT setColor(int color) {
        // Any int is stored as is, alpha byte included.
        this.color = color;
        return getBuilder();
    }

    /**
     * Sets the opacity of the style.
     * @param opacity range between 0 and 1.
     * For example, 0.6f is equal to 60% opacity.
     *
     * default 0.2f
     */
    public BuilderT setOpacity(float opacity) {
        // Both ends inclusive, so 0 and 1 pass; NaN fails both comparisons and is rejected.
        Preconditions.checkArgument(opacity >= 0.0 && opacity <= 1.0, "opacity %s must be between 0.0 and 1.0", opacity);
        this.opacity = opacity;
        return getBuilder();
    }

    /**
     *
     * @param icon defining the pattern of the style
     * @return this builder
     */
    public BuilderT setPattern(@Nullable Icon icon) {
        // Null clears the pattern.
        this.pattern = icon;
        return getBuilder();
    }
}
