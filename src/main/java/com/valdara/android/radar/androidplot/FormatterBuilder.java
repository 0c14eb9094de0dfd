/*
 * Base for fluent builders of AndroidPlot LineAndPointFormatter objects. It holds the line style,
 * point labeling, fill direction and vertex color, and each setter returns getBuilder() so that
 * chained calls keep the concrete subclass type.
 */
package com.valdara.android.radar.androidplot;

import com.androidplot.xy.FillDirection;
import com.androidplot.xy.LineAndPointFormatter;
import com.androidplot.xy.PointLabelFormatter;
import com.androidplot.xy.PointLabeler;
import com.google.common.base.Preconditions;
import com.valdara.android.radar.LineStyle;

/**
 * The self-referencing type parameter lets the setters declared here return the subclass builder.
 */
abstract class FormatterBuilder<BuilderT extends FormatterBuilder<BuilderT>> {

    /**
     * Simple name of the runtime subclass, not of this class.
     */
    protected final String tag = getClass().getSimpleName();

    private LineStyle lineStyle;

    private PointLabeler pointLabeler;

    private PointLabelFormatter pointLabelFormatter;

    private FillDirection fillDirection;

    private Integer vertexColor;

    public LineStyle getLineStyle() {
        return lineStyle;
    }

    public BuilderT setLineStyle(LineStyle lineStyle) {
        // lineStyle and fillDirection reject null when set but stay null until set; the label
        // fields and vertexColor accept null.
        Preconditions.checkNotNull(lineStyle, "lineStyle cannot be null");
        this.lineStyle = lineStyle;
        return getBuilder();
    }

    public PointLabeler getPointLabeler() {
        return pointLabeler;
    }

    public BuilderT setPointLabeler(PointLabeler pointLabeler) {
        this.pointLabeler = pointLabeler;
        return getBuilder();
    }

    public PointLabelFormatter getPointLabelFormatter() {
        return pointLabelFormatter;
    }

    public BuilderT setPointLabelFormatter(PointLabelFormatter pointLabelFormatter) {
        this.pointLabelFormatter = pointLabelFormatter;
        return getBuilder();
    }

    public FillDirection getFillDirection() {
        return fillDirection;
    }

    public BuilderT setFillDirection(FillDirection fillDirection) {
        this.fillDirection = Preconditions.checkNotNull(fillDirection, "fillDirection cannot be null");
        return getBuilder();
    }

    public Integer getVertexColor() {
        return vertexColor;
    }

    public BuilderT setVertexColor(Integer vertexColor) {
        this.vertexColor = vertexColor;
        return getBuilder();
    }

    public abstract LineAndPointFormatter build();

    /**
     * Must return this builder itself for chaining to work.
     */
    protected abstract BuilderT getBuilder();

}
