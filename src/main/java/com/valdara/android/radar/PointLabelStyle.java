package com.valdara.android.radar;

/**
 * How the labels at a line's pointers look, where they sit and what they say. Until a formatter
 * is set, the labels say nothing.
 */
public class PointLabelStyle {

    /**
     * Writes the label of the value at the given index of its series.
     */
    public interface PointLabelFormatter {
        String createLabelString(Number value, int index);
    }

    private final float horizontalOffset;
    private final float verticalOffset;
    private TextStyle textStyle = new TextStyleBuilder().build();
    private PointLabelFormatter pointLabelFormatter = (value, index) -> "";

    /**
     * The offsets in pixels move each label away from its point.
     */
    PointLabelStyle(float horizontalOffset, float verticalOffset) {
        this.horizontalOffset = horizontalOffset;
        this.verticalOffset = verticalOffset;
    }

    public float getHorizontalOffset() {
        return horizontalOffset;
    }

    public float getVerticalOffset() {
        return verticalOffset;
    }

    public TextStyle getTextStyle() {
        return textStyle;
    }

    public void setTextStyle(TextStyle textStyle) {
        this.textStyle = textStyle;
    }

    public PointLabelFormatter getPointLabelFormatter() {
        return pointLabelFormatter;
    }

    public void setPointLabelFormatter(PointLabelFormatter pointLabelFormatter) {
        this.pointLabelFormatter = pointLabelFormatter;
    }
}
