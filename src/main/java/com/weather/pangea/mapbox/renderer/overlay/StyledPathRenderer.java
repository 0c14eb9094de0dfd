package com.weather.pangea.mapbox.renderer.overlay;

import android.content.Context;
import android.graphics.RectF;

import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;
import com.weather.pangea.PangeaConfig;
import com.weather.pangea.event.MapboxStatusEvent;
import com.weather.pangea.geom.LatLngBounds;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.mapbox.LayerGroup;
import com.weather.pangea.mapbox.LayerGroupHolder;
import com.weather.pangea.model.overlay.Overlay;
import com.weather.pangea.render.overlay.OverlayRenderer;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Overlay renderer designed to draw multiple, color and style coded paths on screen.
 * Provides a {@link OverlayRenderer} implementation that uses GeoJson and styling information to draw paths onto
 * the map.
 */
public class StyledPathRenderer implements OverlayRenderer, LayerGroupHolder {

  private final StyledPathLayerManager layerManager;

  private final StyledPathRendererOverlaySearchGenerator overlaySearchGenerator;
  private final SymbolCache symbolCache;
  private final StyledPathOverlaySource overlaySource;

  @CheckForNull
  private EventBus eventBus;

  /**
   * The current Mapbox style for this overlay renderer.
   */
  @Nullable
  private Style style;
  @Nullable
  private MapboxMap map;

  /**
   * The zoom level passed into the most recent update call.
   */
  private int zoomLevel = -1;

  /**
   * The current opacity value of this renderer.
   */
  private float opacity = 1f;

  /**
   * Default constructor.
   * @param context context of the application.
   * @param styles  List of styles (FillStyles, StrokeStyles, TextStyles and Icons) used to render paths.
   */
  public StyledPathRenderer(final Context context, final List<?> styles) {
    // The context is checked here, before it is handed on to the layer manager.
    this(Preconditions.checkNotNull(context, "context cannot be null"), styles, new SymbolCache(),
            new StyledPathRendererOverlaySearchGenerator(), new StyledPathOverlaySource());
  }

  /**
   * Internal constructor encapsulating the creation of the layer manager.
   * @param context the current context of the application.
   * @param styles List of styles (FillStyles, StrokeStyles, TextStyles and Icons) used to render paths.
   * @param symbolCache The symbol cache for the styles.
   * @param overlaySearchGenerator {@link StyledPathRendererOverlaySearchGenerator}.
   * @param overlaySource {@link StyledPathOverlaySource}.
   */
  private StyledPathRenderer(final Context context, final List<?> styles, final SymbolCache symbolCache,
      final StyledPathRendererOverlaySearchGenerator overlaySearchGenerator, final StyledPathOverlaySource overlaySource) {
    // The layer manager uses the overlay source's id, so its layers draw from that source.
    this(symbolCache, overlaySearchGenerator, overlaySource,
        new StyledPathLayerManager(styles, symbolCache, context, overlaySource.getId()));
  }

  /**
   * Internal constructor taking all dependencies.
   * @param symbolCache The symbol cache for the styles.
   * @param overlaySearchGenerator {@link StyledPathRendererOverlaySearchGenerator}.
   * @param overlaySource {@link StyledPathOverlaySource}.
   * @param layerManager {@link StyledPathLayerManager}.
   */
  StyledPathRenderer(final SymbolCache symbolCache,
      final StyledPathRendererOverlaySearchGenerator overlaySearchGenerator,
      final StyledPathOverlaySource overlaySource,
      final StyledPathLayerManager layerManager) {
    this.layerManager = layerManager;

    this.symbolCache = symbolCache;
    this.overlaySearchGenerator = overlaySearchGenerator;
    this.overlaySource = overlaySource;
  }

  @Override
  public void addAllOverlays(Collection<? extends Overlay> overlays) {
    overlaySource.addAllOverlays(overlays);
  }

  @Override
  public void addOverlay(Overlay overlay) {
    overlaySource.addAllOverlays(Collections.singletonList(overlay));
  }

  @Override
  public void clearOverlays() {
    overlaySource.clearOverlays();
  }

