package com.weather.pangea.mapbox.renderer.overlay;

import com.mapbox.geojson.Feature;
import com.weather.pangea.model.overlay.Overlay;
import com.weather.pangea.model.overlay.OverlayGroup;

/**
 * Extension of {@link AbstractOverlaySource} that does not collect styling info
 * from overlays for use in this renderer since it's not necessary.
 */
class StyledPathOverlaySource extends AbstractOverlaySource {

    StyledPathOverlaySource() {
        super(new FeatureSource());
    }

    StyledPathOverlaySource(final FeatureSource featureSource) {
        super(featureSource);
    }

    /**
     * Groups are flattened recursively and only leaf overlays become features. A feature is
     * generated once per overlay and reused from overlaySourceMap when the overlay is added again.
     */
    @Override
    protected void addOverlays(final Iterable<? extends Overlay> overlays) {
        for (final Overlay overlay : overlays) {
            if (overlay instanceof OverlayGroup) {
                addOverlays(((OverlayGroup)overlay).getOverlays());
            } else {
                Feature feature = overlaySourceMap.get(overlay);
                if (feature == null) {
                    feature = GeoJsonGenerator.generateFeatureSource(overlay);
                    overlaySourceMap.put(overlay, feature);
                }
                featureSource.add(feature);
            }
        }
    }

    /**
     * Always reports that no data changed.
     */
    @Override
    protected boolean processUpdates(final Iterable<? extends Overlay> overlays) {
        // NO-OP, since we're not considering any styling info.
        return false;
    }
}
