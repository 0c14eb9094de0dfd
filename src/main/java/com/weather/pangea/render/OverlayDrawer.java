/*
 * Draws map overlays onto an Android Canvas. render saves the canvas, lets the MapCanvasSupport
 * set up its projection, and then walks the overlays recursively. Only overlays whose zoom range
 * contains the given zoom are drawn, and paths, markers and groups each go to their own drawing
 * method. One TextPaint and one RectF are created per render call and shared by every draw step,
 * so each step overwrites the paint fields it uses. Geographic points are projected to canvas
 * pixels by the support object, and shapes whose pixel bounds are off screen are skipped.
 */
package com.weather.pangea.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.weather.pangea.geom.LatLng;
import com.weather.pangea.geom.Polygon;
import com.weather.pangea.geom.Polyline;
import com.weather.pangea.model.overlay.CircleMarker;
import com.weather.pangea.model.overlay.FillStyle;
import com.weather.pangea.model.overlay.Icon;
import com.weather.pangea.model.overlay.IconMarker;
import com.weather.pangea.model.overlay.Marker;
import com.weather.pangea.model.overlay.Overlay;
import com.weather.pangea.model.overlay.OverlayGroup;
import com.weather.pangea.model.overlay.StrokeStyle;
import com.weather.pangea.model.overlay.TextMarker;
import com.weather.pangea.model.overlay.TextStyle;

import java.util.List;

/**
 * Draws overlays onto a {@link Canvas}, using the projection provided by a
 * {@link MapCanvasSupport} instance.
 */
public class OverlayDrawer {
    /**
     * Opacities are fractions scaled by this to Paint's 0–255 alpha, truncating: 0.5 gives (int)
     * 127.5 = 127.
     */
    private static final int MAX_ALPHA = 255;

    private final TypefaceParser typefaceParser;
    private final BitmapCache bitmapCache;
    private final StaticLayoutFactory staticLayoutFactory;

    public OverlayDrawer() {
        typefaceParser = new TypefaceParser();
        bitmapCache = new BitmapCache();
        staticLayoutFactory = new StaticLayoutFactory();
    }

    /**
     * Takes the collaborators from the caller instead of creating them.
     */
    OverlayDrawer(TypefaceParser typefaceParser, BitmapCache bitmapCache, StaticLayoutFactory
            staticLayoutFactory) {
        this.typefaceParser = typefaceParser;
        this.bitmapCache = bitmapCache;
        this.staticLayoutFactory = staticLayoutFactory;
    }

    /**
     * Moves the base point by the offset, then back by the anchor's share of the text box. For
     * example, anchor ratios (0.5, 1), width 100, height 20, base (200, 300) and offset (0, -5)
     * give (200 - 50, 300 - 5 - 20) = (150, 275), the box's top-left corner.
     */
    private PointF calculatePointWithOffset(PointF base, PointF offset, TextStyle textStyle,
                                            int width, int height) {
        PointF anchorRation = textStyle.getAnchor().getRatios();
        PointF adjustedPoint = new PointF();
        float xOffset = anchorRation.x * width;
        float yOffset = anchorRation.y * height;
        adjustedPoint.x = base.x + offset.x - xOffset;
        adjustedPoint.y = base.y + offset.y - yOffset;
        return adjustedPoint;
    }

