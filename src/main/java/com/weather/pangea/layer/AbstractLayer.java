package com.weather.pangea.layer;

import com.weather.pangea.PangeaConfig;
import com.weather.pangea.event.CameraChangedEvent;
import com.weather.pangea.geom.ScreenBounds;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.layer.data.AbstractLayerBuilder;
import com.weather.pangea.model.tile.ProductIdentifier;
import com.weather.pangea.render.Renderer;

import java.util.Collection;
import java.util.Collections;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * An abstract base class for {@link Layer} implementations, to be used by extending it.
 * "Template" methods are provided for most operations, providing no-op implementations.
 * Implemented methods are:
 *
 * <ul>
 *     <li> {@link #getId()} </li>
 *     <li> {@link #initialize(PangeaConfig)} </li>
 *     <li> {@link #destroy()} </li>
 *     <li> {@link #getRenderer()} </li>
 * </ul>
 *
 * @param <RendererT> type of {@link Renderer} that will be used
 * @see Layer
 */
@NotThreadSafe
public abstract class AbstractLayer<RendererT extends Renderer> implements Layer {

    private final String id;
    /**
     * Protected so subclasses can use the typed renderer directly; getRenderer returns it as
     * RendererT.
     */
    protected final RendererT renderer;
    @Nullable
    private final EventBus eventBus;

    /**
     * Create an abstract layer with the specified id and renderer.
     *
     * @param id unique id of the layer
     * @param renderer layer's renderer instance
     */
    protected AbstractLayer(String id, RendererT renderer) {
        this(id, renderer, null);
    }

    /**
     * Takes the id, the renderer and the event bus from the builder; a layer made this way
     * follows the camera once registered.
     */
    protected AbstractLayer(AbstractLayerBuilder<RendererT, ?, ?> builder) {
        this(Preconditions.checkNotNull(builder.getId(), "id cannot be null"),
                Preconditions.checkNotNull(builder.getRenderer(), "renderer cannot be null"),
                builder.getPangeaConfig().getEventBus());
    }

    private AbstractLayer(String id, RendererT renderer, @Nullable EventBus eventBus) {
        this.id = Preconditions.checkNotNull(id, "id cannot be null");
        this.renderer = Preconditions.checkNotNull(renderer, "renderer cannot be null");
        this.eventBus = eventBus;
    }

    /**
     * Subclasses overriding initialize or destroy should call super, or the renderer is never set
     * up or freed.
     */
    @Override
    public void initialize(PangeaConfig pangeaConfig) {
        renderer.initialize(pangeaConfig);
    }

    @Override
    public void destroy() {
        renderer.destroy();
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public LayerLoadingState getLoadingState() {
        // LOADED by default because a layer that fetches nothing is never loading; data-fetching
        // subclasses override this.
        return LayerLoadingState.LOADED;
    }

    public Collection<ProductIdentifier> getProducts() {
        return Collections.emptyList();
    }

    @Override
    public RendererT getRenderer() {
        return renderer;
    }

    @CheckForNull
    @Override
    public Long getCurrentTime() {
        // Null, as the Layer contract requires for layers not tied to a single time.
        return null;
    }

    @Override
    public boolean isAnimating() {
        return false;
    }

    /**
     * This and the following lifecycle hooks are no-ops unless overridden.
     */
    @Override
    public void pause() {

    }

    @Override
    public void refresh() {

    }

    @Override
    public void register() {
        if (eventBus != null) {
            eventBus.register(this);
        }
    }

    @Override
    public void resume() {

    }

    @Override
    public void retryFailed() {

    }

    @Override
    public void trimCacheWithPolicy(CleanupPolicy policy) {

    }

    @Override
    public void unregister() {
        if (eventBus != null) {
            eventBus.unregister(this);
        }
    }

    /**
     * Hands the new map bounds and zoom to the renderer.
     */
    @Subscribe(sticky = true)
    public void onCameraChanged(CameraChangedEvent event) {
        final ScreenBounds screenBounds = event.getScreenBounds();
        renderer.update(screenBounds.getBounds(), screenBounds.getZoom());
    }

    @Override
    public void update() {

    }
}
