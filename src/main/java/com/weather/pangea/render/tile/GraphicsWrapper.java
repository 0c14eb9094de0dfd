/*
 * Owns the MapGraphics, which is created by initialize from the config's asset manager and
 * released by destroy. All access goes through one lock. Adding or removing layers, creating
 * particle systems and getting the graphics throw when no graphics exist. clearGlResources and
 * destroy do nothing in that state.
 */
package com.weather.pangea.render.tile;

import static com.weather.pangea.internal.Preconditions.checkState;

import android.content.res.AssetManager;

import androidx.annotation.RestrictTo;
import androidx.annotation.VisibleForTesting;

import com.weather.pangea.PangeaConfig;
import com.weather.pangea.graphics.Layer;
import com.weather.pangea.graphics.MapGraphics;

import javax.annotation.concurrent.GuardedBy;
import javax.annotation.concurrent.ThreadSafe;

/**
 * This class centralizes some special handling of map graphics. The map graphics are only created once
 * initialize() runs, and operations that need them fail until then or after destroy().
 *
 * Graphics creation can be replaced in tests by overriding createGraphics().
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
@ThreadSafe
public class GraphicsWrapper {

    /**
     * Null before initialize and after destroy, and every check in this class tests this field.
     */
    @GuardedBy("lock")
    private MapGraphics mapGraphics;
    private final Object lock = new Object();

    void addLayer(Layer layer) {
        synchronized (lock) {
            checkGraphicsInitialized();
            mapGraphics.addLayer(layer);
        }
    }

    @GuardedBy("lock")
    private void checkGraphicsInitialized() {
        checkState(mapGraphics != null,
            "cannot modify layer before initializing graphics or after destroying the graphics");
    }

    void clearGlResources() {
        synchronized (lock) {
            if (mapGraphics != null) {
                // Resets GL resources after a context loss. It is skipped without error when
                // graphics do not exist.
                mapGraphics.getGlResourceSystem().recoverFromContextLoss();
            }
        }
    }

    @VisibleForTesting
    MapGraphics createGraphics(AssetManager assetManager) {
        // Overridable so a caller can supply graphics without building a real MapGraphics.
        return new MapGraphics(assetManager);
    }

    MapGraphics.ParticleSystem createParticleSystem(String configXML) {
        synchronized (lock) {
            checkGraphicsInitialized();
            return mapGraphics.createParticleSystemWithXML(configXML);
        }
    }

    /**
     * A second call does nothing, because the field is already null.
     */
    void destroy() {
        synchronized (lock) {
            if (mapGraphics != null) {
                mapGraphics.destroy();
                mapGraphics = null;
            }
        }
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
    MapGraphics getMapGraphics() {
        synchronized (lock) {
            checkGraphicsInitialized();
            return mapGraphics;
        }
    }

    void initialize(PangeaConfig pangeaConfig) {
        synchronized (lock) {
            // Assigns new graphics without checking for or destroying an existing instance.
            mapGraphics = createGraphics(pangeaConfig.getAssetManager());
        }
    }

    void removeLayer(Layer layer) {
        synchronized (lock) {
            checkGraphicsInitialized();
            mapGraphics.removeLayer(layer);
        }
    }
}