    private void configurePaintForFill(final Paint paint, final FillStyle fillStyle) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(fillStyle.getColor());
        // setColor also replaces the alpha with the color's own alpha channel, so the style
        // opacity must be applied after it.
        paint.setAlpha((int) (fillStyle.getOpacity() * MAX_ALPHA));
    }

    private void configurePaintForStroke(final Paint paint, final StrokeStyle strokeStyle) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeStyle.getWidth());
        paint.setColor(strokeStyle.getColor());
        paint.setAlpha((int) (strokeStyle.getOpacity() * MAX_ALPHA));
    }

    private void drawFillStyle(final Canvas canvas, final Path localPath,
                               final Paint paint, final FillStyle fillStyle) {
        // A fully transparent fill issues no draw call at all.
        if (fillStyle.getOpacity() != 0) {
            configurePaintForFill(paint, fillStyle);
            canvas.drawPath(localPath, paint);
        }
    }

    private void drawStrokeStyle(final Canvas canvas, final Path localPath, final Paint paint,
                                 final StrokeStyle strokeStyle) {
        if (strokeStyle.getOpacity() != 0) {
            configurePaintForStroke(paint, strokeStyle);
            canvas.drawPath(localPath, paint);
        }
    }

    private Bitmap getBitmap(Icon icon) {
        // Cache access is serialized on the cache object itself; the bitmap is the second field of
        // the result of getOrLoad.
        synchronized (bitmapCache) {
            return bitmapCache.getOrLoad(icon).second;
        }
    }

    /**
     * Returns the icon's anchor in scaled pixels. For example, a 32x32 icon at scale 2 with anchor
     * ratios (0.5, 1) gives (32, 64).
     */
    private PointF getOffset(final IconMarker iconMarker) {
        Icon icon = iconMarker.getIcon();
        float scaledWidth =  icon.getWidth() * iconMarker.getScaleFactor();
        float scaledHeight =  icon.getHeight() * iconMarker.getScaleFactor();
        PointF anchorRatios = icon.getAnchorAsRatios();
        return new PointF(anchorRatios.x * scaledWidth, anchorRatios.y * scaledHeight);
    }

    /**
     * Every on-screen center is added to one Path, so the fill and the stroke are each a single
     * drawPath call. The shared bounds rect is reused as the circle's bounding square for the
     * on-screen test.
     */
    private void renderCircleMarker(final MapCanvasSupport canvasSupport, final Canvas canvas,
                                    final Paint paint, final CircleMarker circleMarker,
                                    final RectF bounds) {
        Path localPath = new Path();
        PointF offset = circleMarker.getOffset();
        int radius = circleMarker.getRadius();

        for (final LatLng center : circleMarker.getGeoPoints()) {
            final PointF localPoint = canvasSupport.projectPoint(center);
            localPoint.x += offset.x;
            localPoint.y += offset.y;

            bounds.left = localPoint.x - radius;
            bounds.right = localPoint.x + radius;
            bounds.top = localPoint.y - radius;
            bounds.bottom = localPoint.y + radius;
            if (canvasSupport.isOnScreen(bounds)) {
                localPath.addCircle(localPoint.x, localPoint.y, radius, Path.Direction.CW);
            }
        }

        // If no circle is on screen, nothing is drawn.
        if(localPath.isEmpty()) {
            return;
        }

        // Fill is drawn before stroke so the outline sits on top.
        drawFillStyle(canvas, localPath, paint, circleMarker.getFillStyle());
        drawStrokeStyle(canvas, localPath, paint, circleMarker.getStrokeStyle());
    }

    private void renderIconMarker(final MapCanvasSupport canvasSupport, final Canvas canvas, final
                                  Paint paint, final IconMarker iconMarker, final RectF bounds) {

        if(iconMarker.getOpacity() == 0) {
            return;
        }
        // Determine the scaled image size and it's offset
        Icon icon = iconMarker.getIcon();
        float scaledWidth = icon.getWidth() * iconMarker.getScaleFactor();
        float scaledHeight = icon.getHeight() * iconMarker.getScaleFactor();
        PointF offset = getOffset(iconMarker);
        PointF markerOffset = iconMarker.getOffset();

        // Alpha and bitmap are set up once and reused for every point of the marker.
        paint.setAlpha((int) (iconMarker.getOpacity() * MAX_ALPHA));
        Bitmap bitmap = getBitmap(iconMarker.getIcon());

        for (final LatLng center : iconMarker.getGeoPoints()) {
            final PointF pixels = canvasSupport.projectPoint(center);
            // The anchor offset is subtracted and the marker offset added. For example, pixel
            // (100, 100), anchor offset (32, 64) and a 64x64 scaled size give the rect (68,
            // 36)–(132, 100). Passing a null source rect to drawBitmap scales the whole bitmap
            // into this rect.
            bounds.left = pixels.x - offset.x + markerOffset.x;
            bounds.right = bounds.left + scaledWidth;
            bounds.top = pixels.y - offset.y + markerOffset.y;
            bounds.bottom = bounds.top + scaledHeight;
            if (canvasSupport.isOnScreen(bounds)) {
                canvas.drawBitmap(bitmap, null, bounds, paint);
            }
        }
    }

    /**
     * The icon or circle is drawn first and the text afterwards, so any marker's label lands above
     * its shape.
     */
    private void renderMarker(final MapCanvasSupport canvasSupport, final Canvas canvas, final
    TextPaint paint, final Marker marker, final RectF bounds) {

        if (marker instanceof IconMarker) {
            renderIconMarker(canvasSupport, canvas, paint, (IconMarker) marker, bounds);
        }

        if(marker instanceof  CircleMarker) {
            renderCircleMarker(canvasSupport, canvas, paint, (CircleMarker) marker, bounds);
        }

        renderMarkerText(canvasSupport, canvas, paint, marker);
    }

    private void renderMarkerText(final MapCanvasSupport canvasSupport, final Canvas canvas, final
    TextPaint paint, final Marker marker) {
         // Empty text or zero text opacity skips text entirely.
         if(!marker.getText().isEmpty() && marker.getTextStyle().getOpacity() != 0) {
            paint.setStyle(Paint.Style.FILL);
            // set up paint properties
            TextStyle textStyle = marker.getTextStyle();
            paint.setColor(textStyle.getColor());
            paint.setAlpha((int) (textStyle.getOpacity() * MAX_ALPHA));
            paint.setTextSize(textStyle.getSize());
            paint.setTypeface(typefaceParser.parseStrings(textStyle.getFonts()));
            // The halo is drawn as a shadow with no displacement, so it spreads evenly around the
            // glyphs.
            paint.setShadowLayer(textStyle.getHaloWidth(), 0, 0, textStyle.getHaloColor());
            // The layout width is the text's natural width capped at maxWidth, so longer text
            // wraps onto more lines inside the StaticLayout.
            int width = (int) Math.min(paint.measureText(marker.getText()), textStyle.getMaxWidth());

            StaticLayout layout = staticLayoutFactory.createLayout(marker.getText(), paint,
                    textStyle.getJustification(), width);
            int height = layout.getHeight();
            // text markers use their own offset, other markers use the text style's offset
            PointF offset = marker instanceof TextMarker ? marker.getOffset()
                    : new PointF(textStyle.getOffset().x, textStyle.getOffset().y);

            for (final LatLng geoPoint : marker.getGeoPoints()) {
                PointF screenPoint = canvasSupport.projectPoint(geoPoint);

                // Save and restore around each point keep translate and rotate from building up
                // across points. Rotation turns about the anchored top-left corner.
                canvas.save();
                PointF anchor = calculatePointWithOffset(screenPoint, offset, textStyle, width, height);
                canvas.translate(anchor.x, anchor.y);
                canvas.rotate(textStyle.getRotation());
                layout.draw(canvas);
                canvas.restore();
            }
            // The shadow is removed because the same paint is reused for later overlays.
            paint.clearShadowLayer();
        }
    }

    /**
     * Zoom limits are inclusive on both ends. A group's own range gates all of its children before
     * they are checked against their own ranges.
     */
    private void renderOverlays(final MapCanvasSupport canvasSupport, final Canvas canvas, final
                                int zoom, final Iterable<? extends Overlay> overlays,
                                final TextPaint paint, final RectF bounds) throws
            InterruptedException {
        
        for (final Overlay overlay : overlays) {
           if(overlay.getMinimumZoom() <= zoom && overlay.getMaximumZoom() >= zoom) {

               if (overlay instanceof com.weather.pangea.model.overlay.Path) {
                   renderPath(canvasSupport, canvas, paint, (com.weather.pangea.model.overlay.Path) overlay);
               } else if (overlay instanceof Marker) {
                   renderMarker(canvasSupport, canvas, paint, (Marker) overlay, bounds);
               } else if (overlay instanceof OverlayGroup) {
                   renderOverlays(canvasSupport, canvas, zoom,
                           ((OverlayGroup) overlay).getOverlays(), paint, bounds);
               }
           }

            // Thread.interrupted clears the flag as it reads it. The check runs after every
            // overlay, including ones skipped for zoom.
            if (Thread.interrupted()) {
                throw new InterruptedException();
            }
        }
    }

    /**
     * All on-screen polylines are merged into one path and stroked once. Each on-screen polygon is
     * built on its own from its rings, then filled and stroked.
     */
    private void renderPath(final MapCanvasSupport canvasSupport, final Canvas canvas,
                            final Paint paint, final com.weather.pangea.model.overlay.Path path) {
        android.graphics.Path localPath = new android.graphics.Path();
        List<Polyline> polylineList = path.getPolylines();
        List<Polygon> polygonList = path.getPolygons();
        for (final Polyline polyline : polylineList) {
            if (canvasSupport.isOnScreen(polyline.getBounds())) {
                canvasSupport.addPolylineToPath(localPath, polyline.getPoints());
            }
        }

        if  (!localPath.isEmpty()) {
            drawStrokeStyle(canvas, localPath, paint, path.getStrokeStyle());
        }

        // Clears the path left by the polylines while keeping its storage, so polygon drawing
        // starts empty.
        localPath.rewind();
        for (final Polygon polygon : polygonList) {
            if (canvasSupport.isOnScreen(polygon.getBounds())) {
                // Each polygon starts from an empty path, so only its own rings are filled.
                localPath.rewind();
                for (final Polyline polyline : polygon.getPolylines()) {
                    canvasSupport.addPolylineToPath(localPath, polyline.getPoints());
                }

                drawFillStyle(canvas, localPath, paint, path.getFillStyle());
                drawStrokeStyle(canvas, localPath, paint, path.getStrokeStyle());
            }
        }
    }

    /**
     * Renders the overlays that are visible at the given zoom onto the {@link Canvas}. The
     * canvas state is restored once rendering finishes.
     *
     * @param canvasSupport The object providing the projection to be used to place elements onto
     *                      the {@link Canvas}.
     * @param canvas The {@link Canvas} to draw on.
     * @param zoom The map's zoom value, used to filter the overlays.
     * @param overlays The overlays to render.
     * @throws InterruptedException if the current thread is interrupted while rendering
     */
    public void render(MapCanvasSupport canvasSupport, Canvas canvas, int zoom, Iterable<? extends
            Overlay> overlays) throws InterruptedException {
        // Restoring to the saved count in finally undoes the projection setup and any unbalanced
        // saves, even when rendering is interrupted or throws.
        int saveCount = canvas.save();
        try {
            canvasSupport.configureCanvasForProjection(canvas);
            renderOverlays(canvasSupport, canvas, zoom, overlays, new TextPaint(), new RectF());
        } finally {
            canvas.restoreToCount(saveCount);
        }
    }
}
