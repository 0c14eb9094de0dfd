package com.weather.pangea.model.overlay;

/**
 * The fill style is an implementation of the {@link Style} class.  It
 * encapsulates the parameters required to draw with a fill for features.
 * <p>
 * The constructor of this class is not public and instances of this class
 * should not be constructed directly.  Instead use the
 * {@link com.weather.pangea.model.overlay.FillStyleBuilder FillStyleBuilder}
 * class to construct instances of this class.
 */
public class FillStyle extends Style {

    FillStyle(FillStyleBuilder builder) {
        super(builder);
    }

    /**
     * Copies color, opacity and pattern into a new builder, so a variant can be built by changing
     * just one of them.
     */
    public FillStyleBuilder createBuilderFromStyle() {
        return new FillStyleBuilder().setColor(getColor()).setOpacity(getOpacity()).setPattern(getPattern());
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("FillStyle{")
                .append("color=").append(getColor()).append(", ")
                .append("opacity=").append(getOpacity()).append(", ")
                .append("pattern=").append(getPattern())
                .append("}");
        return builder.toString();
    }
}
