/*
 * Drives a windstream particle system from on-screen wind tiles. setCurrentTiles turns the tiles
 * into a bitmap on a computation thread and uploads it to the particle updater under a lock. Back
 * on the main thread, it enables or disables the particle system and rebuilds the draw queue when
 * that state flips. The style and timing setters each write one command to the generator, styler
 * or updater through updateWithRenderer. Screen bounds from update() and layer bounds from
 * setLayerBounds are intersected to limit the bitmap's extent. hide() pauses tile processing but
 * keeps the latest tiles so show() can replay them, and destroy() stops pending work before
 * marking the system destroyed.
 */
package com.weather.pangea.render.graphics;

import android.content.Context;
import android.graphics.Bitmap;

import com.weather.pangea.dal.RequestTime;
import com.weather.pangea.geom.LatLngBounds;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.layer.data.LayerTimeInfo;
import com.weather.pangea.layer.data.managed.OnScreenLayerTiles;
import com.weather.pangea.model.image.GeoImage;
import com.weather.pangea.model.product.ProductIdentifier;
import com.weather.pangea.model.product.ProductInfo;
import com.weather.pangea.render.windstream.LayerTileWindstreamRenderer;
import com.weather.pangea.renderer.v2.Layer;
import com.weather.pangea.renderer.v2.Renderer;
import com.weather.pangea.renderer.v2.RendererCommandQueue;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.schedulers.Schedulers;

import java.nio.ByteBuffer;
import java.util.Collection;
import java.util.Map;

import javax.annotation.CheckForNull;

public class GraphicsLayerTileWindstreamRenderer extends AbstractGraphicsRenderer implements LayerTileWindstreamRenderer {

    /**
     * Duration scale given to the generator when a zoom ends; the value below is the one applied
     * when a zoom begins.
     */
    private static final float NORMAL_DURATION_SCALE = 1.0f;
    private static final float ZOOMING_DURATION_SCALE = 30.0f;

    private final WindstreamBitmapCreator bitmapCreator;
    private final ParticleSystemWrapper particleSystem;

    /**
     * Guards destroyed and makes a bitmap upload and destroy() exclusive, so the updater never
     * receives a texture once destroyed is set.
     */
    private final Object lock = new Object();
    /**
     * Set only by destroy(). Once true, updateUvt refuses to upload.
     */
    private boolean destroyed;

    /** Used to ensure that we don't generate Windstream bitmaps that are bigger than we need */
    private LatLngBounds screenBounds;
    /** Used to ensure that we don't generate Windstream bitmaps that are bigger than we need */
    private LatLngBounds layerBounds = LatLngBounds.WORLD;

    /** Whether or not the layer should act as though it is visible. Windstream layer tile updating
     * is paused while this is false.
     */
    private boolean visible = true;

    /** If {@link #visible} is false, this is the tiles that should be rendered when it becomes true */
    private OnScreenLayerTiles<ByteBuffer> currentTiles;

    /**
     * Starts disposed, so the first dispose() in setCurrentTiles, hide or destroy does nothing
     * harmful.
     */
    private Disposable tileUpdateDisposable = Disposables.disposed();

    /**
     * Builds the default bitmap creator and a config extractor for the product, then delegates to
     * the constructor below.
     */
    public GraphicsLayerTileWindstreamRenderer(Renderer renderer, String productId, Context context) {
        this(renderer, productId, context, new WindstreamBitmapCreator(), new ConfigExtractor(productId));
    }

    GraphicsLayerTileWindstreamRenderer(Renderer renderer, String productId, Context context,
                                        WindstreamBitmapCreator bitmapCreator, ConfigExtractor configExtractor) {
        super(renderer);
        // The particle system reads its initial settings from the config extractor for this
        // product.
        this.particleSystem = new ParticleSystemWrapper(productId, renderer, context, configExtractor);
        this.bitmapCreator = bitmapCreator;
    }

