/*
 * Turns a Feature into a clickable map Overlay drawn in one default blue style. style returns an
 * overlay the feature already carries; otherwise it picks a builder by the feature's type, drawing
 * points and multipoints as circle markers, polylines as stroked paths and polygons as filled,
 * stroked paths. The fill style is static state shared by all instances, while the stroke style is
 * built once per instance because its width is converted from dp to pixels with the given Context.
 * The protected create methods can be overridden to change how one geometry type is drawn.
 */
package com.weather.pangea.layer.overlay;

import android.content.Context;
import android.graphics.Color;

import com.weather.pangea.geom.ScreenBounds;
import com.weather.pangea.model.feature.Feature;
import com.weather.pangea.model.feature.MultiPointFeature;
import com.weather.pangea.model.feature.MultiPolygonFeature;
import com.weather.pangea.model.feature.MultiPolylineFeature;
import com.weather.pangea.model.feature.PointFeature;
import com.weather.pangea.model.feature.PolygonFeature;
import com.weather.pangea.model.feature.PolylineFeature;
import com.weather.pangea.model.overlay.CircleMarkerBuilder;
import com.weather.pangea.model.overlay.FillStyle;
import com.weather.pangea.model.overlay.FillStyleBuilder;
import com.weather.pangea.model.overlay.Marker;
import com.weather.pangea.model.overlay.MultiCircleMarker;
import com.weather.pangea.model.overlay.MultiCircleMarkerBuilder;
import com.weather.pangea.model.overlay.MultiPolygonPath;
import com.weather.pangea.model.overlay.MultiPolygonPathBuilder;
import com.weather.pangea.model.overlay.MultiPolylinePath;
import com.weather.pangea.model.overlay.MultiPolylinePathBuilder;
import com.weather.pangea.model.overlay.Overlay;
import com.weather.pangea.model.overlay.PolygonPath;
import com.weather.pangea.model.overlay.PolygonPathBuilder;
import com.weather.pangea.model.overlay.PolylinePath;
import com.weather.pangea.model.overlay.PolylinePathBuilder;
import com.weather.pangea.model.overlay.StrokeStyle;
import com.weather.pangea.model.overlay.StrokeStyleBuilder;
import com.weather.pangea.util.measurements.Dp;

public class DefaultFeatureStyler implements FeatureStyler {
    /**
     * Radius in dp; for each marker it is converted to pixels with the context and cast to int.
     */
    private static final int DEFAULT_CIRCLE_RADIUS_DP = 5;
    /**
     * Fill is 20 percent opaque, so filled shapes stay see-through while the stroke is drawn fully
     * opaque.
     */
    private static final float FILL_OPACITY = 0.2f;
    private static final int FILL_COLOR_RGB = Color.rgb(0, 0, 255);
    /**
     * Built once when the class loads and shared by every styler instance and every overlay, since
     * it needs no Context.
     */
    private static final FillStyle DEFAULT_FILL_STYLE = new FillStyleBuilder()
            .setColor(FILL_COLOR_RGB)
            .setOpacity(FILL_OPACITY)
            .build();

    private static final float STROKE_OPACITY = 1.0f;
    private static final int STROKE_COLOR = Color.rgb(0, 0, 255);
    /**
     * Width in dp; the pixel width it becomes depends on the context passed to the constructor.
     */
    private static final int STROKE_WIDTH_DP = 1;

    private final Context context;
    private final StrokeStyle defaultStrokeStyle;

    public DefaultFeatureStyler(final Context context) {
        this.context = context;
        // Built once in the constructor because the dp-to-pixel conversion needs the context,
        // which the static fields do not have.
        defaultStrokeStyle = createDefaultStrokeStyle();
    }

    private StrokeStyle createDefaultStrokeStyle() {
        return new StrokeStyleBuilder()
                .setColor(STROKE_COLOR)
                .setWidth(Dp.toPixel(STROKE_WIDTH_DP, context))
                .setOpacity(STROKE_OPACITY)
                .build();
    }

