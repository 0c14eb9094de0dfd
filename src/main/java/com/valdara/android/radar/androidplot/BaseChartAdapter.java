/*
 * Wraps one AndroidPlot XYPlot created at construction and strips its default decorations so the
 * graph fills the whole view. It exposes axis, grid-line, padding and series operations that all
 * act on that plot. Subclasses add their series through getPlot() and record each one in
 * getValues(). clean() removes exactly the recorded series and empties the list, so a series added
 * without being recorded would stay on the plot. Changes made here alter the plot's state, and
 * redraw() asks the plot to draw again.
 */
package com.valdara.android.radar.androidplot;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.androidplot.Plot;
import com.androidplot.ui.HorizontalPositioning;
import com.androidplot.ui.LayoutManager;
import com.androidplot.ui.Size;
import com.androidplot.ui.SizeMode;
import com.androidplot.ui.VerticalPositioning;
import com.androidplot.ui.widget.Widget;
import com.androidplot.xy.BoundaryMode;
import com.androidplot.xy.PointLabelFormatter;
import com.androidplot.xy.PointLabeler;
import com.androidplot.xy.StepMode;
import com.androidplot.xy.XYGraphWidget;
import com.androidplot.xy.XYPlot;
import com.androidplot.xy.XYSeries;
import com.valdara.android.radar.Chart;
import com.valdara.android.radar.LineStyle;
import com.valdara.android.radar.PointLabelStyle;
import com.valdara.android.radar.TextStyle;
import com.valdara.android.radar.YAxisStyle;
import com.valdara.android.radar.YAxisType;

import java.text.Format;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The base class for all kind of our charts since there some common fields for all such charts.
 *
 */
abstract class BaseChartAdapter implements Chart {

    /**
     * Maps the chart's y-axis side to the AndroidPlot edge that carries its labels; only LEFT and
     * RIGHT are entered, so any other axis type looks up null.
     */
    private static final Map<YAxisType, XYGraphWidget.Edge> AXIS_TYPES_MAP = new HashMap<>(2);

    static {
        AXIS_TYPES_MAP.put(YAxisType.LEFT, XYGraphWidget.Edge.LEFT);
        AXIS_TYPES_MAP.put(YAxisType.RIGHT, XYGraphWidget.Edge.RIGHT);
    }

    /**
     * Plot instance.
     */
    private XYPlot plot;

    /**
     * Plot values.
     */
    private List<XYSeries> plotValues;

    /**
     * Creates the instance.
     *
     * @param context Application context
     */
    BaseChartAdapter(Context context) {
        plot = new XYPlot(context, "");
        hideChartInfo();
        plotValues = new ArrayList<>();
    }

    /**
     * Returns the plot.
     *
     * @return plot instance
     */
    protected XYPlot getPlot() {
        return plot;
    }

    /**
     * Returns the plot values.
     *
     * @return plot values
     */
    protected List<XYSeries> getValues() {
        return plotValues;
    }

    @Override
    public void setYAxisPoints(Number fromY, Number toY, int yAmount) {
        // toY is passed as the lower boundary and fromY as the upper one, both fixed so the range
        // does not rescale to the data. yAmount is the value between steps, not a count: with toY
        // 0, fromY 100 and yAmount 25, steps fall at 0, 25, 50, 75 and 100.
        plot.setRangeBoundaries(toY, fromY, BoundaryMode.FIXED);
        plot.setRangeStep(StepMode.INCREMENT_BY_VAL, yAmount);
    }

    @Override
    public void setXAxisPoints(Number fromX, Number toX, int xAmount) {
        // As for the y axis, toX is the lower domain boundary, fromX the upper one, and xAmount
        // the value between domain steps.
        plot.setDomainBoundaries(toX, fromX, BoundaryMode.FIXED);
        plot.setDomainStep(StepMode.INCREMENT_BY_VAL, xAmount);
    }

