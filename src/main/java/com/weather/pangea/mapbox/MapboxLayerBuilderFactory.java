/*
 * Supplies layer builders whose renderers are Mapbox-specific. Most builder methods take the
 * builder from the base factory and replace its renderer. Feature and overlay builders get a
 * data-driven runtime-style overlay renderer made from the application context, and geo-image
 * builders get a new MapboxGeoImageRenderer. The grid, raster and windstream renderer hooks each
 * wrap a graphics renderer obtained from createGraphicRenderer. Vector layer builders are built
 * directly from the configuration.
 */
package com.weather.pangea.mapbox;

import android.graphics.Bitmap;

import com.weather.pangea.PangeaConfig;
import com.weather.pangea.layer.LayerBuilderFactory;
import com.weather.pangea.layer.ParticleType;
import com.weather.pangea.layer.image.DataGeoImageLayerBuilder;
import com.weather.pangea.layer.image.SimpleGeoImageLayerBuilder;
import com.weather.pangea.layer.image.StreamingGeoImageLayerBuilder;
import com.weather.pangea.layer.overlay.DataFeatureLayerBuilder;
import com.weather.pangea.layer.overlay.SimpleFeatureLayerBuilder;
import com.weather.pangea.layer.overlay.SimpleOverlayLayerBuilder;
import com.weather.pangea.layer.overlay.StreamingFeatureLayerBuilder;
import com.weather.pangea.layer.overlay.StreamingOverlayLayerBuilder;
import com.weather.pangea.layer.particle.ParticleConfigBuilder;
import com.weather.pangea.mapbox.layer.vector.DataVectorLayerBuilder;
import com.weather.pangea.mapbox.layer.vector.SimpleVectorLayerBuilder;
import com.weather.pangea.mapbox.renderer.image.MapboxGeoImageRenderer;
import com.weather.pangea.mapbox.renderer.overlay.MapboxRuntimeStyleOverlayRenderer;
import com.weather.pangea.render.LayerTileRenderer;
import com.weather.pangea.render.graphics.ClientSideRenderer;
import com.weather.pangea.render.graphics.DataInspector;
import com.weather.pangea.render.graphics.GraphicsLayerTileWindstreamRenderer;
import com.weather.pangea.render.graphics.MessageSinkQueue;
import com.weather.pangea.render.graphics.ServerSideRenderer;
import com.weather.pangea.render.grid.LayerTileGridRenderer;
import com.weather.pangea.render.windstream.LayerTileWindstreamRenderer;
import com.weather.pangea.renderer.v2.Renderer;
import com.weather.pangea.renderer.v2.SyncRenderer;

/**
 * {@link com.weather.pangea.layer.Layer} factory to create Mapbox layers.
 *
 * @see com.weather.pangea.layer.Layer
 */
public class MapboxLayerBuilderFactory extends LayerBuilderFactory {

    /**
     * Sole constructor.
     *
     * @param config the Pangea configuration.
     */
    MapboxLayerBuilderFactory(PangeaConfig config) {
        // The superclass holds the configuration in the config field, which every builder method
        // below reads for the application context.
        super(config);
    }

    @Override
    public DataFeatureLayerBuilder animatingFeatureLayer() {
        // The base animating builder is kept and only its renderer is swapped, so any other
        // defaults the superclass sets stay in place.
        return super.animatingFeatureLayer().setRenderer(MapboxRuntimeStyleOverlayRenderer.createDataDriven(
                config.getApplicationContext()));
    }

    @Override
    public DataGeoImageLayerBuilder animatingGeoImageLayer() {
        // Each call builds a new MapboxGeoImageRenderer, so no two builders from this factory
        // share one.
        return super.animatingGeoImageLayer().setRenderer(new MapboxGeoImageRenderer());
    }

    /**
     * Each call returns a new SyncRenderer, so the grid, raster and windstream renderers never
     * share a graphics renderer; subclasses can override this to supply a different Renderer.
     */
    protected Renderer createGraphicRenderer() {
        return new SyncRenderer();
    }

