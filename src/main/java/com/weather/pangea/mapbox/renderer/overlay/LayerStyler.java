/*
 * Translates pangea style models into Mapbox layer properties through static helpers. Enum-keyed
 * maps supply the Mapbox string for cap, join, anchor and justification values. Pixel sizes are
 * converted through Pixel to dp or ems before they are set, and icon and pattern images are
 * resolved through SymbolCache.getImage. styleCircleLayer, styleLineLayer, styleSymbolLayer and
 * styleTextLayer first call the matching partialStyle* method and then set the rest. The last
 * float parameter of each style* method scales the style's opacity.
 */
package com.weather.pangea.mapbox.renderer.overlay;

import android.content.Context;

import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.layers.CircleLayer;
import com.mapbox.mapboxsdk.style.layers.FillLayer;
import com.mapbox.mapboxsdk.style.layers.LineLayer;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.weather.pangea.model.overlay.Anchor;
import com.weather.pangea.model.overlay.CircleMarker;
import com.weather.pangea.model.overlay.FillStyle;
import com.weather.pangea.model.overlay.Icon;
import com.weather.pangea.model.overlay.IconMarker;
import com.weather.pangea.model.overlay.StrokeStyle;
import com.weather.pangea.model.overlay.TextStyle;
import com.weather.pangea.util.measurements.Pixel;

import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Helper class to style a Mapbox layer
 *
 */
final class LayerStyler {

    /**
     * Each table is an EnumMap filled in an instance initializer and wrapped as unmodifiable; a
     * constant missing from a table looks up as null.
     */
    private static final Map<StrokeStyle.CapType, String> CAP_TYPE_MAP = Collections.unmodifiableMap(
            new EnumMap<StrokeStyle.CapType, String>(StrokeStyle.CapType.class) {
                {
                    put(StrokeStyle.CapType.BUTT, "butt");
                    put(StrokeStyle.CapType.ROUND, "round");
                    put(StrokeStyle.CapType.SQUARE, "square");
                }
            });

    private static final Map<StrokeStyle.JoinType, String> JOIN_TYPE_MAP = Collections.unmodifiableMap(
            new EnumMap<StrokeStyle.JoinType, String>(StrokeStyle.JoinType.class) {
                {
                    put(StrokeStyle.JoinType.BEVEL, "bevel");
                    put(StrokeStyle.JoinType.ROUND, "round");
                    put(StrokeStyle.JoinType.MITER, "miter");
                }
            });

    private static final Map<Anchor, String> ICON_ANCHOR_TYPE_MAP = Collections.unmodifiableMap(
            new EnumMap<Anchor, String>(Anchor.class) {
                {
                    put(Anchor.CENTER, "center");
                    put(Anchor.LEFT, "left");
                    put(Anchor.RIGHT, "right");
                    put(Anchor.TOP, "top");
                    put(Anchor.BOTTOM, "bottom");
                    put(Anchor.TOP_LEFT, "top-left");
                    put(Anchor.TOP_RIGHT, "top-right");
                    put(Anchor.BOTTOM_LEFT, "bottom-left");
                    put(Anchor.BOTTOM_RIGHT, "bottom-right");
                }
            });

    /**
     * Same entries as ICON_ANCHOR_TYPE_MAP, kept as a separate table for text anchors.
     */
    private static final Map<Anchor, String> TEXT_ANCHOR_TYPE_MAP = Collections.unmodifiableMap(
            new EnumMap<Anchor, String>(Anchor.class) {
                {
                    put(Anchor.CENTER, "center");
                    put(Anchor.LEFT, "left");
                    put(Anchor.RIGHT, "right");
                    put(Anchor.TOP, "top");
                    put(Anchor.BOTTOM, "bottom");
                    put(Anchor.TOP_LEFT, "top-left");
                    put(Anchor.TOP_RIGHT, "top-right");
                    put(Anchor.BOTTOM_LEFT, "bottom-left");
                    put(Anchor.BOTTOM_RIGHT, "bottom-right");
                }
            });

