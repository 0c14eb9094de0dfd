package com.weather.pangea.mapbox.renderer.overlay;

import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.model.overlay.Overlay;
import com.weather.pangea.model.overlay.OverlayGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.annotation.CheckForNull;

/**
 * An OverlaySearchUnitIterator that groups overlays into batches of layers to search.
 */
public class SearchableOverlayIterator extends AbstractOverlaySearchUnitIterator {
    private final List<Overlay> searchableOverlays;
    private final int desiredSearchSize;
    private final Map<Overlay, OverlayRenderData> renderDataMap;

    private int currentIndex; // points to the next (not current) overlay index for search

    /**
     * renderDataMap is null-checked only in createIterator, and this constructor relies on that.
     */
    private SearchableOverlayIterator(List<Overlay> overlaysToSearch, Map<Overlay, OverlayRenderData> renderDataMap, int desiredSearchSize) {
        Preconditions.checkNotNull(overlaysToSearch, "overlaysToSearch cannot be null");
        Preconditions.checkArgument(desiredSearchSize > 0, "desiredSearchSize must be greater than zero");

        this.searchableOverlays = Collections.unmodifiableList(overlaysToSearch);
        this.desiredSearchSize = desiredSearchSize;
        this.renderDataMap = Collections.unmodifiableMap(renderDataMap);
    }

    /**
     * Create an iterator for point searching through {@code overlays}.
     *
     * @param overlays The ordered list of overlays
     * @param renderDataMap Map of overlay to its render data
     * @param stylerMap Map of overlay class type to the associated styler
     * @param desiredSearchSize The number of overlays you'd like to try to search at once
     * @param minOpacity The minimum opacity for overlays
     * @param clickableOnly True if only clickable overlays should be found, false otherwise
     * @return The iterator
     */
    static SearchableOverlayIterator createIterator(List<Overlay> overlays, Map<Overlay, OverlayRenderData> renderDataMap,
            Map<Class<? extends Overlay>, OverlayRuntimeStyler<?>> stylerMap, int desiredSearchSize, float minOpacity,
            boolean clickableOnly) {

        return createIterator(overlays, renderDataMap, stylerMap, desiredSearchSize, minOpacity, false, clickableOnly);
    }

    /**
     * Create an iterator for point searching through {@code overlays}, starting with the top-level overlays. See
     * {@link #createIterator(List, Map, Map, int, float, boolean)}.
     *
     * @param overlays The ordered list of overlays
     * @param renderDataMap Map of overlay to its render data
     * @param stylerMap Map of overlay class type to the associated styler
     * @param desiredSearchSize The number of overlays you'd like to try to search at once
     * @param minOpacity The minimum opacity for overlays
     * @param clickableOnly True if only clickable overlays should be found, false otherwise
     * @return The iterator
     */
    static SearchableOverlayIterator createReverseIterator(List<Overlay> overlays, Map<Overlay, OverlayRenderData> renderDataMap,
            Map<Class<? extends Overlay>, OverlayRuntimeStyler<?>> stylerMap, int desiredSearchSize, float minOpacity,
            boolean clickableOnly) {

        return createIterator(overlays, renderDataMap, stylerMap, desiredSearchSize, minOpacity, true, clickableOnly);
    }

    private static SearchableOverlayIterator createIterator(List<Overlay> overlays, Map<Overlay, OverlayRenderData> renderDataMap,
            Map<Class<? extends Overlay>, OverlayRuntimeStyler<?>> stylerMap, int desiredSearchSize, float minOpacity, boolean reverse,
            boolean clickableOnly) {

        Preconditions.checkNotNull(overlays, "overlaysToSearch cannot be null");
        Preconditions.checkNotNull(renderDataMap, "renderDataMap cannot be null");
        Preconditions.checkNotNull(stylerMap, "stylerMap cannot be null");

        List<Overlay> searchableOverlays = new ArrayList<>();
        filterOverlays(overlays, stylerMap, minOpacity, searchableOverlays, reverse, clickableOnly);
        return new SearchableOverlayIterator(searchableOverlays, renderDataMap, desiredSearchSize);
    }

    private static void filterOverlays(List<Overlay> overlays, Map<Class<? extends Overlay>, OverlayRuntimeStyler<?>> stylerMap, float minOpacity,
            List<Overlay> searchableOverlays, boolean reverse, boolean clickableOnly) {

        // Walking from the end puts the last overlays in the list first.
        if (reverse) {
            for (int i = overlays.size() - 1; i >= 0; i--) {
                processOverlayForSearching(stylerMap, minOpacity, searchableOverlays, true, clickableOnly, overlays.get(i));
            }
        } else {
            for (Overlay overlay : overlays) {
                processOverlayForSearching(stylerMap, minOpacity, searchableOverlays, false, clickableOnly, overlay);
            }
        }
    }

    private static void processOverlayForSearching(Map<Class<? extends Overlay>, OverlayRuntimeStyler<?>> stylerMap, float minOpacity,
            List<Overlay> searchableOverlays, boolean reverse, boolean clickableOnly, Overlay overlay) {

        // This check runs before groups are expanded, so a non-clickable group hides all of its
        // members.
        if (clickableOnly && !overlay.isClickable()) {
            return;
        }
        // Groups are flattened into the same list in the same direction, so a reverse search walks
        // each group's members last to first.
        if (overlay instanceof OverlayGroup) {
            filterOverlays(((OverlayGroup) overlay).getOverlays(), stylerMap, minOpacity, searchableOverlays, reverse, clickableOnly);
        } else {
            // Lookup is by exact runtime class, so a subclass without its own entry is never
            // searchable. The raw type lets isVisible take any Overlay.
            OverlayRuntimeStyler styler = stylerMap.get(overlay.getClass());
            if (styler != null && styler.isVisible(overlay, minOpacity)) {
                searchableOverlays.add(overlay);
            }
        }
    }

    @Override
    @CheckForNull
    protected OverlaySearchUnit getNext() {
        List<String> layerIds = new ArrayList<>();
        List<Overlay> overlays = new ArrayList<>();

        // Batch size counts layer ids, not overlays, and each overlay's ids are added all at once,
        // so a batch can exceed desiredSearchSize. With size 3 and two layers per overlay, a batch
        // holds 4 ids from 2 overlays.
        while (currentIndex < searchableOverlays.size() && layerIds.size() < desiredSearchSize) {
            Overlay overlay = searchableOverlays.get(currentIndex++);
            OverlayRenderData renderData = renderDataMap.get(overlay);
            // Overlays without render data are skipped. Overlays whose data has no layer ids are
            // added to the overlay list without adding any ids.
            if (renderData != null) {
                overlays.add(overlay);
                layerIds.addAll(renderData.getLayerIds());
            }
        }

        // Returns null once the remaining overlays yield no layer id, even if some overlays were
        // consumed along the way.
        if (layerIds.isEmpty()) {
            return null;
        } else {
            return new OverlaySearchUnit(layerIds.toArray(new String[layerIds.size()]), overlays);
        }
    }

    @Override
    public void remove() {
        // Removal is never supported.
        throw new UnsupportedOperationException("Cannot remove with a SearchableOverlayIterator");
    }
}
