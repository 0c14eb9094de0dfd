/*
 * Extends the androidplot line-and-point formatter so chosen x positions of a series get a filled,
 * stroked circle and a text label at the matching vertex. The builder creates the formatter by
 * copying its line, vertex, fill and label settings, and it can turn on Catmull-Rom smoothing. The
 * formatter then gives androidplot its own renderer, which replaces the default per-vertex drawing
 * with two passes. The first pass finds, for each pointer position, the first series index with
 * that x, pulls edge points inward and draws the circle; the second pass labels the same points.
 * The pointer style and both paints are shared state that the renderer reads on every draw.
 */
package com.valdara.android.radar.androidplot;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import com.androidplot.ui.SeriesRenderer;
import com.androidplot.xy.CatmullRomInterpolator;
import com.androidplot.xy.LineAndPointFormatter;
import com.androidplot.xy.LineAndPointRenderer;
import com.androidplot.xy.PointLabelFormatter;
import com.androidplot.xy.PointLabeler;
import com.androidplot.xy.XYPlot;
import com.androidplot.xy.XYSeries;
import com.google.common.base.Preconditions;
import com.valdara.android.radar.PointerStyle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Custom formatter that adds ability for setting pointer positions in the line chart.
 * Pointers can have different styles.
 */
class LineAndPointWithPointersFormatter extends LineAndPointFormatter implements PointersFormatter {

    /**
     * Series x values that get a pointer, compared with series.getX(j).intValue(); a position with
     * no equal x is skipped when drawing.
     */
    private List<Integer> pointerPositions;
    /**
     * Supplies the radius, colors, stroke width and shadow. When it is null the renderer uses a
     * radius of 0 for edge adjustment and draws no circles, but labels are still drawn.
     */
    private PointerStyle pointerStyle;
    private Paint strokePaint;
    private Paint pointerPaint;

    /**
     * The item count is kept by the builder and only decides whether build turns on smoothing.
     */
    static FormatterWithPointsBuilder builder(final int nonNullItemsCount) {
        return new Builder(nonNullItemsCount);
    }

    /**
     * Stroke and fill paints are built here and in setPointerStyle, from the style supplied. With no
     * style they stay null and drawPointer draws nothing.
     */
    private LineAndPointWithPointersFormatter(final FormatterWithPointsBuilder builder) {
        super(builder.getLineStyle().getLineColor(),
                builder.getVertexColor(),
                builder.getLineStyle().getFillColor(),
                builder.getPointLabelFormatter(),
                builder.getFillDirection());
        this.pointerStyle = builder.getPointerStyle();
        // The builder's list is kept as it is here, while setPointerPositions stores a copy.
        this.pointerPositions = builder.getPointerPositions();
        setPointLabeler(builder.getPointLabeler());
        // The line paint is created by the super constructor, so its width can only be set after
        // that call.
        getLinePaint().setStrokeWidth(builder.getLineStyle().getWidth());

        if (pointerStyle != null) {
            initStrokePaint();
            initPointerPaint();
        }
    }

    /**
     * androidplot uses this pair to create the renderer for series with this formatter, which is
     * how pointer drawing replaces the default vertex drawing.
     */
    @Override
    public Class<? extends SeriesRenderer> getRendererClass() {
        return LineAndPointWithPointerRenderer.class;
    }

    @Override
    public SeriesRenderer getRendererInstance(final XYPlot plot) {
        return new LineAndPointWithPointerRenderer(plot);
    }

    /**
     * Sets position what should be displayed with pointer
     * @param positions must correspond with series x values
     * Value must be not null
     */
    @Override
    public void setPointerPositions(final List<Integer> positions) {
        Preconditions.checkNotNull(positions, "pointerPositions cannot be null");
        // The copy means later changes to the caller's list do not move the pointers; the getter
        // exposes it read-only.
        this.pointerPositions = new ArrayList<>(positions);
    }

    /**
     * Returns unmodifiable List with positions to display pointers on the chart
     */
    @Override
    public List<Integer> getPointerPositions() {
        return Collections.unmodifiableList(pointerPositions);
    }