    private static final Map<TextStyle.Justification, String> JUSTIFY_TYPE_MAP =
            Collections.unmodifiableMap(
                    new EnumMap<TextStyle.Justification, String>(TextStyle.Justification.class) {
                        {
                            put(TextStyle.Justification.LEFT, "left");
                            put(TextStyle.Justification.RIGHT, "right");
                            put(TextStyle.Justification.CENTER, "center");
                        }
                    }
            );

    /**
     * Ceiling for fill opacity in calculateOpacityForFillLayer; any product above it, such as 1.0
     * * 1.0, is returned as 0.999999 instead.
     */
    private static final float FULL_OPACITY = 0.999999f;

    /**
     * Zero-length typed array passed to toArray, which then allocates a String array of the list's
     * size.
     */
    private static final String[] EMPTY_FONTS_ARRAY = new String[0];

    /* private constructors avoid creating an instance for this util class */
    private LayerStyler() {
    }

    /**
     * Calculates the opacity in case of a FillLayer
     *
     * @param fillStyle      the style to be used
     * @param overlayOpacity the opacity the style's opacity is scaled by
     * @return the calculated opacity, capped just below full opacity
     */
    static float calculateOpacityForFillLayer(FillStyle fillStyle, float overlayOpacity) {
        // Example: a style opacity of 0.8 and an overlay opacity of 0.5 give 0.4, which is
        // returned unchanged.
        float scaledOpacity = fillStyle.getOpacity() * overlayOpacity;
        return scaledOpacity > FULL_OPACITY ? FULL_OPACITY : scaledOpacity;
    }

    static String getIconAnchor(Icon icon) {
        // Returns null when the anchor is null or has no entry in the table.
        return ICON_ANCHOR_TYPE_MAP.get(icon.getAnchor());
    }

    static String getIconAnchor(IconMarker icon) {
        return getIconAnchor(icon.getIcon());
    }

    static String getTextAnchor(TextStyle textStyle) {
        return TEXT_ANCHOR_TYPE_MAP.get(textStyle.getAnchor());
    }

    static String getTextJustification(TextStyle textStyle) {
        return JUSTIFY_TYPE_MAP.get(textStyle.getJustification());
    }

    static void partialStyleCircleLayer(CircleLayer layer, CircleMarker circleMarker, Context context) {
        // The x and y offsets are converted to dp separately and passed as a two-element translate
        // array.
        layer.setProperties(
                PropertyFactory.circleTranslate(new Float[]{
                        Pixel.toDp(circleMarker.getOffset().x, context),
                        Pixel.toDp(circleMarker.getOffset().y, context)
                })
        );
    }

    static void partialStyleFillLayer(FillLayer layer, FillStyle fillStyle, Style style, SymbolCache symbolCache) {
        Icon icon = fillStyle.getPattern();
        // With no pattern icon the property is set to null; otherwise it is set to the string that
        // SymbolCache.getImage returns for this style.
        String symbol = icon == null ? null : symbolCache.getImage(icon, style);
        layer.setProperties(PropertyFactory.fillPattern(symbol));
    }

    static void partialStyleLineLayer(LineLayer layer, StrokeStyle strokeStyle, Style style, SymbolCache symbolCache) {
        List<Integer> dashPattern = strokeStyle.getDashPattern();
        // Mapbox measures dash lengths in multiples of the line width, so each pixel length is
        // divided by the stroke width. For example, dashes [10, 5] at width 4 give [2.5, 1.25],
        // and the division is done in float.
        Float[] lineDashArray = new Float[dashPattern.size()];
        int currentIndex = 0;
        float strokeLineWidth = strokeStyle.getWidth();
        for (Integer num : dashPattern) {
            lineDashArray[currentIndex] = num.intValue() / strokeLineWidth;
            currentIndex++;
        }
        Icon icon = strokeStyle.getPattern();
        String symbol = icon == null ? null : symbolCache.getImage(icon, style);
        // The single join limit feeds both the round and miter limits; a join or cap that has no
        // table entry is set as null.
        layer.setProperties(
                PropertyFactory.lineJoin(JOIN_TYPE_MAP.get(strokeStyle.getJoin())),
                PropertyFactory.lineCap(CAP_TYPE_MAP.get(strokeStyle.getCap())),
                PropertyFactory.lineRoundLimit(strokeStyle.getJoinLimit()),
                PropertyFactory.lineMiterLimit(strokeStyle.getJoinLimit()),
                PropertyFactory.lineDasharray(lineDashArray),
                PropertyFactory.linePattern(symbol)
        );
    }

