package com.weather.pangea.layer.overlay;

import com.weather.pangea.model.overlay.Overlay;

import java.util.List;

/**
 * This layer has no filters/sort and is for very simple data sets.
 *
 */
public interface SimpleOverlayLayer extends OverlayLayer {
    /**
     * Adds an overlay to the collection of overlays on this layer.
     *
     * <p>Note that only actual additions are posted to the event bus.
     */
    void addOverlay(Overlay overlay);

    /**
     * Adds all of the {@link Overlay Overlays} in the specified collection to the collection of overlays on this layer.
     *
     * <p>Note that only actual additions are posted to the event bus.
     */
    void addAllOverlays(List<? extends Overlay> overlays);

    /**
     * Removes all of the {@link Overlay Overlays} in the specified  overlays from the collection of overlays on this layer.
     *
     * <p>Note that only actual overlay removals are posted to the event bus.
     */
    void removeAllOverlays(List<? extends Overlay> overlays);

    /**
     * Removes a specific overlay from the collection of overlays on this layer.
     */
    void removeOverlay(Overlay overlay);

    /**
     * Replaces all of the {@link Overlay}s in the collection of overlays on this with
     * the specified list of overlays.
     *
     * <p>Note that this is basically a combination of both an
     * {@link #addOverlay(Overlay)} and a {@link #removeOverlay(Overlay)}.
     */
    void setOverlays(List<? extends Overlay> overlays);

    /**
     * Removes all overlays from this layer.
     */
    void clearOverlays();
}