    @Override
    protected LayerTileGridRenderer createGridLayerRenderer() {
        // The same graphics renderer is passed to the queue and to the client-side renderer; it
        // must be created first because the queue wraps it and the inspector in turn wraps the
        // queue.
        final Renderer graphicsRenderer = createGraphicRenderer();
        final MessageSinkQueue messageQueue = new MessageSinkQueue(graphicsRenderer);
        final DataInspector dataInspector = new DataInspector(messageQueue);

        return new ClientSideRenderer(
                graphicsRenderer,
                dataInspector,
                messageQueue
        );
    }

    @Override
    protected LayerTileRenderer<Bitmap> createRasterRenderer() {
        // Raster tiles are drawn by a server-side renderer over its own fresh graphics renderer.
        return new ServerSideRenderer(createGraphicRenderer());
    }

    @Override
    protected LayerTileWindstreamRenderer createWindstreamRenderer(ParticleType particleType) {
        String configurationResourceKey;
        // Only SPRITE selects the sprite configuration; every other value, including null since
        // this is a reference comparison, falls to the line configuration.
        if (particleType == ParticleType.SPRITE) {
            configurationResourceKey =
                    ParticleConfigBuilder.builderForWindstreamSprites(config.getApplicationContext()).build();
        } else {
            configurationResourceKey =
                    ParticleConfigBuilder.builderForWindstreamLines(config.getApplicationContext()).build();
        }
        // The built configuration key tells the windstream renderer which particle setup to load
        // through the application context.
        return new GraphicsLayerTileWindstreamRenderer(
                createGraphicRenderer(),
                configurationResourceKey,
                config.getApplicationContext()
        );
    }

    @Override
    public DataFeatureLayerBuilder dataFeatureLayer() {
        return super.dataFeatureLayer().setRenderer(MapboxRuntimeStyleOverlayRenderer.createDataDriven(
                config.getApplicationContext()));
    }

    @Override
    public DataGeoImageLayerBuilder dataGeoImageLayer() {
        return super.dataGeoImageLayer().setRenderer(new MapboxGeoImageRenderer());
    }

    /**
     * Not an override, so it is reached only through this Mapbox factory; the builder starts with
     * animation turned off.
     */
    public DataVectorLayerBuilder dataVectorLayer() {
        return new DataVectorLayerBuilder(config).setAnimating(false);
    }

    @Override
    public SimpleFeatureLayerBuilder featureLayer() {
        return super.featureLayer().setRenderer(MapboxRuntimeStyleOverlayRenderer.createDataDriven(
                config.getApplicationContext()));
    }

    @Override
    public SimpleGeoImageLayerBuilder geoImageLayer() {
        return super.geoImageLayer().setRenderer(new MapboxGeoImageRenderer());
    }

    @Override
    public SimpleOverlayLayerBuilder overlayLayer() {
        return super.overlayLayer().setRenderer(MapboxRuntimeStyleOverlayRenderer.createDataDriven(
                config.getApplicationContext()));
    }

    @Override
    public StreamingFeatureLayerBuilder streamingFeatureLayer() {
        return super.streamingFeatureLayer().setRenderer(MapboxRuntimeStyleOverlayRenderer.createDataDriven(
                config.getApplicationContext()));
    }

    @Override
    public StreamingGeoImageLayerBuilder streamingGeoImageLayer() {
        return super.streamingGeoImageLayer().setRenderer(new MapboxGeoImageRenderer());
    }

    @Override
    public StreamingOverlayLayerBuilder streamingOverlayLayer() {
        return super.streamingOverlayLayer().setRenderer(MapboxRuntimeStyleOverlayRenderer.createDataDriven(
                config.getApplicationContext()));
    }

    /**
     * Builds from the configuration alone, without a renderer being set here.
     */
    public SimpleVectorLayerBuilder vectorLayer() {
        return new SimpleVectorLayerBuilder(config);
    }

}
