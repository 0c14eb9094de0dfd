/*
 * Hands out layer builders that are already bound to the shared config and given a renderer.
 * Animating and non-animating variants of a type differ only in the animating flag they set. Grid,
 * raster and windstream builders get their renderers from protected hooks, which return no-op
 * renderers unless a subclass overrides them. Feature, geo image and overlay builders get no-op
 * renderers created inline, so overriding a hook does not change them. Windstream builders also
 * decode bitmaps from the application's resources, and a failed decode ends in an
 * InitializationException.
 */
package com.weather.pangea.layer;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.weather.pangea.PangeaConfig;
import com.weather.pangea.R;
import com.weather.pangea.internal.LogUtil;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.layer.grid.DataGridLayerBuilder;
import com.weather.pangea.layer.grid.DefaultDataGridLayerBuilder;
import com.weather.pangea.layer.image.DataGeoImageLayerBuilder;
import com.weather.pangea.layer.image.DefaultDataGeoImageLayerBuilder;
import com.weather.pangea.layer.image.DefaultSimpleGeoImageLayerBuilder;
import com.weather.pangea.layer.image.DefaultStreamingGeoImageLayerBuilder;
import com.weather.pangea.layer.image.SimpleGeoImageLayerBuilder;
import com.weather.pangea.layer.image.StreamingGeoImageLayerBuilder;
import com.weather.pangea.layer.overlay.DataFeatureLayerBuilder;
import com.weather.pangea.layer.overlay.DefaultDataFeatureLayerBuilder;
import com.weather.pangea.layer.overlay.DefaultSimpleFeatureLayerBuilder;
import com.weather.pangea.layer.overlay.DefaultSimpleOverlayLayerBuilder;
import com.weather.pangea.layer.overlay.DefaultStreamingFeatureLayerBuilder;
import com.weather.pangea.layer.overlay.DefaultStreamingOverlayLayerBuilder;
import com.weather.pangea.layer.overlay.SimpleFeatureLayerBuilder;
import com.weather.pangea.layer.overlay.SimpleOverlayLayerBuilder;
import com.weather.pangea.layer.overlay.StreamingFeatureLayerBuilder;
import com.weather.pangea.layer.overlay.StreamingOverlayLayerBuilder;
import com.weather.pangea.layer.raster.PangeaRasterLayerBuilder;
import com.weather.pangea.layer.raster.RasterLayerBuilder;
import com.weather.pangea.layer.windstream.DefaultWindstreamLayerBuilder;
import com.weather.pangea.layer.windstream.WindstreamLayerBuilder;
import com.weather.pangea.render.LayerTileRenderer;
import com.weather.pangea.render.NoOpLayerTileRenderer;
import com.weather.pangea.render.grid.LayerTileGridRenderer;
import com.weather.pangea.render.grid.NoOpLayerTileGridRenderer;
import com.weather.pangea.render.image.GeoImageRenderer;
import com.weather.pangea.render.image.NoOpGeoImageRenderer;
import com.weather.pangea.render.overlay.NoOpOverlayRenderer;
import com.weather.pangea.render.overlay.OverlayRenderer;
import com.weather.pangea.render.windstream.LayerTileWindstreamRenderer;
import com.weather.pangea.render.windstream.NoOpWindstreamRenderer;

/**
 * Creates layer builders of all supported types.
 */
public class LayerBuilderFactory {

    /**
     * Tag for the error logged when loadBitmap cannot resolve a resource name.
     */
    private static final String TAG = "LayerBuilderFactory";

    /**
     * Passed to every builder this factory creates; protected so subclasses that override the
     * renderer hooks can read it.
     */
    protected final PangeaConfig config;

    /**
     * Create a LayerBuilderFactory. It is used to create all types of layer builders.
     *
     * @param config this will be passed to created builders
     */
    public LayerBuilderFactory(PangeaConfig config) {
        // A null config fails here, at construction, rather than later when a builder is first
        // requested.
        this.config = Preconditions.checkNotNull(config, "PangeaConfig cannot be null");
    }