    /**
     * Clamps the bitmap to where the layer and the screen overlap. While layerBounds is still
     * WORLD, the result is simply the screen bounds.
     */
    private void updateBounds(LatLngBounds bounds) {
        LatLngBounds intersection = layerBounds.getIntersection(bounds);
        bitmapCreator.setBounds(intersection);
    }

    /**
     * Updates the UVT. If this returns false, nothing was done due to cleanup starting while it was
     * running
     */
    private boolean updateUvt(GeoImage image) {
        // Runs on the computation thread. The lock means destroy() either waits for an upload to
        // finish or makes this method return false before touching the updater.
        synchronized (lock) {
            // An interrupted worker skips the upload and reports false, just as it would after
            // destroy.
            if (destroyed || Thread.currentThread().isInterrupted()) {
                return false;
            }
            RendererCommandQueue commandQueue = createQueue();
            particleSystem.getUpdater().setUvt(commandQueue, image.getImage(), image.getBounds());
            getRenderer().enqueue(commandQueue);
            // The queue is only needed until the renderer has taken its commands, so it is
            // destroyed right after enqueue.
            commandQueue.destroy();
            return true;
        }
    }

    @Override
    public void destroy() {
        // Disposes the pending tile pipeline first. destroyed is then set under the lock, so an
        // upload already in progress completes before the particle system is destroyed.
        tileUpdateDisposable.dispose();
        synchronized (lock) {
            destroyed = true;
        }
        particleSystem.destroy();
        super.destroy();
    }

    /**
     * Layer lookup by time never applies here, so this always returns null.
     */
    @CheckForNull
    @Override
    public Layer getLayerForTime(RequestTime time) {
        // we don't store individual layers for any times at all
        return null;
    }

    @Override
    public void hide() {
        // Cleared before disposing, so tiles that arrive while hidden are only recorded for show()
        // to replay.
        visible = false;
        tileUpdateDisposable.dispose();
        super.hide();
    }

    @Override
    public boolean isRenderNeeded() {
        // While the particles are enabled and visible, they animate and need a render pass every
        // frame, whatever the context's dirty state.
        return (visible && particleSystem.isEnabled()) || super.isRenderNeeded();
    }

    @Override
    public void onZoomBegin() {
        // The zoom scale of 30 stays in effect until onZoomEnd restores 1.
        updateWithRenderer(drawCommands -> particleSystem.getGenerator().setDurationScale(drawCommands, ZOOMING_DURATION_SCALE));
    }

    @Override
    public void onZoomEnd() {
        updateWithRenderer(drawCommands -> particleSystem.getGenerator().setDurationScale(drawCommands, NORMAL_DURATION_SCALE));
    }

    @Override
    public void setColor(int color) {
        updateWithRenderer(drawCommands -> particleSystem.getStyler().setColor(drawCommands, color));
    }

