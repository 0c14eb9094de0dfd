/*
 * Turns an overlay into a GeoJSON Feature whose properties carry its styling, so the colours,
 * opacities, sizes and offsets can be read per feature. generateFeatureSource starts from the
 * geometry feature built by GeoJsonGenerator. It then branches on Path or Marker to helpers that
 * write values under the key constants and set overlayType to one of the type constants. Every
 * opacity written is multiplied by the caller's opacity. Sizes pass through Pixel.toDp with the
 * Context, and icon images are looked up through the SymbolCache against the Style.
 */
package com.weather.pangea.mapbox.renderer.overlay;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;

import com.google.gson.JsonArray;
import com.mapbox.geojson.Feature;
import com.mapbox.mapboxsdk.maps.Style;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.model.overlay.CircleMarker;
import com.weather.pangea.model.overlay.FillStyle;
import com.weather.pangea.model.overlay.Icon;
import com.weather.pangea.model.overlay.IconMarker;
import com.weather.pangea.model.overlay.Marker;
import com.weather.pangea.model.overlay.Overlay;
import com.weather.pangea.model.overlay.Path;
import com.weather.pangea.model.overlay.StrokeStyle;
import com.weather.pangea.model.overlay.TextMarker;
import com.weather.pangea.model.overlay.TextStyle;
import com.weather.pangea.util.measurements.Pixel;

/**
 * Generates GeoJson for {@link Overlay} objects, with styling rules.
 */
class StyledGeoJsonGenerator {

    static final String TYPE_KEY = "overlayType";
    static final String ICON_KEY = "icon";
    static final String RADIUS_KEY = "radius";
    static final String STROKE_COLOR_KEY = "strokeColor";
    static final String STROKE_OPACITY_KEY = "strokeOpacity";
    static final String STROKE_WIDTH_KEY = "strokeWidth";
    /**
     * This key is shared: icon markers store a two-number array here, while strokes store a single
     * number. A feature gets only one of the two, because icon markers add no stroke.
     */
    static final String OFFSET_KEY = "offset";
    static final String FILL_COLOR_KEY = "fillColor";
    static final String FILL_OPACITY_KEY = "fillOpacity";
    static final String SCALE_KEY = "scale";
    static final String ROTATION_KEY = "rotation";
    static final String OPACITY_KEY = "opacity";
    static final String ANCHOR_KEY = "anchor";
    static final String TEXT_KEY = "text";
    static final String TEXT_COLOR_KEY = "textColor";
    static final String TEXT_OPACITY_KEY = "textOpacity";
    static final String TEXT_SIZE_KEY = "textSize";
    static final String TEXT_HALO_COLOR_KEY = "textHaloColor";
    static final String TEXT_HALO_BLUR_KEY = "textHaloBlur";
    static final String TEXT_HALO_WIDTH_KEY = "textHaloWidth";
    static final String TEXT_ANCHOR_KEY = "textAnchor";
    static final String TEXT_MAX_WIDTH_KEY = "textMaxWidth";
    static final String TEXT_OFFSET_KEY = "textOffset";
    static final String TEXT_ROTATION_KEY = "textRotation";
    static final String TEXT_JUSTIFY_KEY = "textJustify";

    /**
     * Values of the overlayType property; markers that are neither circles nor icons get no type
     * at all.
     */
    static final String CIRCLE_TYPE = "circle";
    static final String ICON_TYPE = "icon";
    static final String POLYGON_TYPE = "polygon";
    static final String POLYLINE_TYPE = "line";

    private final SymbolCache symbolCache;
    private final Style style;
    private final Context context;

    StyledGeoJsonGenerator(SymbolCache symbolCache, Style style, Context context) {
        this.symbolCache = Preconditions.checkNotNull(symbolCache, "symbolCache cannot be null");
        this.style = Preconditions.checkNotNull(style, "style cannot be null");
        this.context = Preconditions.checkNotNull(context, "context cannot be null");
    }

