package com.weather.pangea.model.overlay;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class OverlayUtil {

    private OverlayUtil() {
        //prevent instantiation
    }

    /**
     * Take a list of {@link Overlay} items, including {@link OverlayGroup}, and flatten to just a list of {@link Overlay}.
     * @param overlays overlay list.
     * @return the flattened overlay list
     */
    public static List<Overlay> flattenOverlays(final Iterable<? extends Overlay> overlays) {
        // Returns a new list. An empty input, or one holding only empty groups, gives an empty
        // list.
        final List<Overlay> flattenedOverlays = new ArrayList<>();
        flattenOverlaysHelper(overlays, flattenedOverlays);
        return flattenedOverlays;
    }

    /**
     * Depth first: a group's members go where the group stood, at any nesting depth, so input
     * order is kept and no OverlayGroup ends up in the result.
     */
    private static void flattenOverlaysHelper(final Iterable<? extends Overlay> includingGroups, final Collection<Overlay> flattenedCollection) {
        for (final Overlay o : includingGroups) {
            if (o instanceof OverlayGroup) {
                flattenOverlaysHelper(((OverlayGroup) o).getOverlays(), flattenedCollection);
            } else {
                flattenedCollection.add(o);
            }
        }
    }
}
