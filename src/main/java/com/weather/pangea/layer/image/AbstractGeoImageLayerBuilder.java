package com.weather.pangea.layer.image;

import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.render.image.GeoImageRenderer;

import java.util.UUID;

import javax.annotation.concurrent.NotThreadSafe;

/**
 * Base class for all GeoImage layer builders.
 */
@NotThreadSafe
public abstract class AbstractGeoImageLayerBuilder<BuilderT extends AbstractGeoImageLayerBuilder<BuilderT>> {
    /**
     * Stays null until build; createDefaultValues then assigns a random UUID, so a second build
     * from the same builder reuses that ID.
     */
    private String layerId; // default is to automatically assign a unique ID if not set
    private GeoImageRenderer renderer;
    private int minimumZoom; // default is zero
    private int maximumZoom = Integer.MAX_VALUE;

    AbstractGeoImageLayerBuilder() {
    }
    
    String getLayerId() {
        return layerId;
    }

    public BuilderT setLayerId(String layerId) {
        this.layerId = Preconditions.checkNotNull(layerId, "layerId cannot be null");
        return getThis();
    }

    GeoImageRenderer getRenderer() {
        return renderer;
    }

    public BuilderT setRenderer(GeoImageRenderer renderer) {
        this.renderer = Preconditions.checkNotNull(renderer, "renderer cannot be null");
        return getThis();
    }


    /**
     * Validates the state of the builder and throws an IllegalStateException if the state is not valid.
     */
    protected void validateBuildState() {
        Preconditions.checkState(renderer != null, "Renderer cannot be null");
        // Checked at build time rather than in the setters, so the two zoom limits can be set in
        // either order; equal values are allowed.
        Preconditions.checkState(minimumZoom <= maximumZoom, "Minimum zoom should not be greater than maximum zoom");
    }

    /**
     * Must run after validateBuildState, which guarantees the renderer this method calls is set.
     */
    protected void createDefaultValues() {
        if (layerId == null) {
            layerId = UUID.randomUUID().toString();
        }

        // Zoom limits reach the renderer only here, so changing them on the builder after build
        // has no effect on the built layer.
        renderer.setMinimumZoom(minimumZoom);
        renderer.setMaximumZoom(maximumZoom);
    }

    /**
     * Sets the lowest zoom level at which the layer is visible.
     *
     * @return this builder
     */
    public BuilderT setMinimumZoom(int minimumZoom) {
        this.minimumZoom = minimumZoom;
        return getThis();
    }

    /**
     * Sets the highest zoom level at which the layer is visible.
     *
     * @return this builder
     */
    public BuilderT setMaximumZoom(int maximumZoom) {
        this.maximumZoom = maximumZoom;
        return getThis();
    }

    int getMinimumZoom() {
        return minimumZoom;
    }

    int getMaximumZoom() {
        return maximumZoom;
    }

    /**
     * Lets the shared setters return the concrete builder type, so chained calls keep subclass
     * methods.
     */
    protected abstract BuilderT getThis();
}