    /**
     * Grid builders always have placeholders enabled; animatingGridLayer and dataGridLayer set the
     * animating flag afterwards.
     */
    private DefaultDataGridLayerBuilder createGridLayerBuilder() {
        DefaultDataGridLayerBuilder builder = new DefaultDataGridLayerBuilder(config);
        // Goes through the createGridLayerRenderer hook, so a subclass's grid renderer is used for
        // both grid variants.
        return builder
                .setPlaceholdersEnabled(true)
                .setRenderer(createGridLayerRenderer());
    }

    /**
     * Shared by animatingRasterLayer and rasterLayer; the renderer comes from the
     * createRasterRenderer hook.
     */
    private RasterLayerBuilder createRasterLayerBuilder(boolean animating) {
        return new PangeaRasterLayerBuilder(config)
                .setAnimating(animating)
                .setRenderer(createRasterRenderer());
    }

    /**
     * Input is read as direction and speed pairs and the palette bitmap is always loaded. Either
     * bitmap load can throw InitializationException before any builder is returned.
     */
    private WindstreamLayerBuilder createWindstream(ParticleType particleType, boolean animating) throws InitializationException {
        WindstreamLayerBuilder builder = new DefaultWindstreamLayerBuilder(config)
                .setAnimating(animating)
                .setPlaceholdersEnabled(true)
                .setRenderer(createWindstreamRenderer(particleType))
                .setInputType(VelocityDataFormat.FROM_DIRECTION_SPEED)
                .setPalette(loadBitmap(R.drawable.windstream_palette));

        // Only sprite particles need a sprite image. LINES builders skip this second decode, so
        // they can fail only on the palette.
        if (particleType == ParticleType.SPRITE) {
            builder.setSprite(loadBitmap(R.drawable.windstream_sprite));
        }

        return builder;
    }

    /**
     * The decoder returns null when the resource can't be decoded, and that null is what triggers
     * the exception path below.
     */
    private Bitmap loadBitmap(int resourceId) throws InitializationException {
        Resources resources = config.getApplicationContext().getResources();
        Bitmap bitmap = BitmapFactoryInstrumentation.decodeResource(resources, resourceId);
        if (bitmap != null) {
            return bitmap;
        }
        // The name is looked up only to make the exception message readable.
        String resourceName;
        try {
            resourceName = config.getApplicationContext().getResources().getResourceName(resourceId);
        } catch (Resources.NotFoundException e) {
            // Falling back to "unknown" keeps the failure an InitializationException instead of
            // letting a NotFoundException escape.
            LogUtil.e(TAG, "Unable to get resource name", e);
            resourceName = "unknown";
        }
        // Reached on every failed decode, whether or not the resource name was found.
        throw new InitializationException("Unable to load bitmap from " + resourceName);
    }

    /**
     * The overlay renderer is created inline, not through a hook, so subclasses cannot swap it by
     * overriding.
     */
    public DataFeatureLayerBuilder animatingFeatureLayer() {
        return new DefaultDataFeatureLayerBuilder(config)
                .setAnimating(true)
                .setRenderer(new NoOpOverlayRenderer());
    }

    public DataGeoImageLayerBuilder animatingGeoImageLayer() {
        return new DefaultDataGeoImageLayerBuilder(config).setAnimating(true)
                .setRenderer(new NoOpGeoImageRenderer());
    }

    /**
     * Same helper as dataGridLayer; only the animating flag differs.
     */
    public DataGridLayerBuilder animatingGridLayer() {
        return createGridLayerBuilder().setAnimating(true);
    }

    public RasterLayerBuilder animatingRasterLayer() {
        return createRasterLayerBuilder(true);
    }

    /**
     * For SPRITE this decodes two resources (palette and sprite), and either can throw.
     */
    public WindstreamLayerBuilder animatingWindstreamLayer(ParticleType particleType) throws InitializationException {
        return createWindstream(particleType, true);
    }

