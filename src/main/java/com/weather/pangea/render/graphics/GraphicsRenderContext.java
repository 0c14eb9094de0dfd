package com.weather.pangea.render.graphics;

import com.weather.pangea.renderer.v2.RendererCommandQueue;

import javax.annotation.Nullable;

/**
 * Holds a renderer's current draw queue and a dirty flag that keeps render loops running.
 */
public interface GraphicsRenderContext {

    /**
     * Renderers pass null here when they have nothing to draw, such as when hidden or disabled.
     */
    void setDrawCommandQueue(@Nullable RendererCommandQueue commandQueue);

    /**
     * Returns whether the renderer associated with this context needs a render loop now. A render
     * loop needs to run in the following situations:
     * <ul>
     *     <li>The renderer has changed something such that it needs a rendering pass to get the new
     *     information.</li>
     *     <li>The renderer has something drawing so that its next frame needs to start preparing
     *     right away.</li>
     * </ul>
     * @return true if a render loop needs to be run in order for this context to be up-to-date
     * or ready for the next frame, false otherwise
     */
    boolean isRenderNeeded();

    /**
     * Marks this context as "dirty," which will cause {@link #isRenderNeeded()} to return true
     * until {@link #markClean()} is called. This should be used when the associated renderer has
     * changed in such a way that it needs to draw another frame.
     */
    void markDirty();

    /**
     * Marks this context as "clean", so {@link #isRenderNeeded()} no longer returns true because of
     * an earlier {@link #markDirty()}.
     */
    void markClean();

    void destroy();

}
