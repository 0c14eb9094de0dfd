/*
 * Keeps one generated GeoJson feature per overlay model in a shared FeatureSource, caching each in
 * the inherited overlaySourceMap, and regenerates features when overlays turn dirty or the opacity
 * changes. No features are made until setGeoJsonGenerator supplies a generator; that call builds
 * features for all active overlays and pushes the source. invalidate drops the generator, so adds
 * and updates do nothing until a new one is set. Overlay groups are flattened: their children get
 * features and the group itself gets none.
 */
package com.weather.pangea.mapbox.renderer.overlay;

import com.mapbox.geojson.Feature;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.model.overlay.Overlay;
import com.weather.pangea.model.overlay.OverlayGroup;

import javax.annotation.Nullable;

/**
 * A source of Mapbox GL-ready GeoJson features generated from {@link Overlay data models} and
 * attaches one or more features in the created source to each overlay model instantiated in it.
 * <p>
 * Internal use only.
 */
class OverlaySource extends AbstractOverlaySource {
    @Nullable // updates may arrive before a generator is passed in
    private StyledGeoJsonGenerator geoJsonGenerator;

    /**
     * Baked into each feature when it is generated, so a new value takes effect only by
     * regenerating the features, which setOpacity does.
     */
    private float opacity = 1F;

    OverlaySource() {
        super(new FeatureSource());
    }

    OverlaySource(final FeatureSource featureSource) {
        super(featureSource);
    }

    private boolean processUpdates(final StyledGeoJsonGenerator fastGeoJsonGenerator,
            final Iterable<? extends Overlay> dirtyOverlays) {
        // A dirty group sets this by itself; the return value of the recursive call for its
        // children is not used.
        boolean hasDirtyOverlays = false;

        for (final Overlay curr : dirtyOverlays) {
            if (curr.isDirty()) {
                hasDirtyOverlays = true;

                if (curr instanceof OverlayGroup) {
                    // Children are checked one by one, so only the dirty ones get new features;
                    // the group's flag is cleared after its children are done.
                    processUpdates(fastGeoJsonGenerator, ((OverlayGroup)curr).getOverlays());
                    curr.clearDirty();

                    continue;
                }

                final Feature dirtyOverlayFeature = fastGeoJsonGenerator.generateFeatureSource(curr, opacity);
                // put returns the previous cached feature, or null for an overlay not cached yet,
                // and replace swaps the new feature into the source in its place.
                final Feature oldSource = overlaySourceMap.put(curr, dirtyOverlayFeature);

                featureSource.replace(oldSource, dirtyOverlayFeature);
                curr.clearDirty();
            }
        }

        return hasDirtyOverlays;
    }

    private void setOpacities(final Iterable<? extends Overlay> overlays) {
        // Without a generator nothing is regenerated and the opacity is only stored; features
        // generated later pick it up.
        if (geoJsonGenerator == null) {
            return;
        }

        for (final Overlay curr : overlays) {
            final Feature dirtyOverlayFeature = geoJsonGenerator.generateFeatureSource(curr, opacity);
            final Feature oldSource = overlaySourceMap.put(curr, dirtyOverlayFeature);

            featureSource.replace(oldSource, dirtyOverlayFeature);
        }

        // The source is pushed once, after all replacements, not once per overlay.
        featureSource.updateSource();
    }

    @Override
    protected void addOverlays(final Iterable<? extends Overlay> overlaysToAdd) {
        if (geoJsonGenerator == null) {
            return;
        }

        for (Overlay curr : overlaysToAdd) {
            if (curr instanceof OverlayGroup) {
                addOverlays(((OverlayGroup)curr).getOverlays());
            } else {
                // A dirty overlay ignores its cached feature and is regenerated; a clean one
                // reuses the cache and is generated only when no entry exists.
                Feature sourcePerOverlay = curr.isDirty() ? null : overlaySourceMap.get(curr);

                if (sourcePerOverlay == null) {
                    sourcePerOverlay = geoJsonGenerator.generateFeatureSource(curr, opacity);
                    overlaySourceMap.put(curr, sourcePerOverlay);
                }

                featureSource.add(sourcePerOverlay);
            }

            // The dirty flag is cleared for groups and leaves alike once their features are in the
            // source.
            curr.clearDirty();
        }
    }

    @Override
    void invalidate() {
        super.invalidate();
        geoJsonGenerator = null;
    }

    @Override
    protected boolean processUpdates(final Iterable<? extends Overlay> dirtyOverlays) {
        // The generator is read once, so the null check and the update pass use the same instance.
        final StyledGeoJsonGenerator fastGeoJsonGenerator = geoJsonGenerator;

        if (fastGeoJsonGenerator == null) {
            return false;
        }

        return processUpdates(fastGeoJsonGenerator, dirtyOverlays);
    }

    void setGeoJsonGenerator(final StyledGeoJsonGenerator newGeoJsonGenerator) {
        geoJsonGenerator = Preconditions.checkNotNull(newGeoJsonGenerator, "newGeoJsonGenerator cannot be null");

        // Builds features for overlays that were added while no generator was set, then pushes the
        // source once.
        addOverlays(activeOverlays);
        featureSource.updateSource();
    }

    protected void setOpacity(float opacity) {
        Preconditions.checkArgument(opacity >= 0 && opacity <= 1, "opacity %s must be between 0.0 and 1.0",
            opacity);

        this.opacity = opacity;

        // Only overlays already in the cache are regenerated; groups are never cached, so their
        // children are reached through their own entries.
        setOpacities(overlaySourceMap.keySet());
    }
}
