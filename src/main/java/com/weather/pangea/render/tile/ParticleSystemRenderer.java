package com.weather.pangea.render.tile;

import android.graphics.Bitmap;

import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;
import androidx.annotation.VisibleForTesting;

import com.weather.pangea.PangeaConfig;
import com.weather.pangea.geom.LatLngBounds;
import com.weather.pangea.geom.Tile;
import com.weather.pangea.graphics.MapGraphics;
import com.weather.pangea.graphics.MapTileLayer;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.model.tile.ProductInfo;
import com.weather.pangea.model.tile.ProductMetaData;
import com.weather.pangea.render.GraphicsLayerRenderer;

import javax.annotation.CheckForNull;
import javax.annotation.concurrent.GuardedBy;
import javax.annotation.concurrent.ThreadSafe;

/**
 * A data tile renderer that uses data tiles to create a particle system.
 */
@ThreadSafe
public class ParticleSystemRenderer implements TileRenderer, GraphicsLayerRenderer {
    /**
     * Scales applied to the generator's duration: ZOOMING from onZoomBegin, and NORMAL restored by
     * onZoomEnd.
     */
    private static final float NORMAL_DURATION_SCALE = 1.0f;
    private static final float ZOOMING_DURATION_SCALE = 30.0f;

    /**
     * Guards levelOfDetail, currentTime and bitmapManager, and serializes most calls into the
     * wrapper. Java monitors are reentrant, so guarded methods may call each other.
     */
    private final Object lock = new Object();

    @GuardedBy("lock")
    private int levelOfDetail = -1;

    @GuardedBy("lock")
    private long currentTime = -1;

    private final GraphicsWrapper pangeaGraphics;

    private final ParticleSystemWrapper particleSystem;

    @GuardedBy("lock")
    private final ParticleSystemBitmapManager bitmapManager;

    /**
     * Constructor requiring name of particle system.
     *
     * @param particleConfigAsset The name of the particle system to load
     * @throws NullPointerException thrown if particleConfigAsset is null
     */
    public ParticleSystemRenderer(String particleConfigAsset) {
        this(particleConfigAsset, new GraphicsWrapper(), new ParticleSystemBitmapManager());
    }

    /**
     * Constructor for unit testing.
     *
     * @param particleConfigAsset The name of the particle system to load
     * @param pangeaGraphics      particle graphics object
     * @param bitmapManager       the manager of the bitmaps fed to the particle system
     * @throws NullPointerException thrown if particleConfigAsset or
     * pangeaGraphics is null
     */
    @VisibleForTesting
    ParticleSystemRenderer(String particleConfigAsset, GraphicsWrapper pangeaGraphics,
                           ParticleSystemBitmapManager bitmapManager) {
        this.particleSystem = new ParticleSystemWrapper(particleConfigAsset, pangeaGraphics);
        this.pangeaGraphics = pangeaGraphics;
        this.bitmapManager = bitmapManager;
    }

    @GuardedBy("lock")
    private void checkGraphicsInitialized() {
        // isInitialized stays true even when the native system failed to load. Operations that
        // need a working system also check isParticleSystemUsable.
        Preconditions.checkState(particleSystem.isInitialized(),
                "cannot modify layer before initializing graphics or after destroying the graphics");
    }

    @Override
    public void addTileWithPlaceholder(DataTile dataTile, DataTile placeholderTile) {
    }

    @Override
    public void addTiles(Iterable<DataTile> dataTiles) {
        Preconditions.checkNotNull(dataTiles, "dataTile cannot be null");
        boolean needsUpdate = false;
        // needsUpdate is decided under the lock, and applyBatchUpdates takes the lock again on its
        // own.
        synchronized (lock) {
            checkGraphicsInitialized();
            for (DataTile tile : dataTiles) {
                bitmapManager.addTile(tile);
                // Only tiles matching the current level of detail and time trigger a rebuild.
                // Other tiles are stored for later.
                needsUpdate |= tile.getZoom() == levelOfDetail && tile.getCurrentTime() == currentTime;
            }
        }
        if (needsUpdate) {
            applyBatchUpdates();
        }
    }