    private void addCircleProperties(CircleMarker circleMarker, Feature feature, float opacity) {
        addFillStyle(circleMarker.getFillStyle(), feature, opacity);
        addStrokeStyle(circleMarker.getStrokeStyle(), feature, opacity);
        // The radius goes through the same Pixel.toDp conversion as the stroke widths.
        addPixelProperty(RADIUS_KEY, circleMarker.getRadius(), feature);
    }

    private void addColorProperty(String key, int color, Feature feature) {
        // The color channels are Android's 0–255 ints and alpha is a 0–1 fraction, so 0xFF336699
        // gives "rgba(51, 102, 153, 1.0)".
        String rgba = "rgba(" + Color.red(color) + ", " + Color.green(color) + ", " + Color.blue(color) + ", " + (Color.alpha(color) / 255f) + ")";
        addProperty(key, rgba, feature);
    }

    private void addFillStyle(FillStyle style, Feature feature, float opacity) {
        addColorProperty(FILL_COLOR_KEY, style.getColor(), feature);
        // For example, a fill opacity of 0.8 with a caller opacity of 0.5 stores 0.4, while the
        // colour's own alpha stays inside the separate rgba string.
        addProperty(FILL_OPACITY_KEY, style.getOpacity() * opacity, feature);
    }

    private void addIconProperties(IconMarker iconMarker, Feature feature, float opacity) {
        addPointPixelProperty(OFFSET_KEY, iconMarker.getOffset(), feature);
        addIconProperty(iconMarker.getIcon(), feature);
        addProperty(SCALE_KEY, iconMarker.getScaleFactor(), feature);
        addProperty(ROTATION_KEY, iconMarker.getRotation(), feature);
        // Only the marker opacity is scaled by the caller's opacity; the scale and the rotation
        // are stored unchanged.
        addProperty(OPACITY_KEY, iconMarker.getOpacity() * opacity, feature);
        addProperty(ANCHOR_KEY, LayerStyler.getIconAnchor(iconMarker), feature);
    }

    private void addIconProperty(Icon icon, Feature feature) {
        // The property holds the string that the symbol cache returns for this icon and style, not
        // the icon itself.
        String image = symbolCache.getImage(icon, style);
        addProperty(ICON_KEY, image, feature);
    }

    private void addMarkerProperties(Marker marker, Feature feature, float opacity) {
        // Circle and icon markers get their shape properties and a type. Any other marker skips
        // straight to the text properties below.
        if (marker instanceof CircleMarker) {
            addCircleProperties((CircleMarker) marker, feature, opacity);
            addProperty(TYPE_KEY, CIRCLE_TYPE, feature);
        } else if (marker instanceof IconMarker) {
            addIconProperties((IconMarker) marker, feature, opacity);
            addProperty(TYPE_KEY, ICON_TYPE, feature);
        }

        Point textOffset;
        // A TextMarker's float offset is truncated toward zero to whole pixels, so (2.7, -1.9)
        // becomes (2, -1). Other markers use the offset from their text style.
        if (marker instanceof TextMarker) {
            PointF offset = marker.getOffset();
            textOffset = new Point((int) offset.x, (int) offset.y);
        } else {
            textOffset = marker.getTextStyle().getOffset();
        }

        // Text styling is written for every marker, even one with empty text. The text property
        // itself is added only when the text is non-empty.
        addTextStyle(marker.getTextStyle(), textOffset, feature, opacity);

        if (!marker.getText().isEmpty()) {
            addProperty(TEXT_KEY, marker.getText(), feature);
        }
    }

    private void addPathProperties(Path path, Feature feature, float opacity) {
        // Stroke properties are always added. isFilled decides whether fill properties exist and
        // whether the type is polygon or line.
        addStrokeStyle(path.getStrokeStyle(), feature, opacity);
        if (path.isFilled()) {
            addFillStyle(path.getFillStyle(), feature, opacity);
            addProperty(TYPE_KEY, POLYGON_TYPE, feature);
        } else {
            addProperty(TYPE_KEY, POLYLINE_TYPE, feature);
        }
    }

