package com.weather.pangea.layer.tile;

import com.weather.pangea.event.CameraChangedEvent;
import com.weather.pangea.geom.LatLngBounds;
import com.weather.pangea.geom.ScreenBounds;
import com.weather.pangea.render.tile.ParticleSystemRenderer;

/**
 * A layer for particle system-based products that always uses the layer bounds, at the camera's
 * zoom, for screen updates.
 *
 * @param <RendererT> Renderer Type
 */
public class ParticleLayer <RendererT extends ParticleSystemRenderer> extends TileLayer<RendererT> {

    private final LatLngBounds bounds;

    ParticleLayer (final ParticleLayerBuilder<RendererT> layerBuilder) {
        super(layerBuilder);
        this.bounds = layerBuilder.getLayerBounds();
    }

    @Override
    public void onScreenUpdate(final CameraChangedEvent cameraUpdateEvent) {
        // Only the zoom comes from the camera; the layer bounds replace the visible area, so
        // requests cover the whole layer no matter where the camera pans.
        final int zoomLevel = cameraUpdateEvent.getScreenBounds().getZoom();
        final ScreenBounds fakeBounds = new ScreenBounds(bounds, zoomLevel);
        final CameraChangedEvent fakeEvent = new CameraChangedEvent(fakeBounds);
        super.onScreenUpdate(fakeEvent);
    }
}
