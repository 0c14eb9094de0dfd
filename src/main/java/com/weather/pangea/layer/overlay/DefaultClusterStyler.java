/*
 * Turns a cluster of point features into a clickable circle marker labelled with the cluster's
 * size. The constructor converts the dp sizes to pixels once, using the given context, and builds
 * the stroke and text styles; the fill style is a static value shared by every instance. Each call
 * to style reuses these styles and only builds the marker and formats the count through
 * DefaultClusterTextFormatter.
 */
package com.weather.pangea.layer.overlay;

import android.content.Context;
import android.graphics.Color;

import com.weather.pangea.geom.ScreenBounds;
import com.weather.pangea.geom.cluster.Cluster;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.model.feature.PointFeature;
import com.weather.pangea.model.overlay.CircleMarkerBuilder;
import com.weather.pangea.model.overlay.FillStyle;
import com.weather.pangea.model.overlay.FillStyleBuilder;
import com.weather.pangea.model.overlay.Marker;
import com.weather.pangea.model.overlay.Overlay;
import com.weather.pangea.model.overlay.StrokeStyle;
import com.weather.pangea.model.overlay.StrokeStyleBuilder;
import com.weather.pangea.model.overlay.TextStyle;
import com.weather.pangea.model.overlay.TextStyleBuilder;
import com.weather.pangea.util.measurements.Dp;

public class DefaultClusterStyler implements ClusterStyler {

    /**
     * Constant values that define how the styling works
     */
    private static final int FILL_COLOR = Color.BLUE;
    /**
     * Opacities are fractions: 0.5f gives a half-transparent fill, and 1f gives an opaque stroke.
     */
    private static final float FILL_OPACITY = 0.5f;
    private static final int STROKE_COLOR = Color.BLUE;
    /**
     * Stroke width, text size and radius are in dp; the constructor turns them into device pixels
     * so markers keep the same look across screen densities.
     */
    private static final int STROKE_WIDTH_DP = 1;
    private static final float STROKE_OPACITY = 1f;
    private static final int TEXT_SIZE_DP = 12;
    private static final int TEXT_COLOR = Color.WHITE;
    private static final int TEXT_STROKE_COLOR = Color.BLACK;
    private static final int CIRCLE_RADIUS = 14;

    /**
     * Values that will define style definition to create the style object associated in this implementation
     */
    private static final FillStyle DEFAULT_FILL_STYLE = new FillStyleBuilder()
            .setColor(FILL_COLOR)
            .setOpacity(FILL_OPACITY)
            .build();
    /**
     * Stroke and text styles depend on pixel sizes from the context, so they are per-instance
     * fields, unlike the static fill style.
     */
    private final StrokeStyle strokeStyle;

    private final TextStyle textStyle;

    private final DefaultClusterTextFormatter formatter;

    private final int radius;

    /**
     * Main constructor that will initialize the text formatter to be used
     */
    public DefaultClusterStyler(Context context) {
        // The public constructor always uses a fresh formatter; the package-private overload lets
        // code in this package supply its own.
        this(context, new DefaultClusterTextFormatter());
    }

    /**
     * Constructor that accepts the formatter to be used
     */
    DefaultClusterStyler(Context context, DefaultClusterTextFormatter formatter) {
        // The context is only needed for dp-to-pixel conversion here, so it is checked but not
        // kept.
        Preconditions.checkNotNull(context, "Context can not be null");
        this.formatter = Preconditions.checkNotNull(formatter, "Formatter can not be null");
        // Text size and radius are cast to int, which drops any fractional pixel; stroke width
        // keeps its float value.
        final int textSizePixel = (int) Dp.toPixel(TEXT_SIZE_DP, context);
        final float strokeWidthPixel = Dp.toPixel(STROKE_WIDTH_DP, context);
        radius = (int) Dp.toPixel(CIRCLE_RADIUS, context);
        // Both styles are built once and shared by every marker this styler creates.
        textStyle = createTextStyle(textSizePixel);
        strokeStyle = createStrokeStyle(strokeWidthPixel);
    }

    private StrokeStyle createStrokeStyle(float width) {
        return new StrokeStyleBuilder()
                .setColor(STROKE_COLOR)
                .setWidth(width)
                .setOpacity(STROKE_OPACITY)
                .build();
    }

    private TextStyle createTextStyle(int textSize) {
        return new TextStyleBuilder()
                .setSize(textSize)
                .setColor(TEXT_COLOR)
                .setHaloColor(TEXT_STROKE_COLOR)
                .build();
    }

    @Override
    public Overlay style(Cluster<PointFeature> cluster, ScreenBounds screenBounds) {
        // The count goes through the formatter, so a cluster of 42 shows "42" and one of 1500
        // shows "1.5K" (four digits select the K_DOT_FORMAT, and 1500 / 1000 becomes 1.5).
        Marker marker = new CircleMarkerBuilder()
                .setRadius(radius)
                .setFillStyle(DEFAULT_FILL_STYLE)
                .setStrokeStyle(strokeStyle)
                .setTextStyle(textStyle)
                .setText(formatter.format(cluster.size()))
                .setGeoPoint(cluster.getGeoPoint())
                .build();
        // Each cluster marker is made clickable, so it can take touch events like other clickable
        // overlays.
        marker.setClickable(true);
        return marker;
    }
}