    @Override
    public void updateAxisStyle(YAxisStyle yAxisStyle) {
        TextStyle textStyle = yAxisStyle.getTextStyle();
        // The label paint is the one for the edge of the styled axis, so styling the left axis
        // never touches the right labels.
        Paint paint = plot.getGraph().getLineLabelStyle(AXIS_TYPES_MAP.get(yAxisStyle.getAxisType())).getPaint();
        int color = textStyle.getColor();
        // A color that was not set leaves the current label color unchanged.
        if (textStyle.isColorSet()) {
            paint.setColor(color);
        }

        // This method only adds a shadow and never removes one: radius 1, offset 1 right and 1
        // down, in black.
        if (yAxisStyle.isShadowEnabled()) {
            paint.setShadowLayer(1, 1, 1, Color.BLACK);
        }

        float textSize = textStyle.getTextSize();
        // -1 marks an unset size, as a null typeface does below; both leave the paint's current
        // value in place.
        if (textSize != -1.0F) {
            paint.setTextSize(textSize);
        }

        Typeface type = textStyle.getTypeface();
        if (type != null) {
            paint.setTypeface(type);
        }

        YAxisType yAxisType = yAxisStyle.getAxisType();
        Format formatter = yAxisStyle.getAxisFormat();
        plot.getGraph().getLineLabelStyle(AXIS_TYPES_MAP.get(yAxisType)).setFormat(formatter);
    }

    @Override
    public void showAxis(YAxisType gravity) {
        // Replaces the set of labeled edges with this single edge, so showing RIGHT also hides
        // LEFT labels.
        plot.getGraph().setLineLabelEdges(AXIS_TYPES_MAP.get(gravity));
    }

    @Override
    public void hideAxis() {
        plot.getGraph().setLineLabelEdges(XYGraphWidget.Edge.NONE);
    }

    /**
     * Hides unnecessary chart info.
     */
    private void hideChartInfo() {
        // Removes everything but the graph widget: no cursor, no backgrounds, borders, padding or
        // markup, and the graph is sized to fill the plot from its top-left corner.
        XYGraphWidget graph = plot.getGraph();

        final Float noCursorPosition = -1.0F;
        graph.setCursorPosition(noCursorPosition, noCursorPosition);
        graph.setGridBackgroundPaint(null);
        graph.setBackgroundPaint(null);
        graph.setPadding(0.0F, 0.0F, 0.0F, 0.0F);
        graph.setMargins(-1.0F, 0.0F, 0.0F, 0.0F);
        plot.setBorderStyle(Plot.BorderStyle.SQUARE, null, null);
        plot.getBorderPaint().setColor(Color.TRANSPARENT);
        plot.setMarkupEnabled(false);
        graph.setSize(new Size(0.0F, SizeMode.FILL, 0.0F, SizeMode.FILL));
        graph.position(0.0F, HorizontalPositioning.ABSOLUTE_FROM_LEFT, 0.0F, VerticalPositioning.ABSOLUTE_FROM_TOP);
        plot.setPlotMargins(0.0F, 0.0F, 0.0F, 0.0F);
        plot.setPlotPadding(0.0F, 0.0F, 0.0F, 0.0F);
        plot.setBackgroundPaint(null);
        plot.setBorderPaint(null);
        LayoutManager layoutManager = plot.getLayoutManager();
        layoutManager.setDrawPaddingEnabled(false);
        layoutManager.setDrawMarginsEnabled(false);
        List<Widget> ws = new ArrayList<>();
        // Widgets are only collected here and removed in the second loop, so the layout manager's
        // elements are not changed while they are iterated. Each one is zeroed and made
        // transparent before removal.
        for (Widget widget : layoutManager.elements()) {
            if (widget != graph) {
                widget.setPadding(0.0F, 0.0F, 0.0F, 0.0F);
                widget.setMargins(0.0F, 0.0F, 0.0F, 0.0F);
                Paint paint = widget.getBackgroundPaint();
                if (paint != null) {
                    paint.setColor(Color.TRANSPARENT);
                }
                paint = widget.getBorderPaint();
                if (paint != null) {
                    paint.setColor(Color.TRANSPARENT);
                }
                ws.add(widget);
            }
        }
        for (Widget widget : ws) {
            layoutManager.remove(widget);
        }
        ws.clear();
    }

