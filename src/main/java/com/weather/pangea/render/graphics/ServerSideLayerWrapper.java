/*
 * Specializes LayerWrapper for bitmap tiles: the base class decides when to create the layer and
 * add tiles, while this class supplies how.
 */
package com.weather.pangea.render.graphics;

import android.graphics.Bitmap;

import com.weather.pangea.geom.Tile;
import com.weather.pangea.renderer.v2.Camera;
import com.weather.pangea.renderer.v2.Renderer;
import com.weather.pangea.renderer.v2.RendererCommandQueue;
import com.weather.pangea.renderer.v2.ServerSideRenderingLayer;

import io.reactivex.Scheduler;

class ServerSideLayerWrapper extends LayerWrapper<Bitmap, ServerSideRenderingLayer> {
    /**
     * Passed as the capacity when the renderer creates the server-side layer.
     */
    private static final int TILE_CAPACITY = 75;

    ServerSideLayerWrapper(Renderer renderer, Scheduler.Worker worker, Camera camera, CommandQueueProvider commandQueueProvider) {
        super(renderer, worker, camera, commandQueueProvider);
    }

    @Override
    protected void addTile(RendererCommandQueue queue, ServerSideRenderingLayer layer, Bitmap data, Tile tile) {
        // Each bitmap is placed by its tile's x, y and zoom, without other tile data.
        layer.addSmallTile(queue, data, tile.getX(), tile.getY(), tile.getZoom());
    }

    @Override
    protected ServerSideRenderingLayer createLayer() {
        return getRenderer().createServerSideRenderingLayer(TILE_CAPACITY);
    }

}
