package com.weather.pangea.mapbox.layer.vector;

import com.weather.pangea.PangeaConfig;
import com.weather.pangea.geom.LatLngBounds;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.mapbox.LayerGroupFiller;
import com.weather.pangea.mapbox.MapboxResourceHandler;
import com.weather.pangea.mapbox.NoOpMapboxResourceHandler;
import com.weather.pangea.mapbox.renderer.vector.VectorRenderer;

import java.util.Collections;
import java.util.UUID;

import javax.annotation.CheckForNull;

/**
 * Collects settings for a SimpleVectorLayer and turns them into a VectorRenderer plus a feature
 * finder. build() runs three steps in order. validateBuildState requires a url template or a
 * preset renderer, a group filler or a preset renderer, and a minimum zoom no greater than the
 * maximum. createDefaultValues fills in the id and renderer and pushes the settings onto the
 * renderer. The layer is then constructed and the finder bound to it. Calling build() again reuses
 * the same renderer and id but makes a new finder.
 */
public class SimpleVectorLayerBuilder implements VectorLayerBuilder<SimpleVectorLayer, SimpleVectorLayerBuilder> {

    /**
     * The zoom setters accept 0 through 21 inclusive, and the two zoom fields start at these ends.
     */
    private static final int MIN_LOD = 0;
    private static final int MAX_LOD = 21;
    private MapboxResourceHandler mapboxResourceHandler = new NoOpMapboxResourceHandler();
    private String id;
    /**
     * Covers the whole world unless setLayerBounds narrows it.
     */
    private LatLngBounds layerBounds = LatLngBounds.WORLD;
    private boolean clickable = true;
    private int minZoom = MIN_LOD;
    private int maxZoom = MAX_LOD;
    private LayerGroupFiller layerGroupFiller;
    private String urlTemplate;
    private VectorRenderer renderer;
    private VectorLayerFeatureFinder finder;

    public SimpleVectorLayerBuilder(final PangeaConfig pangeaConfig) {
        Preconditions.checkNotNull(pangeaConfig, "pangeaConfig cannot be null.");
    }

    /**
     * Fills in the id and renderer when absent. It then always pushes the zoom range and bounds,
     * and the template when one was set, onto the renderer, overriding what a preset renderer
     * held. A new finder is made on every call.
     */
    private void createDefaultValues() {
        if (getId() == null) {
            setId("VectorTiles-" + UUID.randomUUID());
        }

        if (renderer == null) {
            // validateBuildState has already ensured the filler is non-null whenever no renderer
            // was preset.
            renderer = new VectorRenderer(layerGroupFiller, mapboxResourceHandler);
        }
        renderer.setMinLevelOfDetail(minZoom);
        renderer.setMaxLevelOfDetail(maxZoom);
        renderer.setCoverageBounds(layerBounds);
        // An empty or absent template leaves a preset renderer's own templates in place;
        // validation only lets that happen when a renderer was preset.
        if (urlTemplate != null && !urlTemplate.isEmpty()) {
            // Wraps the single template in a one-element list inside another one-element list,
            // e.g. [[template]].
            renderer.setSourceUrlTemplates(Collections.singletonList(Collections.singletonList(urlTemplate)));
        }

        finder = new VectorLayerFeatureFinder(clickable, renderer);
    }

    private void validateBuildState() {
        Preconditions.checkState((urlTemplate != null && !urlTemplate.isEmpty()) || getRenderer() != null,
            "Cannot build a VectorTileLayer without a url template.");
        Preconditions.checkState(layerGroupFiller != null || getRenderer() != null,
            "Cannot build a VectorTileLayer without a layerGroupFiller.");

        // Equal values pass, e.g. a minimum of 5 and a maximum of 5.
        Preconditions.checkState(minZoom <= maxZoom,
            "Cannot build a VectorTileLayer with a minLod greater than the maxLod");
    }

    @Override
    public SimpleVectorLayer build() {
        validateBuildState();
        // Runs after validation, so a missing filler or template is reported before any renderer
        // is created.
        createDefaultValues();

        final SimpleVectorLayer layer = new SimpleVectorLayer(this);
        // Binding after construction is required because the finder's touch and vector queries
        // call layer.isVisible().
        finder.setLayer(layer);
        return layer;
    }

    /* package */ VectorLayerFeatureFinder getFinder() {
        return finder;
    }

    @CheckForNull
    @Override
    public String getId() {
        return this.id;
    }

    @Override
    public LatLngBounds getLayerBounds() {
        return this.layerBounds;
    }

    @CheckForNull
    @Override
    public LayerGroupFiller getLayerGroupFiller() {
        return this.layerGroupFiller;
    }

    @Override
    public MapboxResourceHandler getMapboxResourceHandler() {
        return mapboxResourceHandler;
    }

    @Override
    public int getMaximumZoom() {
        return this.maxZoom;
    }

    @Override
    public int getMinimumZoom() {
        return this.minZoom;
    }

    @CheckForNull
    /* package */ VectorRenderer getRenderer() {
        return renderer;
    }

    @Override
    public boolean isClickable() {
        return this.clickable;
    }

    @Override
    public SimpleVectorLayerBuilder setClickable(final boolean isClickable) {
        this.clickable = isClickable;
        return this;
    }

    @Override
    public SimpleVectorLayerBuilder setId(final String id) {
        this.id = Preconditions.checkNotNull(id, "id cannot be null");
        return this;
    }

    @Override
    public SimpleVectorLayerBuilder setLayerBounds(final LatLngBounds layerBounds) {
        this.layerBounds = Preconditions.checkNotNull(layerBounds, "layerBounds cannot be null");
        return this;
    }

    @Override
    public SimpleVectorLayerBuilder setLayerGroupFiller(final LayerGroupFiller layerGroupFiller) {
        this.layerGroupFiller = Preconditions.checkNotNull(layerGroupFiller, "layerGroupFiller cannot be null.");
        return this;
    }

    @Override
    public SimpleVectorLayerBuilder setMapboxResourceHandler(final MapboxResourceHandler mapboxResourceHandler) {
        this.mapboxResourceHandler = Preconditions.checkNotNull(mapboxResourceHandler,
            "mapboxResourceHandler cannot be null.");
        return this;
    }

    @Override
    public SimpleVectorLayerBuilder setMaximumZoom(final int maxZoom) {
        // Each bound is checked on its own here; a minimum greater than the maximum is only caught
        // at build().
        Preconditions.checkArgument(maxZoom >= MIN_LOD && maxZoom <= MAX_LOD, "maxLod must be between 0 and 22");
        this.maxZoom = maxZoom;
        return this;
    }

    @Override
    public SimpleVectorLayerBuilder setMinimumZoom(final int minZoom) {
        Preconditions.checkArgument(minZoom >= MIN_LOD && minZoom <= MAX_LOD, "minLod must be between 0 and 22");
        this.minZoom = minZoom;
        return this;
    }

    /* package */ SimpleVectorLayerBuilder setRenderer(final VectorRenderer renderer) {
        // A renderer set here bypasses the template and filler checks, yet build() still pushes
        // the zoom range, bounds and any template onto it.
        this.renderer = renderer;
        return this;
    }

    public SimpleVectorLayerBuilder setUrlTemplate(final String urlTemplate) {
        this.urlTemplate = Preconditions.checkNotNull(urlTemplate, "urlTemplate cannot be null.");
        return this;
    }
}
