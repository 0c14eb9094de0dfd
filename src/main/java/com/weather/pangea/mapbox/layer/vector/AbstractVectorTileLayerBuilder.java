/*
 * Collects the shared settings for building vector tile layers. The config and map view are
 * required at construction; after that, fluent setters each null-check their argument and return
 * the concrete builder through getBuilder. Subclasses supply getBuilder and build, and read the
 * collected values through package-private getters. Layer id, renderer and layer group filler
 * start null and have no default, so build implementations must check them, while the resource
 * handler, bounds and clickable flag start with usable defaults.
 */
package com.weather.pangea.mapbox.layer.vector;

import com.mapbox.mapboxsdk.maps.MapView;
import com.weather.pangea.PangeaConfig;
import com.weather.pangea.geom.LatLngBounds;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.mapbox.LayerGroupFiller;
import com.weather.pangea.mapbox.MapboxResourceHandler;
import com.weather.pangea.mapbox.NoOpMapboxResourceHandler;
import com.weather.pangea.mapbox.renderer.vector.VectorTileRenderer;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Builder for building vector tile layers.
 */
public abstract class AbstractVectorTileLayerBuilder<BuilderT extends AbstractVectorTileLayerBuilder<BuilderT, LayerT>, LayerT extends AbstractVectorTileLayer> {

    private final PangeaConfig pangeaConfig;
    private final MapView mapView;

    private String layerId;
    private VectorTileRenderer renderer;
    private LayerGroupFiller layerGroupFiller;
    /**
     * Defaults to a no-op handler, so callers that never set one still get a non-null value from
     * getMapboxResourceHandler.
     */
    private MapboxResourceHandler mapboxResourceHandler = new NoOpMapboxResourceHandler();
    /**
     * The whole world unless narrowed; layers built from this builder intersect it with their data
     * coverage.
     */
    private LatLngBounds layerBounds = LatLngBounds.WORLD;
    /**
     * Clickable by default, so touch lookups work unless a caller turns them off.
     */
    private boolean clickable = true;

    AbstractVectorTileLayerBuilder(@Nonnull final PangeaConfig pangeaConfig,
                                   @Nonnull final MapView mapView) {

        this.pangeaConfig = Preconditions.checkNotNull(pangeaConfig, "pangeaConfig cannot be null.");
        this.mapView = Preconditions.checkNotNull(mapView, "mapView cannot be null");
    }

    /**
     * An id for a layer. Needs to be distinct for every layer in a map.
     */
    public BuilderT setLayerId(@Nullable final String layerId) {
        // Despite the Nullable annotation, a null id fails this check instead of being stored, so
        // getLayerId returns null only if this setter was never called.
        this.layerId = Preconditions.checkNotNull(layerId, "layerId cannot be null");
        return getBuilder();
    }

    /**
     * Sets the mapbox resource handler.
     */
    public BuilderT setMapboxResourceHandler(
            @Nonnull final MapboxResourceHandler mapboxResourceHandler) {

        this.mapboxResourceHandler = Preconditions.checkNotNull(mapboxResourceHandler, "mapboxResourceHandler cannot be null.");
        return getBuilder();
    }

    /**
     * Sets the maximum bounds for which this layer is valid.
     * Default is {@link LatLngBounds#WORLD}
     */
    public BuilderT setLayerBounds(@Nonnull final LatLngBounds layerBounds) {
        this.layerBounds = Preconditions.checkNotNull(layerBounds, "bounds cannot be null.");
        return getBuilder();
    }

    /**
     * Sets whether the layer can be clicked on
     */
    public BuilderT setClickable(final boolean clickable) {
        this.clickable = clickable;
        return getBuilder();
    }

    public BuilderT setLayerGroupFiller(@Nonnull LayerGroupFiller layerGroupFiller) {
        this.layerGroupFiller = Preconditions.checkNotNull(layerGroupFiller, "layerGroupFiller cannot be null.");
        return getBuilder();
    }

    /**
     * Implementations read this builder's getters to construct the layer; the renderer comes in
     * through the package-private setRenderer, so only code in this package can supply it.
     */
    abstract LayerT build();

    BuilderT setRenderer(@Nonnull VectorTileRenderer renderer) {
        this.renderer = Preconditions.checkNotNull(renderer, "renderer cannot be null");
        return getBuilder();
    }

    @Nonnull
    PangeaConfig getPangeaConfig() {
        return pangeaConfig;
    }

    /**
     * Null until setLayerId has been called.
     */
    @Nullable
    @CheckForNull
    String getLayerId() {
        return layerId;
    }

    /**
     * Null until setRenderer has been called.
     */
    @Nullable
    @CheckForNull
    VectorTileRenderer getRenderer() {
        return renderer;
    }

    /**
     * Null until setLayerGroupFiller has been called.
     */
    @Nullable
    @CheckForNull
    LayerGroupFiller getLayerGroupFiller() {
        return layerGroupFiller;
    }

    boolean isClickable() {
        return clickable;
    }

    @Nonnull
    MapView getMapView() {
        return mapView;
    }

    @Nonnull
    MapboxResourceHandler getMapboxResourceHandler() {
        return mapboxResourceHandler;
    }

    @Nonnull
    LatLngBounds getLayerBounds() {
        return layerBounds;
    }

    /**
     * Lets every setter return the concrete builder type, so chained calls keep subclass-specific
     * setters available.
     */
    abstract BuilderT getBuilder();

}
