package com.weather.pangea.mapbox.renderer.overlay;

import com.mapbox.mapboxsdk.maps.Style;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.model.overlay.Overlay;
import com.weather.pangea.model.overlay.OverlayGroup;

import java.util.Collections;
import java.util.Map;

/**
 * Helper class that applies updates of dirty overlays to their render data using the
 * {@link OverlayRuntimeStyler} registered for each overlay class.
 */
class ZOrderRuntimeOverlayHelper {
  private final Map<Class<? extends Overlay>, OverlayRuntimeStyler<?>> stylerMap;

  /**
   * Constructor
   *
   * @param stylerMap A {@link Map} that maps from an overlay's class to the {@link OverlayRuntimeStyler}
   *                  that is responsible for styling that data in the map.
   */
  ZOrderRuntimeOverlayHelper(final Map<Class<? extends Overlay>, OverlayRuntimeStyler<?>> stylerMap) {
    // An unmodifiable view, not a copy, so later changes to the caller's map still show through.
    this.stylerMap = Collections.unmodifiableMap(Preconditions.checkNotNull(stylerMap, "stylerMap cannot be null"));
  }

  /**
   * Processes any overlay updates detected in the incoming list of overlays. Updates the
   * overlay render data and styling as a result.
   *
   * @param overlays The list of application overlays to process for any updates.
   * @return Whether any overlay in the incoming list has been updated.
   */
  boolean processUpdates(final Iterable<? extends Overlay> overlays, final Style style,
      final Map<Overlay, OverlayRenderData> renderDataMap, final FeatureSource featureSource) {
    boolean dataUpdated = false;

    for (final Overlay overlay : overlays) {
      // Clean overlays are skipped, including any children of a clean group.
      if (overlay.isDirty()) {
        final OverlayRenderData renderData = renderDataMap.get(overlay);

        // Overlays without render data are skipped and stay dirty.
        if (renderData != null) {
          if (overlay instanceof OverlayGroup) { //an overlay group, recurse for each inner overlay
            // The children's result is ignored; the group's own update already marks data as
            // changed.
            processUpdates(((OverlayGroup)overlay).getOverlays(), style, renderDataMap, featureSource);
          } else { // concrete overlay
            // The styler is looked up by exact runtime class, so a subclass without its own entry
            // gets null.
            renderData.update(overlay, style, featureSource,
                (OverlayRuntimeStyler<Overlay>)stylerMap.get(overlay.getClass()));
          }

          dataUpdated = true;
          // Cleared after the update, so the same change is not processed twice.
          overlay.clearDirty();
        }
      }
    }

    return dataUpdated;
  }
}