    @Override
    public void setCurrentTiles(OnScreenLayerTiles<ByteBuffer> tiles) {
        // Stored even while hidden, so the most recent tiles are what show() replays.
        currentTiles = Preconditions.checkNotNull(tiles, "tiles cannot be null");
        if (!visible) {
            return;
        }

        // Cancels the previous pipeline, so a bitmap built from older tiles cannot be uploaded
        // after a newer one.
        tileUpdateDisposable.dispose();
        // The bitmap is built off the main thread and uploaded there too. If the creator emits
        // nothing, toSingle(false) treats that as a failed upload and the system is disabled.
        tileUpdateDisposable = bitmapCreator.createBitmap(tiles)
                .subscribeOn(Schedulers.computation())
                .map(this::updateUvt)
                .toSingle(false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(uvtUpdated -> {
                    // For example, if the system was enabled and the upload failed, this is true:
                    // it is disabled and the draw queue is swapped. If it was enabled and the
                    // upload succeeded, this is false and the draw queue is left as it was.
                    boolean enableDifferent = particleSystem.isEnabled() != uvtUpdated;
                    if (uvtUpdated) {
                        particleSystem.enable();
                    } else {
                        particleSystem.disable();
                    }
                    // do we need a new draw command?
                    if (enableDifferent) {
                        // Only a change in the enabled state alters what switchDrawQueue installs.
                        updateDrawQueue();
                    }
                });
    }

    @Override
    public void setDuration(long durationMillis) {
        updateWithRenderer(drawCommands -> particleSystem.getGenerator().setDuration(drawCommands, durationMillis));
    }

    @Override
    public void setEmissionRate(int emissionRatePerSecond) {
        updateWithRenderer(drawCommands -> particleSystem.getGenerator().setEmissionRate(drawCommands, emissionRatePerSecond));
    }

    @Override
    public void setFadeInDuration(long durationMillis) {
        updateWithRenderer(drawCommands -> particleSystem.getGenerator().setFadeInDuration(drawCommands, durationMillis));
    }

    @Override
    public void setFadeOutDuration(long durationMillis) {
        updateWithRenderer(drawCommands -> particleSystem.getGenerator().setFadeOutDuration(drawCommands, durationMillis));
    }

    @Override
    public void setLayerBounds(LatLngBounds bounds) {
        // Assigned before updateBounds runs, so the intersection uses the new layer bounds.
        layerBounds = Preconditions.checkNotNull(bounds, "layer bounds cannot be null");
        // The same bounds also become the generator's clip region, which switches clipping off
        // only for WORLD.
        updateWithRenderer(drawCommands -> particleSystem.getGenerator().setClipBounds(drawCommands, bounds));
        // screenBounds stays null until the first update() call, and until then there is no screen
        // extent to intersect.
        if (screenBounds != null) {
            updateBounds(screenBounds);
        }
    }

    @Override
    public void setLayerTimes(Collection<RequestTime> layerTimes) {
        // we don't do anything with RequestTimes at this layer
    }

    @Override
    public void setMaxNumberOfParticles(int maxNumberOfParticles) {
        updateWithRenderer(drawCommands -> particleSystem.getGenerator().setMaxNumberOfParticles(drawCommands, maxNumberOfParticles));
    }

    @Override
    public void setPalette(Bitmap palette) {
        updateWithRenderer(drawCommands -> particleSystem.getStyler().setTemperaturePalette(drawCommands, palette));
    }

    @Override
    public void setProductInfoMap(Map<ProductIdentifier, ProductInfo> productInfoMap) {
        // the bitmap creator uses a single product info, so just grab the first
        bitmapCreator.setProductInfo(productInfoMap.values().iterator().next());
    }

    @Override
    public void setSprite(Bitmap sprite) {
        updateWithRenderer(drawCommands -> particleSystem.getStyler().setSpriteSheet(drawCommands, sprite));
    }

    @Override
    public void setTime(LayerTimeInfo time) {
        // we use setCurrentTiles() for updating our tiles
    }

    @Override
    public void setUVScale(float scale) {
        updateWithRenderer(drawCommands -> particleSystem.getUpdater().setUvScale(drawCommands, scale));
    }

    @Override
    public void show() {
        // Set before the replay, so setCurrentTiles does not return early.
        visible = true;
        if (currentTiles != null) {
            setCurrentTiles(currentTiles);
        }
        super.show();
    }

    @Override
    protected void switchDrawQueue(GraphicsRenderContext graphicsRenderContext) {
        // A disabled system installs a null queue, so nothing is drawn until a later upload
        // succeeds.
        if (particleSystem.isEnabled()) {
            final RendererCommandQueue drawCommandQueue = createQueue();
            particleSystem.draw(drawCommandQueue, getCamera());
            graphicsRenderContext.setDrawCommandQueue(drawCommandQueue);
        } else {
            graphicsRenderContext.setDrawCommandQueue(null);
        }
    }

    @Override
    public void update(LatLngBounds currentScreenBounds, int currentTileZoom) {
        // Kept so that a later setLayerBounds can recompute the intersection without waiting for
        // another update().
        this.screenBounds = Preconditions.checkNotNull(currentScreenBounds, "currentScreenBounds cannot be null");
        updateBounds(currentScreenBounds);
    }
}