    protected Overlay createMultiPolygonPath(final MultiPolygonFeature multiPolygonFeature) {
        final MultiPolygonPath multiPolygonPath = new MultiPolygonPathBuilder()
                .setPolygons(multiPolygonFeature.getPolygons())
                .setFillStyle(DEFAULT_FILL_STYLE)
                .setStrokeStyle(defaultStrokeStyle)
                .build();
        // Every overlay this class creates is marked clickable before it is returned.
        multiPolygonPath.setClickable(true);
        return multiPolygonPath;
    }

    protected Overlay createOverlayForMultiLine(final MultiPolylineFeature multiPolylineFeature) {
        final MultiPolylinePath multiLine = new MultiPolylinePathBuilder()
                .setPolylines(multiPolylineFeature.getPolylines())
                .setStrokeStyle(defaultStrokeStyle)
                .build();
        multiLine.setClickable(true);
        return multiLine;
    }

    protected Overlay createOverlayForMultiPoint(final MultiPointFeature multiPointFeature) {
        // The int cast truncates the pixel radius, so a conversion result of 12.5 becomes a radius
        // of 12.
        final MultiCircleMarker multiPointMarker = new MultiCircleMarkerBuilder()
                .setRadius((int) Dp.toPixel(DEFAULT_CIRCLE_RADIUS_DP, context))
                .setFillStyle(DEFAULT_FILL_STYLE)
                .setStrokeStyle(defaultStrokeStyle)
                .setGeoPoints(multiPointFeature.getPoints())
                .build();
        multiPointMarker.setClickable(true);
        return multiPointMarker;
    }

    protected Overlay createOverlayForPoint(final PointFeature pointFeature) {
        final Marker marker = new CircleMarkerBuilder()
                .setRadius((int) Dp.toPixel(DEFAULT_CIRCLE_RADIUS_DP, context))
                .setFillStyle(DEFAULT_FILL_STYLE)
                .setStrokeStyle(defaultStrokeStyle)
                .setGeoPoint(pointFeature.getGeoPoint())
                .build();
        marker.setClickable(true);
        return marker;
    }

    protected Overlay createOverlayForPolyline(final PolylineFeature polylineFeature) {
        final PolylinePath polyline = new PolylinePathBuilder()
                .setPolyLine(polylineFeature.getPolyline())
                .setStrokeStyle(defaultStrokeStyle)
                .build();
        polyline.setClickable(true);
        return polyline;
    }

    protected Overlay createPolygonPath(final PolygonFeature polygonFeature) {
        final PolygonPath polygonPath = new PolygonPathBuilder()
                .setPolygon(polygonFeature.getPolygon())
                .setFillStyle(DEFAULT_FILL_STYLE)
                .setStrokeStyle(defaultStrokeStyle)
                .build();
        polygonPath.setClickable(true);
        return polygonPath;
    }

    @Override
    public Overlay style(final Feature feature, final ScreenBounds currentScreenBounds) {
        // A feature that already carries an overlay keeps it, and none of the defaults below are
        // applied.
        final Overlay already = feature.getOverlay();
        if (already != null) {
            return already;
        }
        // Checks run in this fixed order, so a feature matching more than one of these types is
        // styled by the first match.
        if (feature instanceof PointFeature) {
            return createOverlayForPoint((PointFeature) feature);
        } else if (feature instanceof MultiPointFeature) {
            return createOverlayForMultiPoint((MultiPointFeature) feature);
        } else if (feature instanceof PolylineFeature) {
            return createOverlayForPolyline((PolylineFeature) feature);
        } else if (feature instanceof MultiPolylineFeature) {
            return createOverlayForMultiLine((MultiPolylineFeature) feature);
        } else if (feature instanceof PolygonFeature) {
            return createPolygonPath((PolygonFeature) feature);
        } else if (feature instanceof MultiPolygonFeature) {
            return createMultiPolygonPath((MultiPolygonFeature) feature);
        } else {
            // Any feature that is none of the six types is rejected, with its simple class name in
            // the message; currentScreenBounds is not used by this styler.
            throw new IllegalArgumentException("Feature of unknown type passed to styler: " + feature.getClass().getSimpleName());
        }
    }
}