  @Override
  public void destroy() {
    // There is no guarantee that initialize() has been called. If it hasn't then there
    // is nothing to clean up.
    if (eventBus != null) {
      eventBus.unregister(this);
    }

    // A null style means the renderer was never attached or has been detached, so nothing on the
    // map needs removing.
    if (style != null) {
      // Layers come off before their source, because the map will not remove a source that layers
      // still use.
      getLayerGroup().remove();

      symbolCache.destroy();

      overlaySource.removeFromMap(style);

      map = null;
      style = null;
    }
  }

  @Override
  public LayerGroup getLayerGroup() {
    return layerManager.getLayerGroup();
  }

  @Override
  public float getOpacity() {
    return opacity;
  }

  @CheckForNull
  @Override
  public Overlay getOverlayTouchedAt(final RectF searchRect, final float opacityThreshold) {
    // Layers and overlays are searched in the reverse of their stored order. map is null while the
    // map is unavailable.
    return MapboxOverlayFinder.getOverlayTouchedAt(
            searchRect,
            map,
            overlaySearchGenerator.getReverseIterator(layerManager.getLayerGroup(), overlaySource.getOverlays(), opacityThreshold)
    );
  }

  @Override
  public List<Overlay> getOverlaysAt(RectF searchRect, float opacityThreshold) {
    final Iterator<OverlaySearchUnit> overlaySearchIterator =
            overlaySearchGenerator.getIterator(layerManager.getLayerGroup(), overlaySource.getOverlays(), opacityThreshold);
    final List<Overlay> overlayPossibilities = MapboxOverlayFinder.getOverlaysAtRectF(searchRect, map, overlaySearchIterator);

    return overlayPossibilities;
  }

  @Override
  public void hide() {
    layerManager.getLayerGroup().hide();
  }

  @Override
  public void initialize(final PangeaConfig config) {
    // The handler is a sticky subscriber, so registering delivers the latest map status right
    // away.
    eventBus = config.getEventBus();
    eventBus.register(this);
  }

  @Override
  public boolean isVisible() {
    return layerManager.getLayerGroup().isVisible();
  }

  @Subscribe(sticky = true)
  public void onMapStatus(final MapboxStatusEvent mapStatusEvent) {
    style = mapStatusEvent.getStyle();
    // map is kept only while the map is available, even if a style is still set.
    map = (mapStatusEvent.isAvailable()) ? mapStatusEvent.getMapboxMap() : null;

    // Without a style, the cached images and the source are dropped, so the next style gets them
    // added again.
    if (style == null) {
      symbolCache.reset();
      overlaySource.invalidate();
    } else {
      overlaySource.addToMap(mapStatusEvent.getMapboxMap(), style);
    }

    // The layer manager runs last, so its layers are created after their source is on the map.
    layerManager.setMap(style);
  }

  @Override
  public void processUpdates() {
    // NO-OP
  }

  @Override
  public void removeAllOverlays(Collection<? extends Overlay> overlays) {
    overlaySource.removeAllOverlays(overlays);
  }

  @Override
  public void removeOverlay(Overlay overlay) {
    overlaySource.removeAllOverlays(Collections.singletonList(overlay));
  }

  @Override
  public void setOpacity(final float opacity) {
    Preconditions.checkArgument(opacity >= 0.0 && opacity <= 1.0, "opacity %s must be between 0.0 and 1.0", opacity);

    this.opacity = opacity;
    // The layer manager repeats the range check and pushes the new value into every live layer.
    layerManager.setOpacity(this.opacity);
  }

  @Override
  public void setOverlays(final Collection<? extends Overlay> overlays) {
    overlaySource.setOverlays(overlays);
  }

  @Override
  public void show() {
    layerManager.getLayerGroup().show();
  }

  @Override
  public void update(final LatLngBounds visibleBounds, final int newZoomLevel) {
    // The feature source is refreshed only when the integer zoom changes. The starting value of -1
    // makes the first non-negative zoom always trigger a refresh.
    if (newZoomLevel != zoomLevel) {
      zoomLevel = newZoomLevel;
      overlaySource.updateFeatureSourceForZoomLevel();
    }
  }
}
