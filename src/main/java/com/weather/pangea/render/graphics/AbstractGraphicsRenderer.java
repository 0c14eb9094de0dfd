package com.weather.pangea.render.graphics;

import com.weather.pangea.PangeaConfig;
import com.weather.pangea.geom.LatLngBounds;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.render.Renderer;
import com.weather.pangea.renderer.v2.Camera;
import com.weather.pangea.renderer.v2.RendererCommandQueue;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

/**
 * The logical foundation for GPU-based renderer implementations.
 */
abstract class AbstractGraphicsRenderer implements Renderer, GraphicsRenderer, CommandQueueProvider {

    /**
     * A method for updating a renderer.
     */
    @FunctionalInterface
    protected interface QueuedUpdater {
        void update(RendererCommandQueue queue);
    }

    private final com.weather.pangea.renderer.v2.Renderer renderer;
    private final Camera camera;

    @Nullable
    private GraphicsRenderContext graphicsContext;
    private boolean visible = true;

    /**
     * Creates a new base-class renderer.
     *
     * @param renderer the renderer
     */
    protected AbstractGraphicsRenderer(com.weather.pangea.renderer.v2.Renderer renderer) {
        this.renderer = Preconditions.checkNotNull(renderer, "graphics renderer cannot be null");
        // The camera comes from the renderer at construction and lives until destroy().
        this.camera = this.renderer.createCamera();
    }

    @Override
    public RendererCommandQueue createQueue() {
        return new RendererCommandQueue();
    }

    @Override
    public void destroy() {
        camera.destroy();
        // The renderer is destroyed directly only when no context was ever set. Otherwise the
        // context is destroyed instead.
        if (graphicsContext == null) {
            renderer.destroy();
        } else {
            graphicsContext.destroy();
        }
    }

    @Override
    public Camera getCamera() {
        return camera;
    }

    @CheckForNull
    @Override
    public GraphicsRenderContext getContext() {
        return graphicsContext;
    }

    @Override
    public com.weather.pangea.renderer.v2.Renderer getRenderer() {
        return renderer;
    }

    @Override
    public void hide() {
        visible = false;
        // Without a context, hide() and show() only record the flag. setContext() applies it later
        // through updateDrawQueue().
        updateDrawQueue();
    }

    @Override
    public void initialize(PangeaConfig config) {
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    /**
     * Updates the rendering context with one containing a "null" draw queue suitable for making the
     * renderer not appear on-screen.
     *
     * @param context the current rendering context
     */
    protected void makeDrawQueueNull(GraphicsRenderContext context) {
        context.setDrawCommandQueue(null);
    }

    /**
     * Signals that the intended change rendered by the methods in this class needs to be displayed
     * by the rendering system. This method should be called before returning from all
     * renderer methods that affect the contents drawn by the Renderer.
     */
    protected void markDirty() {
        final GraphicsRenderContext context = graphicsContext;
        if (context == null) {
            return;
        }

        context.markDirty();
    }

    @Override
    public void onContextReplaced() {
        // The renderer is told about the lost context before subclasses rebuild their resources,
        // so that rebuilding happens against the new context.
        renderer.contextLost();
        recreateResources();
    }

    /**
     * A hook for recreating resources for a new context.
     */
    protected void recreateResources() {
    }

    @Override
    public void setContext(GraphicsRenderContext context) {
        // A null context is rejected. The current visibility is applied to the new context
        // immediately.
        graphicsContext = Preconditions.checkNotNull(context, "context cannot be null");
        updateDrawQueue();
    }

    @Override
    public void show() {
        visible = true;
        updateDrawQueue();
    }

    /**
     * Indicates how this renderer should switch the current draw queue, or otherwise affect
     * rendering behavior, according to the current rendering context.
     *
     * @param context the current rendering context
     */
    protected abstract void switchDrawQueue(GraphicsRenderContext context);

    @Override
    public void update(LatLngBounds ignore, int zoom) {
    }

    /**
     * Updates the Pangea draw queue according to this renderer's visibility.  If there's no current
     * context, this method immediately returns and takes no action.
     */
    protected void updateDrawQueue() {
        final GraphicsRenderContext context = graphicsContext;
        if (context == null) {
            return;
        }

        // A visible renderer lets the subclass choose the draw queue. A hidden one always gets the
        // null draw queue.
        if (visible) {
            switchDrawQueue(context);
        } else {
            makeDrawQueueNull(context);
        }
    }

    /**
     * Accesses this renderer's internal {@link com.weather.pangea.renderer.v2.Renderer} with a
     * command queue that is automatically enqueued and destroyed.
     *
     * @param updater the renderer update method to call
     */
    protected void updateWithRenderer(QueuedUpdater updater) {
        // The queue is enqueued only after the updater returns and is destroyed right after. The
        // updater must not keep a reference to it.
        final RendererCommandQueue queue = createQueue();
        updater.update(queue);
        renderer.enqueue(queue);
        queue.destroy();
    }
}