    static void partialStyleSymbolLayer(SymbolLayer layer, IconMarker marker, Context context) {
        // One flag sets overlap for both icon and text, and another sets placement for both, so
        // icon and text always match; touch padding is converted from pixels to dp.
        layer.setProperties(
                PropertyFactory.iconAllowOverlap(marker.isOverlapAllowed()),
                PropertyFactory.textAllowOverlap(marker.isOverlapAllowed()),
                PropertyFactory.iconIgnorePlacement(marker.isCollisionAllowed()),
                PropertyFactory.textIgnorePlacement(marker.isCollisionAllowed()),
                PropertyFactory.iconPadding(Pixel.toDp(marker.getTouchPadding(), context))
        );
    }

    static void partialStyleTextLayer(SymbolLayer layer, TextStyle textStyle) {
        // An empty fonts list sets the font property to null rather than to an empty array.
        List<String> fonts = textStyle.getFonts();
        layer.setProperties(
                PropertyFactory.textFont(
                        fonts.isEmpty()
                        ? null
                        : fonts.toArray(EMPTY_FONTS_ARRAY)
                ),
                PropertyFactory.textLineHeight(Pixel.toEms(textStyle.getSize(), textStyle.getLineHeight()))
        );
    }

    /**
     * Here currentZoom multiplies both the fill opacity and the stroke opacity.
     */
    static void styleCircleLayer(CircleLayer circleLayer, CircleMarker circleMarker, Context context, float currentZoom) {
        // Radius and stroke width become dp and colors pass through unchanged. Both opacities are
        // the style opacity times currentZoom, for example 0.5 * 0.8 = 0.4, and unlike fills
        // neither is capped.
        StrokeStyle strokeStyle = circleMarker.getStrokeStyle();
        FillStyle fillStyle = circleMarker.getFillStyle();

        partialStyleCircleLayer(circleLayer, circleMarker, context);
        circleLayer.setProperties(
                PropertyFactory.circleRadius(Pixel.toDp(circleMarker.getRadius(), context)),
                PropertyFactory.circleColor(fillStyle.getColor()),
                PropertyFactory.circleOpacity(fillStyle.getOpacity() * currentZoom),
                PropertyFactory.circleStrokeColor(strokeStyle.getColor()),
                PropertyFactory.circleStrokeWidth(Pixel.toDp(strokeStyle.getWidth(), context)),
                PropertyFactory.circleStrokeOpacity(strokeStyle.getOpacity() * currentZoom)
        );
    }

    /**
     * Repeats partialStyleFillLayer's pattern lookup instead of calling it, then adds the color
     * and the capped opacity from calculateOpacityForFillLayer.
     */
    static void styleFillLayer(FillLayer layer, FillStyle fillStyle, Style style, SymbolCache symbolCache, float currentZoom) {
        Icon icon = fillStyle.getPattern();
        String symbol = icon == null ? null : symbolCache.getImage(icon, style);
        float opacity = calculateOpacityForFillLayer(fillStyle, currentZoom);

        layer.setProperties(
                PropertyFactory.fillColor(fillStyle.getColor()),
                PropertyFactory.fillOpacity(opacity),
                PropertyFactory.fillPattern(symbol)
        );
    }