    @Override
    public Paint getStrokePaint() {
        return strokePaint;
    }

    @Override
    public Paint getPointerPaint() {
        return pointerPaint;
    }

    /**
     * Lets code holding a PointersFormatter reach the androidplot formatter, which is this same
     * object.
     */
    @Override
    public LineAndPointFormatter getLineAndPointFormatter() {
        return this;
    }

    @Override
    public void setPointerStyle(final PointerStyle pointerStyle) {
        // Setting null keeps the paints built earlier, but drawPointer still draws nothing because
        // it checks the style first.
        this.pointerStyle = pointerStyle;
        if (pointerStyle != null) {
            initStrokePaint();
            initPointerPaint();
        }
    }

    @Override
    public PointerStyle getPointerStyle() {
        return pointerStyle;
    }

    private void initPointerPaint() {
        pointerPaint = new Paint();
        pointerPaint.setColor(pointerStyle.getBackgroundColor());
        // Fill paint for the circle interior; it is drawn before the stroke so the outline stays
        // on top.
        pointerPaint.setStyle(Paint.Style.FILL);
        pointerPaint.setAntiAlias(true);
        if (pointerStyle.isEnableShadow()) {
            // Black shadow with radius 2, shifted 1 pixel right and 1 pixel down.
            pointerPaint.setShadowLayer(2, 1,1, Color.BLACK);
        }
    }

    private void initStrokePaint() {
        strokePaint = new Paint();
        strokePaint.setColor(pointerStyle.getStrokeColor());
        strokePaint.setStrokeWidth(pointerStyle.getStrokeWidth());
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
    }

    private static class Builder extends FormatterWithPointsBuilder<Builder> {

        private final int nonNullItemsCout;

        private Builder(final int nonNullItemsCout) {
            this.nonNullItemsCout = nonNullItemsCout;
        }

        @Override
        public LineAndPointFormatter build() {
            LineAndPointFormatter formatter = new LineAndPointWithPointersFormatter(this);
            // Smoothing is applied only with more than two items and a round line style. For
            // example, 3 items give a centripetal Catmull-Rom curve with 125 points per segment,
            // while 2 items keep straight segments.
            if (getLineStyle().isRound() && nonNullItemsCout > 2) {
                formatter.setInterpolationParams(new CatmullRomInterpolator.Params(125, CatmullRomInterpolator.Type.Centripetal));
            }
            return formatter;
        }

        @Override
        protected Builder getBuilder() {
            return this;
        }
    }

