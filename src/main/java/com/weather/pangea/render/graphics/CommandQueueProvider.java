package com.weather.pangea.render.graphics;

import com.weather.pangea.renderer.v2.RendererCommandQueue;

/**
 * An interface that provides access to a {@link RendererCommandQueue}.
 */
interface CommandQueueProvider {

    /**
     * Creates and gets the queue that can be used for future mutating operations.
     *
     * @return the command queue
     */
    RendererCommandQueue createQueue();
}