    /**
     * Dashes, joins, caps and pattern come from partialStyleLineLayer. Width and offset are
     * converted to dp, and opacity is the stroke opacity times currentZoom, without a cap.
     */
    static void styleLineLayer(LineLayer layer, StrokeStyle strokeStyle, Style style, SymbolCache symbolCache, Context context, float currentZoom) {
        partialStyleLineLayer(layer, strokeStyle, style, symbolCache);
        layer.setProperties(
                PropertyFactory.lineWidth(Pixel.toDp(strokeStyle.getWidth(), context)),
                PropertyFactory.lineColor(strokeStyle.getColor()),
                PropertyFactory.lineOpacity(strokeStyle.getOpacity() * currentZoom),
                PropertyFactory.lineOffset(Pixel.toDp(strokeStyle.getOffset(), context))
        );
    }

    /**
     * Icon opacity is currentZoom itself, with no per-icon factor, and the anchor comes from the
     * icon's own anchor.
     */
    static void styleSymbolIconLayer(SymbolLayer layer, Icon icon, Style style, SymbolCache symbolCache, float currentZoom) {
        layer.setProperties(
                PropertyFactory.iconImage(symbolCache.getImage(icon, style)),
                PropertyFactory.iconAnchor(getIconAnchor(icon)),
                PropertyFactory.iconOpacity(currentZoom)
        );
    }

    /**
     * Overlap, placement and padding come from partialStyleSymbolLayer. Scale factor, rotation and
     * the dp offset come straight from the marker, and opacity is the marker's opacity times
     * currentZoom, for example 0.9 * 0.5 = 0.45.
     */
    static void styleSymbolLayer(SymbolLayer layer, IconMarker marker, Context context, Style style, SymbolCache symbolCache, float currentZoom) {
        partialStyleSymbolLayer(layer, marker, context);
        layer.setProperties(
                PropertyFactory.iconImage(symbolCache.getImage(marker.getIcon(), style)),
                PropertyFactory.iconSize(marker.getScaleFactor()),
                PropertyFactory.iconOffset(new Float[]{
                        Pixel.toDp(marker.getOffset().x, context),
                        Pixel.toDp(marker.getOffset().y, context)
                }),
                PropertyFactory.iconAnchor(getIconAnchor(marker)),
                PropertyFactory.iconRotate(marker.getRotation()),
                PropertyFactory.iconOpacity(marker.getOpacity() * currentZoom)
        );
    }

    /**
     * Fonts and line height come from partialStyleTextLayer. Halo width, halo blur and size are
     * converted to dp, while max width and the x/y offset go through Pixel.toEms with the text
     * size. Opacity is the text opacity times currentZoom.
     */
    static void styleTextLayer(SymbolLayer layer, TextStyle textStyle, Context context, float currentZoom) {
        partialStyleTextLayer(layer, textStyle);
        layer.setProperties(
                PropertyFactory.textHaloColor(textStyle.getHaloColor()),
                PropertyFactory.textHaloWidth(Pixel.toDp(textStyle.getHaloWidth(), context)),
                PropertyFactory.textHaloBlur(Pixel.toDp(textStyle.getHaloBlur(), context)),
                PropertyFactory.textColor(textStyle.getColor()),
                PropertyFactory.textSize(Pixel.toDp(textStyle.getSize(), context)),
                PropertyFactory.textOpacity(textStyle.getOpacity() * currentZoom),
                PropertyFactory.textRotate(textStyle.getRotation()),
                PropertyFactory.textMaxWidth(Pixel.toEms(textStyle.getSize(), textStyle.getMaxWidth())),
                PropertyFactory.textJustify(getTextJustification(textStyle)),
                PropertyFactory.textAnchor(getTextAnchor(textStyle)),
                PropertyFactory.textOffset(new Float[]{
                        Pixel.toEms(textStyle.getSize(), textStyle.getOffset().x),
                        Pixel.toEms(textStyle.getSize(), textStyle.getOffset().y)
                })
        );
    }
}
