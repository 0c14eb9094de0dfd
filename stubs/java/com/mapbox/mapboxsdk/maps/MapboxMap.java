// Stand-in for Mapbox GL's Android SDK: the map behind a MapView. It draws nothing but keeps the
// real state: the camera (moved at once or animated on the main looper, with its listeners told),
// the zoom and target limits, the style (loaded on the main looper after setStyle), the
// long-click listeners that a long-press on the view reaches, and the features that the style's
// GeoJSON sources put under a screen rectangle.
package com.mapbox.mapboxsdk.maps;

import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.Geometry;
import com.mapbox.geojson.GeometryCollection;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.MultiLineString;
import com.mapbox.geojson.MultiPoint;
import com.mapbox.geojson.MultiPolygon;
import com.mapbox.geojson.Point;
import com.mapbox.geojson.Polygon;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.mapbox.mapboxsdk.style.sources.Source;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps the camera, style and listener state on the main looper but renders nothing. Each camera
 * change reports a finished frame in the same call, and a style set here becomes the current one a
 * main-loop message later rather than after a fetch of its URL or JSON as in Mapbox. Feature
 * queries see only GeoJSON sources.
 */
public final class MapboxMap {

    private static final double DEFAULT_MIN_ZOOM = 0;
    private static final double DEFAULT_MAX_ZOOM = 25.5;
    private static final int DEFAULT_ANIMATION_MILLIS = 300;
    private static final int FRAME_MILLIS = 16;