    @Override
    public void applyBatchUpdates() {
        synchronized (lock) {
            // Returns quietly before graphics are initialized, after they are destroyed, or when
            // the system failed to load.
            if (!particleSystem.isParticleSystemUsable()) {
                return;
            }

            // This is null when nothing changed, so the uvt texture is not re-uploaded on every
            // batch.
            Bitmap uvt = bitmapManager.getCurrentBitmap();
            if (uvt != null) {
                particleSystem.getUpdater().setUvt(uvt, bitmapManager.getCurrentBitmapBounds());
            }
        }
    }

    @Override
    public DataTile createTile(ProductInfo productInfo, Tile mapTile, long displayTime) {
        final ProductMetaData metaData = productInfo.getMetaData();
        // Pixel size comes from the product metadata. Grid position, zoom and time come from the
        // map tile.
        return new BitmapDataTile(
                metaData.getTileWidth(),
                metaData.getTileHeight(),
                mapTile.getX(),
                mapTile.getY(),
                mapTile.getZoom(),
                displayTime,
                null
        );
    }

    @Override
    public void destroy() {
    }

    @Override
    public void destroyGraphics() {
        synchronized (lock) {
            // The particle system is destroyed before the graphics that created it.
            particleSystem.destroy();
            pangeaGraphics.destroy();
        }
    }

    @Override
    public long getCurrentTime() {
        synchronized (lock) {
            return currentTime;
        }
    }

    @Override
    public long getDisplayTime() {
        return getCurrentTime();
    }

    @CheckForNull
    @Override
    public MapTileLayer getGraphicsLayer() {
        // This renderer draws through the particle system and has no tile layer.
        return null;
    }

    @Override
    public int getLevelOfDetail() {
        synchronized (lock) {
            return levelOfDetail;
        }
    }

    @Override
    public MapGraphics getMapGraphics() {
        return pangeaGraphics.getMapGraphics();
    }

    @Override
    public float getOpacity() {
        return 1.0f;
    }

    @Override
    public int getPlaceholderTransitionTime() {
        return 0;
    }

    @Override
    public void hide() {
        // hide and show do not take the lock. The wrapper records the state, so a hide before
        // initialize is applied when the system is created.
        particleSystem.disable();
    }

    @Override
    public void initialize(PangeaConfig pangeaConfig) {
        synchronized (lock) {
            // Initialization happens once per graphics lifetime. recreateGraphics destroys first,
            // which clears the wrapper's system so this check passes.
            Preconditions.checkState(!particleSystem.isInitialized(), "render is already initialized");
            pangeaGraphics.initialize(pangeaConfig);
            particleSystem.initialize(pangeaConfig.getApplicationContext());
        }
    }

    @Override
    public boolean isRenderNeeded() {
        synchronized (lock) {
            return particleSystem.isParticleSystemUsable() && particleSystem.isEnabled();
        }
    }

    @Override
    public boolean isVisible() {
        return particleSystem.isEnabled();
    }

    @Override
    public void onTileRemoved(DataTile dataTile) {
    }

    @Override
    public void onZoomBegin() {
        synchronized (lock) {
            particleSystem.getGenerator().setDurationScale(ZOOMING_DURATION_SCALE);
        }
    }

    @Override
    public void onZoomEnd() {
        synchronized (lock) {
            particleSystem.getGenerator().setDurationScale(NORMAL_DURATION_SCALE);
        }
    }

    @Override
    public void recreateGraphics(PangeaConfig pangeaConfig) {
        synchronized (lock) {
            destroyGraphics();
            initialize(pangeaConfig);
        }
    }

    @Override
    public void removeTime(long displayTime) {
        synchronized (lock) {
            bitmapManager.removeTime(displayTime);
        }
    }

    public void setBounds(LatLngBounds bounds) {
        synchronized (lock) {
            // Bounds can be changed only before initialize. The bitmap grid and the generator's
            // clip region are both derived from them.
            Preconditions.checkState(!particleSystem.isInitialized(), "Must call setBounds() before initializing graphics.");
            bitmapManager.setBounds(bounds);
            particleSystem.getGenerator().setClipBounds(bounds);
        }
    }

