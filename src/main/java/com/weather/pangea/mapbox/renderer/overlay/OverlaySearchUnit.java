/*
 * Maps what Mapbox rendered inside a screen rectangle back to overlay models. Each search queries
 * the rendered features in this unit's layers, collects the string "overlayId" property of every
 * hit into a set, and then walks the unit's overlay list in its own order, keeping the overlays
 * whose id is in that set. fillOverlaysAt appends every match to a collection owned by the caller,
 * while searchForOverlayAt returns only the first match in list order, or null.
 */
package com.weather.pangea.mapbox.renderer.overlay;

import android.graphics.RectF;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.mapbox.geojson.Feature;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.model.overlay.Overlay;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.CheckForNull;

/**
 * An immutable bundle of overlay model instances and Mapbox layer ids for finding features that
 * are generated from those overlay instances.
 * <p>
 * Provided mainly as a convenience for using more than one overlay renderer as though they are a
 * single entity in tracked overlay searches.
 */
class OverlaySearchUnit {
    /**
     * Must be non-empty, as the constructor checks; passed unchanged to queryRenderedFeatures as
     * the layer filter.
     */
    private final String[] layersToSearch;
    private final List<Overlay> overlaysToSearch;

    OverlaySearchUnit(final String[] layersToSearch, final List<Overlay> overlaysToSearch) {
        this.layersToSearch = Preconditions.checkNotNull(layersToSearch, "layersToSearch cannot be null");
        // The order of this list decides which overlay searchForOverlayAt returns when several are
        // hit.
        this.overlaysToSearch = Collections.unmodifiableList(
                Preconditions.checkNotNull(overlaysToSearch, "overlaysToSearch cannot be null"));

        Preconditions.checkArgument(layersToSearch.length > 0, "Need at least one layer to search");
    }

    void fillOverlaysAt(final MapboxMap map, final RectF searchRect, final Collection<? super Overlay> overlaysFound) {
        final Set<String> overlayIds = getOverlayIdsAt(map, searchRect);

        if (overlayIds.isEmpty()) {
            return;
        }

        // Matching is by id, so an overlay with several hit features is added once, but an overlay
        // listed twice in this unit is added twice.
        for (final Overlay currOverlay : overlaysToSearch) {
            if (overlayIds.contains(currOverlay.getId())) {
                overlaysFound.add(currOverlay);
            }
        }
    }

    @CheckForNull
    Overlay searchForOverlayAt(final MapboxMap map, final RectF searchRect) {
        final Set<String> overlayIds = getOverlayIdsAt(map, searchRect);

        if (overlayIds.isEmpty()) {
            // No rendered feature carried a usable id, so the overlay list is not walked at all.
            return null;
        }

        // Return the first matching overlay in search order.
        for (final Overlay currOverlay : overlaysToSearch) {
            if (overlayIds.contains(currOverlay.getId())) {
                return currOverlay;
            }
        }

        return null;
    }

    private Set<String> getOverlayIdsAt(final MapboxMap map, final RectF searchRect) {
        // Only the layers named in layersToSearch are queried; features from other layers never
        // reach the id set.
        final List<Feature> searchFeatures = map.queryRenderedFeatures(searchRect, layersToSearch);
        final Set<String> overlayIds = new HashSet<>(searchFeatures.size());

        for (final Feature curr : searchFeatures) {
            tryAddOverlayIdToSet(curr, overlayIds);
        }

        return overlayIds;
    }

    /**
     * Features without a string overlayId are dropped: a missing properties object, a missing key,
     * a nested object, or a number such as 5 all add nothing, since only a JsonPrimitive that
     * isString counts.
     */
    private void tryAddOverlayIdToSet(final Feature feature, final Set<String> overlayIdSet) {
        final JsonObject properties = feature.properties();

        if (properties == null || !properties.has("overlayId")) {
            return;
        }

        final JsonElement overlayIdElement = properties.get("overlayId");

        if (!(overlayIdElement instanceof JsonPrimitive)) {
            return;
        }

        final JsonPrimitive overlayIdPrimitive = (JsonPrimitive) overlayIdElement;

        if (overlayIdPrimitive.isString()) {
            overlayIdSet.add(overlayIdElement.getAsString());
        }
    }
}