    /**
     * Creates the {@link LayerTileGridRenderer} for a data grid layer.
     *
     * @return a NoOpLayerTileGridRenderer
     *
     * Only override this if you have a custom LayerTileGridRenderer
     */
    protected LayerTileGridRenderer createGridLayerRenderer() {
        // createGridLayerBuilder calls this each time, so each grid builder gets its own new
        // renderer instance.
        return new NoOpLayerTileGridRenderer();
    }

    /**
     * Creates the renderer for use by the RasterLayerBuilder. Returns a new NoOpLayerTileRenderer, but subclasses
     * may override to provide another renderer.
     *
     * @return a new NoOp LayerTileRenderer
     */
    protected LayerTileRenderer<Bitmap> createRasterRenderer() {
        // createRasterLayerBuilder calls this for every raster builder, animating or not.
        return new NoOpLayerTileRenderer<>();
    }

    /**
     * Creates the renderer for use by the WindstreamLayerBuilder. Returns a new NoOpWindstreamRenderer, but subclasses
     * may override to provide another renderer.
     *
     * @param particleType type of particle to be drawn
     * @return a new NoOp WindstreamRenderer
     */
    protected LayerTileWindstreamRenderer createWindstreamRenderer(ParticleType particleType) {
        // The particle type is not used here; overriding subclasses receive it to choose a
        // renderer.
        return new NoOpWindstreamRenderer();
    }

    /**
     * Non-animating counterpart of animatingFeatureLayer, with the same inline no-op overlay
     * renderer.
     */
    public DataFeatureLayerBuilder dataFeatureLayer() {
        return new DefaultDataFeatureLayerBuilder(config)
                .setAnimating(false)
                .setRenderer(new NoOpOverlayRenderer());
    }

    /**
     * Non-animating counterpart of animatingGeoImageLayer.
     */
    public DataGeoImageLayerBuilder dataGeoImageLayer() {
        return new DefaultDataGeoImageLayerBuilder(config).setAnimating(false)
                .setRenderer(new NoOpGeoImageRenderer());
    }

    public DataGridLayerBuilder dataGridLayer() {
        return createGridLayerBuilder().setAnimating(false);
    }

    /**
     * Simple builders have no animating flag to set; only the renderer is supplied.
     */
    public SimpleFeatureLayerBuilder featureLayer() {
        return new DefaultSimpleFeatureLayerBuilder(config)
                .setRenderer(new NoOpOverlayRenderer());
    }

    public SimpleGeoImageLayerBuilder geoImageLayer() {
        return new DefaultSimpleGeoImageLayerBuilder(config).setRenderer(new NoOpGeoImageRenderer());
    }

    public SimpleOverlayLayerBuilder overlayLayer() {
        return new DefaultSimpleOverlayLayerBuilder(config).setRenderer(new NoOpOverlayRenderer());
    }

    /**
     * Non-animating raster builder, through the same helper and hook as animatingRasterLayer.
     */
    public RasterLayerBuilder rasterLayer() {
        return createRasterLayerBuilder(false);
    }

    /**
     * Streaming feature builders get an inline no-op overlay renderer, like the data feature
     * builders.
     */
    public StreamingFeatureLayerBuilder streamingFeatureLayer() {
        return new DefaultStreamingFeatureLayerBuilder(config)
                .setRenderer(new NoOpOverlayRenderer());
    }

    public StreamingGeoImageLayerBuilder streamingGeoImageLayer() {
        return new DefaultStreamingGeoImageLayerBuilder(config).setRenderer(new NoOpGeoImageRenderer());
    }

    public StreamingOverlayLayerBuilder streamingOverlayLayer() {
        return new DefaultStreamingOverlayLayerBuilder(config).setRenderer(new NoOpOverlayRenderer());
    }

    /**
     * Same bitmap loading, and the same possible InitializationException, as the animating
     * variant.
     */
    public WindstreamLayerBuilder windstreamLayer(ParticleType particleType) throws InitializationException {
        return createWindstream(particleType, false);
    }

}