    /**
     * Sets a fixed color for all particles on the map.
     *
     * @param color an ARGB color
     */
    public void setColor(@ColorInt int color) {
        synchronized (lock) {
            particleSystem.getStyler().setColor(color);
        }
    }

    @Override
    public void setCurrentTime(long displayTime, long baseTime) {
        synchronized (lock) {
            currentTime = displayTime;
            // getCurrentTime re-enters the lock and returns the value just assigned.
            bitmapManager.setCurrentTime(getCurrentTime());
        }
    }

    /**
     * Set the lifetime of a generated particle.
     *
     * @param durationMS The particle lifetime in milliseconds.
     */
    public void setDuration(long durationMS) {
        particleSystem.getGenerator().setDuration(durationMS);
    }

    /**
     * Set the frequency of which new particles are generated.
     *
     * @param rate The rate particles are emitted from the generator
     */
    public void setEmissionRate(int rate) {
        particleSystem.getGenerator().setEmissionRate(rate);
    }

    /**
     * Controls how fast a particle become fully visible as it is created.
     *
     * @param fadeInMS The fade-in duration in milliseconds
     */
    public void setFadeInDuration(long fadeInMS) {
        particleSystem.getGenerator().setFadeInDuration(fadeInMS);
    }

    /**
     * Controls how fast a particle is faded out as it expires.
     *
     * @param fadeOutMS The fade-out duration in milliseconds
     */
    public void setFadeOutDuration(long fadeOutMS) {
        particleSystem.getGenerator().setFadeOutDuration(fadeOutMS);
    }

    @Override
    public void setLevelOfDetail(int levelOfDetail) {
        synchronized (lock) {
            this.levelOfDetail = levelOfDetail;
            bitmapManager.setLevelOfDetail(levelOfDetail);
            // A negative level of detail means none, so no bitmap can be built. The uvt is
            // cleared, which disables the native system, and the bounds passed are whatever
            // bitmapManager last reported.
            if (levelOfDetail < 0) {
                particleSystem.getUpdater().setUvt(null, bitmapManager.getCurrentBitmapBounds());
            }
        }
    }

    /**
     * Set the maximum number of particles a generator can emit.
     *
     * @param max maximum number of particles allowed
     */
    public void setMaxNumberOfParticles(int max) {
        particleSystem.getGenerator().setMaxNumberOfParticles(max);
    }

    @Override
    public void setOpacity(float opacity) {
    }

    /**
     * Sets the temperature x-axis palette.
     *
     * @param palette a {@link Bitmap palette}
     */
    public void setPalette(Bitmap palette) {
        synchronized (lock) {
            particleSystem.getStyler().setTemperaturePalette(palette);
        }
    }

    @Override
    public void setPlaceholderTransitionTime(int placeholderTransitionMS) {
    }

    /**
     * Set the minimum particle speed as a percentage of the maximum particle speed.
     *
     * @param minSpeed The minimum particle speed
     * @deprecated Not used. No-op
     */
    @Deprecated
    public void setSlowParticleSpeed(@FloatRange(to = 1) float minSpeed) {
    }

    /**
     * Sets the particle sprite sheet.
     *
     * @param sprite a {@link Bitmap}
     * @throws NullPointerException thrown if sprite is null
     */
    public void setSprite(Bitmap sprite) {
        synchronized (lock) {
            particleSystem.getStyler().setSpriteSheet(sprite);
        }
    }

    /**
     * Sets the scale applied to speed of particles, particle to pixel conversion scaling
     *
     * @param uvScale the scale to be set
     */
    public void setUVScale(float uvScale) {
        synchronized (lock) {
            particleSystem.getUpdater().setUvScale(uvScale);
        }
    }

    @Override
    public void show() {
        particleSystem.enable();
    }

    @Override
    public void update(LatLngBounds mapBounds, int levelOfDetail) {
    }
}