    private static class LineAndPointWithPointerRenderer
            extends LineAndPointRenderer<LineAndPointWithPointersFormatter> {

        private LineAndPointWithPointerRenderer(final XYPlot plot) {
            super(plot);
        }

        @Override
        protected void renderPoints(final Canvas canvas,
                                    final RectF plotArea,
                                    final XYSeries series,
                                    final int iSeries,
                                    final int i,
                                    final List<PointF> points,
                                    final LineAndPointFormatter formatter) {
            // Pointers are drawn first and labels second, so the text is painted over the circles.
            renderPointers(canvas, plotArea, series, iSeries, i, points, formatter);
            renderLabels(canvas, plotArea, series, iSeries, i, points, formatter);
        }

        protected void renderPointers(final Canvas canvas,
                                      final RectF plotArea,
                                      final XYSeries series,
                                      final int iSeries,
                                      final int i,
                                      final List<PointF> points,
                                      final LineAndPointFormatter formatter) {
            // The cast expects the formatter that androidplot passes in to be of this class, the
            // type that creates this renderer.
            LineAndPointWithPointersFormatter pointerFormatter = (LineAndPointWithPointersFormatter) formatter;
            List<Integer> pointerPositions = pointerFormatter.getPointerPositions();
            PointerStyle pointerStyle = pointerFormatter.pointerStyle;
            // The effective radius adds half the stroke width, because the outline straddles the
            // circle edge. For example, radius 10 and stroke 4 give 12.
            float pointerRadius =
                    pointerStyle == null ? 0 : pointerStyle.getPointerRadius() + pointerStyle.getStrokeWidth() / 2f;
            for (Integer position : pointerPositions) {
                int pointerIdx = -1;
                // Linear search that keeps the first matching index. intValue truncates, so an x
                // of 3.7 matches position 3.
                for (int j = 0; j < series.size(); j++) {
                    if (series.getX(j).intValue() == position) {
                        pointerIdx = j;
                        break;
                    }
                }
                if (pointerIdx != -1) {
                    PointF coordinates;
                    // A single point has no neighbour to compare with, so it is drawn at the
                    // vertex unchanged.
                    if (points.size() == 1) {
                        coordinates = points.get(pointerIdx);
                    } else if (pointerIdx == 0) {
                        // The first and last points have their centre kept inside the canvas and
                        // moved toward their neighbour's height. Inner points use the vertex as it
                        // is.
                        coordinates = calcPointerCenterCoordinatesLeftEdge(points.get(pointerIdx),
                                points.get(pointerIdx + 1), pointerRadius, canvas.getWidth());
                    } else if (pointerIdx == points.size() - 1) {
                        coordinates = calcPointerCenterCoordinatesRightEdge(points.get(pointerIdx),
                                points.get(pointerIdx - 1), pointerRadius, canvas.getWidth());
                    } else {
                        coordinates = points.get(pointerIdx);
                    }

                    drawPointer(canvas, coordinates, formatter);
                }
            }
        }

        protected void renderLabels(final Canvas canvas,
                                    final RectF plotArea,
                                    final XYSeries series,
                                    final int iSeries,
                                    final int i,
                                    final List<PointF> points,
                                    final LineAndPointFormatter formatter) {
            LineAndPointWithPointersFormatter pointerFormatter = (LineAndPointWithPointersFormatter) formatter;
            List<Integer> pointerPositions = pointerFormatter.getPointerPositions();
            PointerStyle pointerStyle = pointerFormatter.pointerStyle;
            float pointerRadius =
                    pointerStyle == null ? 0 : pointerStyle.getPointerRadius() + pointerStyle.getStrokeWidth() / 2f;
            // Uses the same lookup and edge adjustment as renderPointers, so each label is placed
            // from the same centre as its circle.
            for (Integer position : pointerPositions) {
                int pointerIdx = -1;
                for (int j = 0; j < series.size(); j++) {
                    if (series.getX(j).intValue() == position) {
                        pointerIdx = j;
                        break;
                    }
                }
                if (pointerIdx != -1) {
                    PointF coordinates;
                    if (points.size() == 1) {
                        coordinates = points.get(pointerIdx);
                    } else if (pointerIdx == 0) {
                        coordinates = calcPointerCenterCoordinatesLeftEdge(points.get(pointerIdx),
                                points.get(pointerIdx + 1), pointerRadius, canvas.getWidth());
                    } else if (pointerIdx == points.size() - 1) {
                        coordinates = calcPointerCenterCoordinatesRightEdge(points.get(pointerIdx),
                                points.get(pointerIdx - 1), pointerRadius, canvas.getWidth());
                    } else {
                        coordinates = points.get(pointerIdx);
                    }
                    drawText(canvas, pointerIdx, series, coordinates, formatter);
                }
            }
        }

        private void drawPointer(final Canvas canvas,
                                 final PointF coordinates,
                                 final LineAndPointFormatter formatter) {
            // The edge helpers return null when the vertex itself is null, and such pointers are
            // skipped.
            if (coordinates != null) {
                LineAndPointWithPointersFormatter pointerFormatter = (LineAndPointWithPointersFormatter) formatter;
                PointerStyle pointerStyle = pointerFormatter.pointerStyle;
                Paint stroke = pointerFormatter.getStrokePaint();
                Paint fill = pointerFormatter.getPointerPaint();
                if (pointerStyle != null && stroke != null && stroke != null) {
                    pointerStyle.getPointerRadius();
                    float x = coordinates.x;
                    float y = coordinates.y;
                    // Both circles share one centre and radius, with the outline drawn over the
                    // fill.
                    canvas.drawCircle(x, y, pointerStyle.getPointerRadius(), fill);
                    canvas.drawCircle(x, y, pointerStyle.getPointerRadius(), stroke);
                }
            }
        }

        private void drawText(final Canvas canvas,
                              final int pointerIdx,
                              final XYSeries series,
                              final PointF coordinates,
                              final LineAndPointFormatter formatter) {
            if (coordinates != null) {
                PointLabeler labeler = formatter.getPointLabeler();
                PointLabelFormatter textFormatter = formatter.getPointLabelFormatter();
                if (textFormatter != null && labeler != null) {
                    // The text comes from the formatter's PointLabeler for the matched series
                    // index, not from the pointer position.
                    String text = labeler.getLabel(series, pointerIdx);
                    float textX = coordinates.x + textFormatter.hOffset;
                    float textY = coordinates.y + textFormatter.vOffset;
                    float textWidth = textFormatter.getTextPaint().measureText(text);
                    // Moves the text back inside the canvas horizontally and drops hOffset when it
                    // does. For example, width 40 at x 15 gives 15 - 20 <= 0, so textX becomes 20.
                    // At x 390 on a 400-wide canvas, 430 >= 400, so textX becomes 380.
                    if (coordinates.x - textWidth / 2 <= 0) {
                        textX = textWidth / 2;
                    } else if (coordinates.x + textWidth >= canvas.getWidth()) {
                        textX = canvas.getWidth() - textWidth / 2;
                    }
                    canvas.drawText(text, textX, textY, textFormatter.getTextPaint());
                }
            }
        }

        private PointF calcPointerCenterCoordinatesLeftEdge(final PointF pointerCoordinates,
                                                            final PointF nextPointerCoordinates,
                                                            final float pointerRadius,
                                                            final int canvasWidth) {
            if (pointerCoordinates == null) {
                return null;
            }
            PointF coordinates = new PointF(pointerCoordinates.x, pointerCoordinates.y);
            // A centre closer than pointerRadius to either side moves inward so the whole circle
            // stays on the canvas. For example, x 5 with radius 12 becomes 12.
            if (pointerCoordinates.x - pointerRadius < 0) {
                coordinates.x = pointerRadius;
            } else if (pointerCoordinates.x + pointerRadius > canvasWidth) {
                coordinates.x = canvasWidth - pointerRadius;
            }
            // Moves y by half the radius toward the neighbour's y, where screen y grows downward;
            // equal heights leave y unchanged. For example, radius 12, y 100 and next y 150 give
            // 106.
            if (nextPointerCoordinates != null) {
                if (nextPointerCoordinates.y > pointerCoordinates.y) {
                    coordinates.y = pointerCoordinates.y + pointerRadius / 2;
                } else if (nextPointerCoordinates.y < pointerCoordinates.y){
                    coordinates.y = pointerCoordinates.y - pointerRadius / 2;
                }
            }
            return coordinates;
        }

        private PointF calcPointerCenterCoordinatesRightEdge(final PointF pointerCoordinates,
                                                             final PointF prevPointerCoordinates,
                                                             final float pointerRadius,
                                                             final int canvasWidth) {
            if (pointerCoordinates == null) {
                return null;
            }
            // Same horizontal clamp as the left-edge helper.
            PointF coordinates = new PointF(pointerCoordinates.x, pointerCoordinates.y);
            if (pointerCoordinates.x - pointerRadius < 0) {
                coordinates.x = pointerRadius;
            } else if (pointerCoordinates.x + pointerRadius > canvasWidth) {
                coordinates.x = canvasWidth - pointerRadius;
            }
            // The vertical shift follows the previous point instead of the next one.
            if (prevPointerCoordinates != null) {
                if (prevPointerCoordinates.y > pointerCoordinates.y) {
                    coordinates.y = pointerCoordinates.y + pointerRadius / 2;
                } else if (prevPointerCoordinates.y < pointerCoordinates.y) {
                    coordinates.y = pointerCoordinates.y - pointerRadius / 2;
                }
            }
            return coordinates;
        }
    }
}
