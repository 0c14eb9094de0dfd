/*
 * Keeps a layer's overlays in two places at once: each mutating call first hands the change to the
 * inherited renderer and then mirrors it into the inherited overlaysSet, so both see the same
 * adds, removes and replacements in the same order.
 */
package com.weather.pangea.layer.overlay;

import com.weather.pangea.model.overlay.Overlay;

import java.util.Collections;
import java.util.List;

/**
 * This is the default, concrete implementation of a {@link AbstractOverlayLayer}. Used internally for
 * the non-streaming requirements.
 */
public class DefaultSimpleOverlayLayer extends AbstractOverlayLayer implements SimpleOverlayLayer {

    DefaultSimpleOverlayLayer(DefaultSimpleOverlayLayerBuilder builder) {
        super(builder);
    }

    @Override
    public void addAllOverlays(List<? extends Overlay> overlays) {
        renderer.addAllOverlays(overlays);
        overlaysSet.addOverlays(overlays);
    }

    @Override
    public void addOverlay(Overlay overlay) {
        renderer.addOverlay(overlay);
        // A single overlay is wrapped in a one-element immutable list, so the same list-based
        // overlaysSet calls serve both single and bulk changes.
        overlaysSet.addOverlays(Collections.singletonList(overlay));
    }

    @Override
    public void clearOverlays() {
        renderer.clearOverlays();
        // Clearing is expressed as replacing the set's contents with an empty list.
        overlaysSet.replaceOverlays(Collections.<Overlay> emptyList());
    }

    @Override
    public void removeAllOverlays(List<? extends Overlay> overlays) {
        renderer.removeAllOverlays(overlays);
        overlaysSet.removeOverlays(overlays);
    }

    @Override
    public void removeOverlay(Overlay overlay) {
        renderer.removeOverlay(overlay);
        overlaysSet.removeOverlays(Collections.singletonList(overlay));
    }

    @Override
    public void setOverlays(List<? extends Overlay> overlays) {
        renderer.setOverlays(overlays);
        // This replaces rather than adds: whatever overlaysSet held before is swapped for the
        // given list, matching the renderer's setOverlays.
        overlaysSet.replaceOverlays(overlays);
    }
}
