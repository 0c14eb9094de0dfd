package com.weather.pangea.layer.data;

import com.weather.pangea.PangeaConfig;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.layer.Layer;
import com.weather.pangea.render.Renderer;

import java.util.UUID;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

/**
 * Abstract base class with common initialization for a {@link Layer}.
 *
 */
public abstract class AbstractLayerBuilder<RendererT extends Renderer, LayerT extends Layer, BuilderT extends AbstractLayerBuilder<RendererT, LayerT, BuilderT>> {
    /**
     * Null until setId is called or preBuild generates one; once generated it is kept for later
     * builds.
     */
    @Nullable
    private String id;
    private int minimumZoom;
    private int maximumZoom;
    @Nullable
    private RendererT renderer;
    protected final PangeaConfig pangeaConfig;

    protected AbstractLayerBuilder(final PangeaConfig pangeaConfig) {
        // The maximum zoom starts unbounded and the minimum zoom starts at 0, so any zoom passes
        // until these are set.
        this.maximumZoom = Integer.MAX_VALUE;
        this.pangeaConfig = Preconditions.checkNotNull(pangeaConfig, "pangeaConfig cannot be null");
    }

    /**
     * Builds an instance of the specified {@link Layer} with the fields set within the builder.
     *
     * @return The new instance of the {@link Layer}.
     */
    public LayerT build() {
        // Order matters: validation runs first so preBuild can rely on required fields, and
        // preBuild fills the id and other state that createLayer reads. postBuild then gets the
        // finished layer.
        validateReadyForBuild();
        preBuild();
        final LayerT layer = createLayer();
        postBuild(layer);
        return layer;
    }

    /**
     * Creates a default layer id for this layer.
     *
     * @return default id for layer
     */
    protected String createId() {
        // A fresh random value on each call. preBuild stores it, so building twice from one
        // builder reuses the same id.
        return UUID.randomUUID().toString();
    }

    /**
     * Creates a layer instance.
     *
     * @return new layer instance
     */
    protected abstract LayerT createLayer();

    /**
     * Gets the id of the Layer.
     *
     * @return the id of the Layer
     */
    @CheckForNull
    public String getId() {
        return id;
    }

    /**
     * Gets the maximum zoom level for which the Layer will be rendered.
     *
     * @return the maximum zoom level
     */
    public int getMaximumZoom() {
        return maximumZoom;
    }

    /**
     * Gets the minimum zoom level for which the Layer will be rendered.
     *
     * @return the minimum zoom level
     */
    public int getMinimumZoom() {
        return minimumZoom;
    }

    public PangeaConfig getPangeaConfig() {
        return pangeaConfig;
    }

    /**
     * Gets the renderer used for the Layer.
     *
     * @return the renderer
     */
    @CheckForNull
    public RendererT getRenderer() {
        return renderer;
    }

    /**
     * A utility method to make the builder return its subclass.
     *
     * @return the builder
     */
    @SuppressWarnings("unchecked")
    protected BuilderT getThis() {
        // The cast holds only when the subclass passes its own type as BuilderT.
        return (BuilderT) this;
    }

    /**
     * Called after the layer is created.
     *
     * @param layer newly created layer
     */
    protected void postBuild(final LayerT layer) {
        // nothing to do by default
    }

    /**
     * Called before the layer is created to initialize any state needed.
     */
    protected void preBuild() {
        // Generate an id if one was not set
        if (id == null) {
            id = createId();
        }
    }

    /**
     * Sets the id of the Layer.
     *
     * @param id must not be {@code null}
     * @return the builder
     */
    public BuilderT setId(final String id) {
        this.id = Preconditions.checkNotNull(id, "id cannot be null");
        return getThis();
    }

    /**
     * Sets the maximum zoom level for which the Layer will be rendered.
     *
     * @param maximumZoom must be greater than or equal to 0
     * @return the builder
     */
    public BuilderT setMaximumZoom(final int maximumZoom) {
        // Zero is allowed. The comparison with the minimum zoom waits until build, so the two
        // setters can be called in either order.
        Preconditions.checkArgument(maximumZoom >= 0, "maxZoom cannot be negative");
        this.maximumZoom = maximumZoom;
        return getThis();
    }

    /**
     * Sets the minimum zoom level for which the Layer will be rendered.
     *
     * @param minimumZoom must be greater than or equal to 0
     * @return the builder
     */
    public BuilderT setMinimumZoom(final int minimumZoom) {
        Preconditions.checkArgument(minimumZoom >= 0, "minZoom cannot be negative");
        this.minimumZoom = minimumZoom;
        return getThis();
    }

    /**
     * Sets the renderer used for the Layer.
     *
     * @param renderer must not be {@code null}
     * @return the builder
     */
    public BuilderT setRenderer(final RendererT renderer) {
        this.renderer = Preconditions.checkNotNull(renderer, "renderer cannot be null");
        return getThis();
    }

    /**
     * validates the layer is ready to construct
     */
    protected void validateReadyForBuild() {
        Preconditions.checkState(this.renderer != null, "cannot build layer without setting a renderer");
        // Equal values are accepted, limiting the layer to a single zoom level.
        Preconditions.checkState(minimumZoom <= maximumZoom, "cannot build layer with minimum zoom greater than maximum zoom");
    }
}
