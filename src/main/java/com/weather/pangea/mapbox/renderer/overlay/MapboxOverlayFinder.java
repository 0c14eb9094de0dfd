package com.weather.pangea.mapbox.renderer.overlay;

import android.graphics.RectF;

import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.weather.pangea.model.overlay.Overlay;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

/**
 * For use by overlay renderers that are backed by Mapbox GL, this object provides a means for
 * finding overlays that should be considered for specific on-display coordinates (or spatial
 * areas).
 * <p>
 * <strong>NOTE:</strong> This currently shouldn't be directly used outside of
 * {@link MapboxRuntimeStyleOverlayRenderer}. Creating a renderer that can use this to properly
 * data style features would require exposing a mechanism to get the layers that pertain to each
 * to-be-rendered overlay.
 * <p>
 * For <strong>INTERNAL USE ONLY!</strong>
 */
final class MapboxOverlayFinder {
    /**
     * Holds only static helpers and is never instantiated.
     */
    private MapboxOverlayFinder() {}

    /**
     * Finds a single defined overlay model that could be considered to be "touched" by the given
     * display coordinates.
     *
     * @param touchPointInPixels The display point to use for searching for a touched overlay.
     * @param map A map to search in. If null, the returned value will always be `null`.
     * @param allSearchUnits The {@link OverlaySearchUnit}s to consider for this search.
     * @return The overlay model definition that was touched or {@code null} if not found.
     * @see #getOverlaysAtRectF(RectF, MapboxMap, Iterator)
     */
    @CheckForNull
    static Overlay getOverlayTouchedAt(final RectF touchPointInPixels,
            @Nullable final MapboxMap map, final Iterator<OverlaySearchUnit> allSearchUnits) {
        // Without a map there are no rendered features to query, so no search unit is consulted.
        if (map == null) {
            return null;
        }

        // The first unit that reports a hit wins and later units are never queried, so the
        // iterator's order sets the priority.
        while (allSearchUnits.hasNext()) {
            final Overlay overlayFound =
                    allSearchUnits.next().searchForOverlayAt(map, touchPointInPixels);

            if (overlayFound != null) {
                return overlayFound;
            }
        }

        return null;
    }

    /**
     * Finds all defined overlay models that could be considered "at" the given on-screen rectangle.
     *
     * @param onScreenRect The display rectangle to use for searching for overlays.
     * @param map A map to search in. If null, the list returned will always be empty.
     * @param allSearchUnits The {@link OverlaySearchUnit}s to consider for this search.
     * @return A possibly-empty list of overlay model definitions whose properties indicate that
     * they are displayed in the given area.
     * @see #getOverlayTouchedAt(RectF, MapboxMap, Iterator)
     */
    static List<Overlay> getOverlaysAtRectF(final RectF onScreenRect,
            @Nullable final MapboxMap map, final Iterator<OverlaySearchUnit> allSearchUnits) {
        // The empty result is immutable, so callers must not add to the list returned when the map
        // is absent.
        if (map == null) {
            return Collections.emptyList();
        }

        final List<Overlay> overlaysFound = new ArrayList<>();

        // Every unit is visited and each appends to the same list, so an overlay held by two units
        // can appear twice.
        while (allSearchUnits.hasNext()) {
            allSearchUnits.next().fillOverlaysAt(map, onScreenRect, overlaysFound);
        }

        return overlaysFound;
    }
}