    private void addPixelProperty(String key, float dp, Feature feature) {
        // Every pixel-sized property is stored only after this conversion with the Context.
        float actualValue = Pixel.toDp(dp, context);
        addProperty(key, actualValue, feature);
    }

    private void addPointEmsProperty(String key, Point point, float size, Feature feature) {
        JsonArray pointArray = new JsonArray();
        // Each coordinate is converted with Pixel.toEms against the text size and stored as a
        // two-element JSON array in x, y order.
        pointArray.add(Float.valueOf(Pixel.toEms(size, point.x)));
        pointArray.add(Float.valueOf(Pixel.toEms(size, point.y)));

        feature.addProperty(key, pointArray);
    }

    private void addPointPixelProperty(String key, PointF offset, Feature feature) {
        JsonArray pointArray = new JsonArray();
        pointArray.add(Float.valueOf(Pixel.toDp(offset.x, context)));
        pointArray.add(Float.valueOf(Pixel.toDp(offset.y, context)));

        feature.addProperty(key, pointArray);
    }

    private void addProperty(String key, float value, Feature feature) {
        feature.addNumberProperty(key, value);
    }

    private void addProperty(String key, String value, Feature feature) {
        feature.addStringProperty(key, value);
    }

    private void addStrokeStyle(StrokeStyle style, Feature feature, float opacity) {
        addColorProperty(STROKE_COLOR_KEY, style.getColor(), feature);
        addProperty(STROKE_OPACITY_KEY, style.getOpacity() * opacity, feature);
        addPixelProperty(STROKE_WIDTH_KEY, style.getWidth(), feature);
        // The stroke offset is stored as a single converted number under the shared offset key.
        addPixelProperty(OFFSET_KEY, style.getOffset(), feature);
    }

    private void addTextStyle(TextStyle textStyle, Point offset, Feature feature, float opacity) {
        addColorProperty(TEXT_COLOR_KEY, textStyle.getColor(), feature);
        addProperty(TEXT_OPACITY_KEY, textStyle.getOpacity() * opacity, feature);
        addPixelProperty(TEXT_SIZE_KEY, textStyle.getSize(), feature);
        addColorProperty(TEXT_HALO_COLOR_KEY, textStyle.getHaloColor(), feature);
        addPixelProperty(TEXT_HALO_BLUR_KEY, textStyle.getHaloBlur(), feature);
        addPixelProperty(TEXT_HALO_WIDTH_KEY, textStyle.getHaloWidth(), feature);
        // The text offset and the maximum width below are expressed through Pixel.toEms using the
        // text size. The halo blur and halo width instead go through the pixel conversion.
        addPointEmsProperty(TEXT_OFFSET_KEY, offset, textStyle.getSize(), feature);
        addProperty(TEXT_ROTATION_KEY, textStyle.getRotation(), feature);
        addProperty(TEXT_MAX_WIDTH_KEY, Pixel.toEms(textStyle.getSize(), textStyle.getMaxWidth()), feature);
        addProperty(TEXT_ANCHOR_KEY, LayerStyler.getTextAnchor(textStyle), feature);
        addProperty(TEXT_JUSTIFY_KEY, LayerStyler.getTextJustification(textStyle), feature);
    }

    Feature generateFeatureSource(Overlay overlay, float opacity) {
        // Overlays that are neither a Path nor a Marker are returned with only what
        // GeoJsonGenerator put on the feature.
        Feature feature = GeoJsonGenerator.fromOverlay(overlay);

        if (overlay instanceof Path) {
            addPathProperties((Path) overlay, feature, opacity);
        } else if (overlay instanceof Marker) {
            addMarkerProperties((Marker) overlay, feature, opacity);
        }
        return feature;
    }
}
