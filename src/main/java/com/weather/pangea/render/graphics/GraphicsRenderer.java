package com.weather.pangea.render.graphics;

import com.weather.pangea.dal.RequestTime;
import com.weather.pangea.renderer.v2.Camera;
import com.weather.pangea.renderer.v2.Layer;
import com.weather.pangea.renderer.v2.Renderer;

import javax.annotation.CheckForNull;

/**
 * A renderer that uses a {@link GraphicsRenderContext} for storing and accessing its persistent state.
 */
public interface GraphicsRenderer {

    /**
     * Returns this renderer's camera.
     * @return this renderer's camera
     */
    Camera getCamera();

    /**
     * Gets the context associated with this renderer.
     *
     * @return the context associated with this renderer, or null if there is none
     */
    @CheckForNull
    GraphicsRenderContext getContext();

    /**
     * Gets a layer for the given {@code RequestTime}. Users can then modify the layer with
     * information about a given product at that time, such as the data or opacity.
     * @param requestTime the time for which to retrieve a layer
     * @return the layer associated with the given request time, or null if there is none
     * @see Layer
     */
    @CheckForNull
    Layer getLayerForTime(RequestTime requestTime);

    /**
     * Returns the renderer used for drawing.
     * @return the renderer on which draw commands should be enqueued
     */
    Renderer getRenderer();

    /**
     * Returns whether this renderer needs to be redrawn. By default this asks the current context,
     * and returns false if there is no context.
     * @return whether this renderer needs to be redrawn
     */
    default boolean isRenderNeeded() {
        // Read once into a local, so the null check and the call use the same context even if
        // setContext runs meanwhile.
        GraphicsRenderContext context = getContext();
        return context != null && context.isRenderNeeded();
    }

    /**
     * Called by the graphics rendering framework after the context returned from {@link #getContext()}
     * has been replaced.
     */
    void onContextReplaced();

    /**
     * Sets the context associated with this renderer.
     * @param newContext the new context to associate with this renderer
     */
    void setContext(GraphicsRenderContext newContext);

}
