/*
 * Renderer whose layers hold server-rendered bitmap tiles, each backed by a
 * ServerSideLayerWrapper.
 */
package com.weather.pangea.render.graphics;

import android.graphics.Bitmap;

import com.weather.pangea.renderer.v2.Renderer;
import com.weather.pangea.renderer.v2.TileFilter;

import javax.annotation.Nullable;

public class ServerSideRenderer extends AbstractGraphicsLayerRenderer<Bitmap, ServerSideLayerWrapper> {

    public ServerSideRenderer(Renderer graphicsRenderer) {
        super(graphicsRenderer);
    }

    @Override
    protected ServerSideLayerWrapper createLayer(@Nullable TileFilter filter) {
        // Passing this as the CommandQueueProvider lets the wrapper obtain queues from this
        // renderer.
        ServerSideLayerWrapper wrapper = new ServerSideLayerWrapper(getRenderer(), getWorker(), getCamera(), this);
        // Initializes with the current opacity and the given filter before returning.
        wrapper.create(new LayerInitializer<>(getOpacity(), filter));
        return wrapper;
    }
}