    private final MapView mapView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings;
    private final Projection projection = new Projection(this);
    private final List<OnCameraMoveStartedListener> cameraMoveStartedListeners = new ArrayList<>();
    private final List<OnCameraMoveListener> cameraMoveListeners = new ArrayList<>();
    private final List<OnCameraIdleListener> cameraIdleListeners = new ArrayList<>();
    private final List<OnMapLongClickListener> mapLongClickListeners = new ArrayList<>();
    private final List<Style.OnStyleLoaded> styleLoadedCallbacks = new ArrayList<>();

    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), DEFAULT_MIN_ZOOM);
    private double minZoom = DEFAULT_MIN_ZOOM;
    private double maxZoom = DEFAULT_MAX_ZOOM;
    private LatLngBounds targetBounds;
    private Style style;
    private Runnable styleLoading;
    private CameraAnimation animation;

    MapboxMap(MapView mapView, MapboxMapOptions options) {
        this.mapView = mapView;
        this.uiSettings = new UiSettings(options);
        if (options.getCamera() != null) {
            cameraPosition = constrain(options.getCamera());
        }
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        return projection;
    }

    public int getWidth() {
        return mapView.getWidth();
    }

    public int getHeight() {
        return mapView.getHeight();
    }

    float getDensity() {
        return mapView.getResources().getDisplayMetrics().density;
    }

    // ---------- Style ----------

    /**
     * Drops the current style, tells the MapView's will-start-loading listeners, and loads the new
     * style in a later main-loop message. Then the did-finish-loading-style listeners and the
     * waiting OnStyleLoaded callbacks are told.
     */
    public void setStyle(Style.Builder builder) {
        if (styleLoading != null) {
            handler.removeCallbacks(styleLoading);
        }
        style = null;
        mapView.notifyWillStartLoadingMap();
        Style loaded = new Style(builder, this);
        styleLoading = () -> {
            styleLoading = null;
            style = loaded;
            mapView.notifyDidFinishLoadingStyle();
            List<Style.OnStyleLoaded> callbacks = new ArrayList<>(styleLoadedCallbacks);
            styleLoadedCallbacks.clear();
            callbacks.forEach(callback -> callback.onStyleLoaded(loaded));
            renderFrame();
        };
        handler.post(styleLoading);
    }

    /**
     * @return the loaded style, or null while none is loaded
     */
    public Style getStyle() {
        return style;
    }

    /**
     * Hands over the style now if one is loaded, otherwise once the next one has loaded.
     */
    public void getStyle(Style.OnStyleLoaded onStyleLoaded) {
        if (style != null) {
            onStyleLoaded.onStyleLoaded(style);
        } else {
            styleLoadedCallbacks.add(onStyleLoaded);
        }
    }

    /**
     * No renderer runs, so every frame is reported as done, and fully drawn, in this call. In
     * Mapbox the native renderer sends these events later and may report a partial frame.
     */
    void renderFrame() {
        mapView.notifyDidFinishRenderingFrame();
    }

    // ---------- Camera ----------

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void setMinZoomPreference(double minZoom) {
        this.minZoom = minZoom;
        applyConstraints();
    }

    public void setMaxZoomPreference(double maxZoom) {
        this.maxZoom = maxZoom;
        applyConstraints();
    }

    /**
     * Keeps the camera target inside the bounds; null lifts the limit.
     */
    public void setLatLngBoundsForCameraTarget(LatLngBounds bounds) {
        this.targetBounds = bounds;
        applyConstraints();
    }

    public void moveCamera(CameraUpdate update) {
        moveCamera(update, null);
    }

    public void moveCamera(CameraUpdate update, CancelableCallback callback) {
        cancelAnimation();
        CameraPosition end = resolve(update);
        notifyCameraMoveStarted();
        setCamera(end);
        notifyCameraIdle();
        if (callback != null) {
            callback.onFinish();
        }
    }

    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        animateCamera(update, DEFAULT_ANIMATION_MILLIS, callback);
    }

    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        startAnimation(update, durationMs, true, callback);
    }

    /**
     * @param easingInterpolator true to speed up and slow down, false to move at a steady pace
     */
    public void easeCamera(CameraUpdate update, int durationMs, boolean easingInterpolator,
                           CancelableCallback callback) {
        startAnimation(update, durationMs, easingInterpolator, callback);
    }

    /**
     * @param padding left, top, right and bottom padding in pixels
     * @return the camera that fits the bounds into the view less the padding, or null when the
     *         padding leaves no room
     */
    public CameraPosition getCameraForLatLngBounds(LatLngBounds bounds, int[] padding) {
        double west = Projection.mercatorX(bounds.getLonWest());
        double east = Projection.mercatorX(bounds.getLonEast());
        double north = Projection.mercatorY(bounds.getLatNorth());
        double south = Projection.mercatorY(bounds.getLatSouth());
        double width = getWidth() - padding[0] - padding[2];
        double height = getHeight() - padding[1] - padding[3];
        if (width <= 0 || height <= 0) {
            return null;
        }
        double zoomZeroSize = projection.worldSize(0);
        double fit = Math.min(width / ((east - west) * zoomZeroSize), height / ((south - north) * zoomZeroSize));
        double zoom = Math.max(minZoom, Math.min(maxZoom, Math.log(fit) / Math.log(2)));
        // The padded area's center lies off the view's center by half the padding difference.
        double worldSize = projection.worldSize(zoom);
        double x = (west + east) / 2 - (padding[0] - padding[2]) / 2.0 / worldSize;
        double y = (north + south) / 2 - (padding[1] - padding[3]) / 2.0 / worldSize;
        return new CameraPosition(Projection.fromMercator(x, y), zoom);
    }

    private CameraPosition resolve(CameraUpdate update) {
        CameraPosition requested = update.getCameraPosition(this);
        return constrain(new CameraPosition(requested.target == null ? cameraPosition.target : requested.target,
                Double.isNaN(requested.zoom) ? cameraPosition.zoom : requested.zoom));
    }

    private CameraPosition constrain(CameraPosition position) {
        double zoom = Math.max(minZoom, Math.min(maxZoom, Double.isNaN(position.zoom) ? minZoom : position.zoom));
        LatLng target = position.target == null ? cameraPosition.target : position.target;
        if (targetBounds != null) {
            target = new LatLng(
                    Math.max(targetBounds.getLatSouth(), Math.min(targetBounds.getLatNorth(), target.getLatitude())),
                    Math.max(targetBounds.getLonWest(), Math.min(targetBounds.getLonEast(), target.getLongitude())));
        }
        return new CameraPosition(target, zoom);
    }

    private void applyConstraints() {
        CameraPosition constrained = constrain(cameraPosition);
        if (!constrained.equals(cameraPosition)) {
            cancelAnimation();
            notifyCameraMoveStarted();
            setCamera(constrained);
            notifyCameraIdle();
        }
    }

    private void setCamera(CameraPosition position) {
        cameraPosition = position;
        new ArrayList<>(cameraMoveListeners).forEach(OnCameraMoveListener::onCameraMove);
        renderFrame();
    }

    private void notifyCameraMoveStarted() {
        new ArrayList<>(cameraMoveStartedListeners).forEach(
                listener -> listener.onCameraMoveStarted(OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION));
    }

    private void notifyCameraIdle() {
        new ArrayList<>(cameraIdleListeners).forEach(OnCameraIdleListener::onCameraIdle);
    }

    private void startAnimation(CameraUpdate update, int durationMs, boolean eased, CancelableCallback callback) {
        cancelAnimation();
        CameraPosition end = resolve(update);
        notifyCameraMoveStarted();
        animation = new CameraAnimation(cameraPosition, end, Math.max(1, durationMs), eased, callback);
        handler.post(animation);
    }

    /**
     * Stops a running animation where it is and tells its callback it was cancelled.
     */
    private void cancelAnimation() {
        CameraAnimation running = animation;
        if (running != null) {
            animation = null;
            handler.removeCallbacks(running);
            if (running.callback != null) {
                running.callback.onCancel();
            }
        }
    }

    /**
     * Steps the camera from start to end once a frame, in Web-Mercator space.
     */
    private final class CameraAnimation implements Runnable {
        private final double startX;
        private final double startY;
        private final double startZoom;
        private final CameraPosition end;
        private final long startTime = SystemClock.uptimeMillis();
        private final int duration;
        private final boolean eased;
        final CancelableCallback callback;

        CameraAnimation(CameraPosition start, CameraPosition end, int duration, boolean eased,
                        CancelableCallback callback) {
            this.startX = Projection.mercatorX(start.target.getLongitude());
            this.startY = Projection.mercatorY(start.target.getLatitude());
            this.startZoom = start.zoom;
            this.end = end;
            this.duration = duration;
            this.eased = eased;
            this.callback = callback;
        }

        @Override
        public void run() {
            double t = Math.min(1, (SystemClock.uptimeMillis() - startTime) / (double) duration);
            if (t >= 1) {
                animation = null;
                setCamera(end);
                notifyCameraIdle();
                if (callback != null) {
                    callback.onFinish();
                }
                return;
            }
            double f = eased ? (1 - Math.cos(Math.PI * t)) / 2 : t;
            double x = startX + (Projection.mercatorX(end.target.getLongitude()) - startX) * f;
            double y = startY + (Projection.mercatorY(end.target.getLatitude()) - startY) * f;
            setCamera(new CameraPosition(Projection.fromMercator(x, y), startZoom + (end.zoom - startZoom) * f));
            handler.postDelayed(this, FRAME_MILLIS);
        }
    }

    void onDestroy() {
        cancelAnimation();
        handler.removeCallbacksAndMessages(null);
    }

    // ---------- Listeners ----------

    public void addOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        cameraMoveStartedListeners.add(listener);
    }

    public void addOnCameraMoveListener(OnCameraMoveListener listener) {
        cameraMoveListeners.add(listener);
    }

    public void addOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListeners.add(listener);
    }

    public void addOnMapLongClickListener(OnMapLongClickListener listener) {
        mapLongClickListeners.add(listener);
    }

    /**
     * A long-press on the view at this point: the listeners are told in the order they were added,
     * until one consumes it.
     */
    void onLongPress(PointF point) {
        LatLng latLng = projection.fromScreenLocation(point);
        for (OnMapLongClickListener listener : new ArrayList<>(mapLongClickListeners)) {
            if (listener.onMapLongClick(latLng)) {
                return;
            }
        }
    }

    // ---------- Queries ----------

    /**
     * @param coordinates the view rectangle, in pixels
     * @param layerIds    the layers to search, or none for every layer
     * @return the features of shown layers over GeoJSON sources that pass the layer's filter and
     *         touch the rectangle, topmost layer first
     */
    public List<Feature> queryRenderedFeatures(RectF coordinates, String... layerIds) {
        List<Feature> found = new ArrayList<>();
        if (style == null) {
            return found;
        }
        List<String> wanted = Arrays.asList(layerIds);
        List<Layer> layers = style.getLayers();
        for (int i = layers.size() - 1; i >= 0; i--) {
            Layer layer = layers.get(i);
            if ((wanted.isEmpty() || wanted.contains(layer.getId())) && layer.isShownAt(cameraPosition.zoom)) {
                Source source = layer.getSourceId() == null ? null : style.getSource(layer.getSourceId());
                // Only GeoJSON sources are searched, and each feature's bare geometry is tested
                // against the rectangle. Mapbox queries what its renderer drew, which includes
                // vector tile sources and the drawn size of icons, circles and line widths.
                if (source instanceof GeoJsonSource) {
                    for (Feature feature : ((GeoJsonSource) source).querySourceFeatures(layer.getFilter())) {
                        if (feature.geometry() != null && touches(feature.geometry(), coordinates)) {
                            found.add(feature);
                        }
                    }
                }
            }
        }
        return found;
    }

    private boolean touches(Geometry geometry, RectF box) {
        if (geometry instanceof Point) {
            return contains(box, projection.toScreenLocation(toLatLng((Point) geometry)));
        } else if (geometry instanceof MultiPoint) {
            for (Point point : ((MultiPoint) geometry).coordinates()) {
                if (touches(point, box)) {
                    return true;
                }
            }
        } else if (geometry instanceof LineString) {
            return lineTouches(((LineString) geometry).coordinates(), box);
        } else if (geometry instanceof MultiLineString) {
            for (List<Point> line : ((MultiLineString) geometry).coordinates()) {
                if (lineTouches(line, box)) {
                    return true;
                }
            }
        } else if (geometry instanceof Polygon) {
            return polygonTouches(((Polygon) geometry).coordinates(), box);
        } else if (geometry instanceof MultiPolygon) {
            for (List<List<Point>> polygon : ((MultiPolygon) geometry).coordinates()) {
                if (polygonTouches(polygon, box)) {
                    return true;
                }
            }
        } else if (geometry instanceof GeometryCollection) {
            for (Geometry part : ((GeometryCollection) geometry).geometries()) {
                if (touches(part, box)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static LatLng toLatLng(Point point) {
        return new LatLng(point.latitude(), point.longitude());
    }

    private static boolean contains(RectF box, PointF point) {
        return point.x >= box.left && point.x <= box.right && point.y >= box.top && point.y <= box.bottom;
    }

    private List<PointF> toScreen(List<Point> points) {
        List<PointF> screen = new ArrayList<>(points.size());
        for (Point point : points) {
            screen.add(projection.toScreenLocation(toLatLng(point)));
        }
        return screen;
    }

    /**
     * A line touches the box when a vertex lies in it or a segment crosses one of its edges.
     */
    private boolean lineTouches(List<Point> line, RectF box) {
        List<PointF> points = toScreen(line);
        PointF[] corners = {new PointF(box.left, box.top), new PointF(box.right, box.top),
                new PointF(box.right, box.bottom), new PointF(box.left, box.bottom)};
        for (int i = 0; i < points.size(); i++) {
            if (contains(box, points.get(i))) {
                return true;
            }
            for (int c = 0; i > 0 && c < corners.length; c++) {
                if (segmentsCross(points.get(i - 1), points.get(i), corners[c], corners[(c + 1) % corners.length])) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A polygon touches the box when a ring touches it or the box's center lies inside the outer
     * ring and outside every hole.
     */
    private boolean polygonTouches(List<List<Point>> rings, RectF box) {
        for (List<Point> ring : rings) {
            if (lineTouches(ring, box)) {
                return true;
            }
        }
        PointF center = new PointF(box.centerX(), box.centerY());
        for (int i = 0; i < rings.size(); i++) {
            if (inside(toScreen(rings.get(i)), center) != (i == 0)) {
                return false;
            }
        }
        return !rings.isEmpty();
    }

    private static boolean inside(List<PointF> ring, PointF point) {
        boolean inside = false;
        for (int i = 0, j = ring.size() - 1; i < ring.size(); j = i++) {
            PointF a = ring.get(i);
            PointF b = ring.get(j);
            if ((a.y > point.y) != (b.y > point.y)
                    && point.x < (b.x - a.x) * (point.y - a.y) / (b.y - a.y) + a.x) {
                inside = !inside;
            }
        }
        return inside;
    }

    private static boolean segmentsCross(PointF a, PointF b, PointF c, PointF d) {
        double d1 = cross(c, d, a);
        double d2 = cross(c, d, b);
        double d3 = cross(a, b, c);
        double d4 = cross(a, b, d);
        return ((d1 > 0) != (d2 > 0)) && ((d3 > 0) != (d4 > 0));
    }

    private static double cross(PointF origin, PointF to, PointF point) {
        return (double) (to.x - origin.x) * (point.y - origin.y) - (double) (to.y - origin.y) * (point.x - origin.x);
    }

    // ---------- Callback types ----------

    public interface CancelableCallback {
        void onCancel();

        void onFinish();
    }

    /**
     * This stub declares only one of Mapbox's move-started reasons and reports it for every camera
     * move. Mapbox also has reasons for user gestures and for API animations.
     */
    public interface OnCameraMoveStartedListener {
        /** The camera moves because the app asked for it. */
        int REASON_DEVELOPER_ANIMATION = 2;

        void onCameraMoveStarted(int reason);
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMapLongClickListener {
        boolean onMapLongClick(LatLng point);
    }
}