    @Override
    public void showGreedLine(GreedLineType type, LineStyle lineStyle) {
        XYGraphWidget xyGraphWidget = plot.getGraph();
        // Horizontal lines color both the range grid and the domain origin line; vertical ones
        // color only the domain grid. A null style changes nothing, so a line hidden earlier stays
        // transparent.
        if (type == GreedLineType.HORIZONTAL) {
            if (lineStyle != null) {
                xyGraphWidget.getRangeGridLinePaint().setColor(lineStyle.getLineColor());
                xyGraphWidget.getDomainOriginLinePaint().setColor(lineStyle.getLineColor());
            }
        } else if (type == GreedLineType.VERTICAL) {
            if (lineStyle != null) {
                xyGraphWidget.getDomainGridLinePaint().setColor(lineStyle.getLineColor());
            }
        }
    }

    @Override
    public void hideGreedLine(GreedLineType type) {
        XYGraphWidget xyGraphWidget = plot.getGraph();
        if (type == GreedLineType.HORIZONTAL) {
            // Hiding makes the paint transparent instead of removing the line, so showGreedLine
            // with a style makes it visible again; the domain origin line keeps its color.
            xyGraphWidget.getRangeGridLinePaint().setColor(Color.TRANSPARENT);
        } else if (type == GreedLineType.VERTICAL) {
            xyGraphWidget.getDomainGridLinePaint().setColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void setPadding(float left, float top, float right, float bottom) {
        XYGraphWidget xyGraphWidget = plot.getGraph();
        // Padding goes on the graph widget inside the plot, not on the plot view, whose padding
        // hideChartInfo set to zero.
        xyGraphWidget.setPadding(left, top, right, bottom);
    }

    @Override
    public void clean() {
        // Only series recorded in plotValues are removed; the list is then cleared, so a second
        // clean does nothing.
        for (XYSeries series : plotValues) {
            plot.removeSeries(series);
        }
        plotValues.clear();
    }

    @Override
    public void redraw() {
        plot.redraw();
    }

    /**
     * Creates point label formatter by specified style.
     *
     * @param pointLabelStyle style
     * @return PointLabelFormatter instance
     */
    protected PointLabelFormatter createPointLabelFormatter(PointLabelStyle pointLabelStyle) {
        // A null style yields a null formatter, which the line adapter passes straight to its
        // formatter builder.
        if (pointLabelStyle == null) {
            return null;
        }

        TextStyle textStyle = pointLabelStyle.getTextStyle();
        PointLabelFormatter formatter = new PointLabelFormatter(textStyle.getColor(),
                pointLabelStyle.getHorizontalOffset(),
                pointLabelStyle.getVerticalOffset());
        Paint textPaint = formatter.getTextPaint();
        float textSize = textStyle.getTextSize();
        // -1 keeps the formatter's default text size. The shadow added below has radius 2, wider
        // than the axis label shadow.
        if (textSize != -1.0F) {
            textPaint.setTextSize(textSize);
        }

        Typeface type = textStyle.getTypeface();
        if (type != null) {
            textPaint.setTypeface(type);
        }

        if (textStyle.isEnableShadow()) {
            textPaint.setShadowLayer(2, 1, 1, Color.BLACK);
        }

        return formatter;
    }

    /**
     * Creates point labeler by specified style.
     *
     * @param pointLabelStyle style
     * @return PointLabeler instance
     */
    protected PointLabeler createPointLabeler(final PointLabelStyle pointLabelStyle) {
        if (pointLabelStyle == null) {
            return null;
        }

        return new PointLabeler() {
            @Override
            public String getLabel(XYSeries series, int index) {
                // index is the position inside the series, not in the caller's list: for values
                // [5, null, 7] the value 7 is series index 1 and is labeled with index 1, though
                // it is plotted at x = 2.
                Number value = series.getY(index);
                return pointLabelStyle.getPointLabelFormatter().createLabelString(value, index);
            }
        };
    }

}
