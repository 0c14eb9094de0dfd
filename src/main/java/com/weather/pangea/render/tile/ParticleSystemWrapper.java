/*
 * Manages the native particle system's lifecycle and hands it to the generator, styler and updater
 * helpers. initialize creates the system and passes it to each helper, and destroy clears them
 * again. The enabled flag outlives the native system, so a show or hide call made while no system
 * exists still takes effect.
 */
package com.weather.pangea.render.tile;

import android.content.Context;

import com.weather.pangea.graphics.MapGraphics;
import com.weather.pangea.internal.LogUtil;
import com.weather.pangea.internal.Preconditions;

import javax.annotation.concurrent.NotThreadSafe;

/**
 * Implements native particle system life cycle
 */
@NotThreadSafe
class ParticleSystemWrapper {

    private static final String TAG = "ParticleSystemWrapper";
    private final ParticleGenerator generator = new ParticleGenerator();
    private final ParticleStyler styler = new ParticleStyler();
    private final ParticleUpdater updater = new ParticleUpdater();
    private final String particleConfigAsset;
    /**
     * Applied to a new system in initialize, so a disable before initialization still hides it.
     */
    private boolean enabled = true;
    private final GraphicsWrapper graphics;

    private MapGraphics.ParticleSystem particleSystem;

    ParticleSystemWrapper(String particleConfigAsset, GraphicsWrapper graphics) {
        this.particleConfigAsset = Preconditions.checkNotNull(particleConfigAsset, "particleConfigAsset cannot be null");
        this.graphics = Preconditions.checkNotNull(graphics, "graphics cannot be null");
    }

    void destroy() {
        // An invalid system is not destroyed, but its reference is still dropped below.
        if (isParticleSystemUsable()) {
            particleSystem.destroy();
        }
        // With the system cleared, the helpers only store later settings until the next
        // initialize.
        generator.setParticleSystem(null);
        styler.setParticleSystem(null);
        updater.setParticleSystem(null);
        particleSystem = null;
    }

    void disable() {
        if (particleSystem != null) {
            particleSystem.disable();
        }
        enabled = false;
    }

    void enable() {
        if (particleSystem != null) {
            particleSystem.enable();
        }
        enabled = true;
    }

    ParticleGenerator getGenerator() {
        return generator;
    }

    ParticleStyler getStyler() {
        return styler;
    }

    ParticleUpdater getUpdater() {
        return updater;
    }

    void initialize(Context context) {
        particleSystem = graphics.createParticleSystem(particleConfigAsset);
        // On failure the invalid system stays referenced, so isInitialized returns true while
        // isParticleSystemUsable returns false.
        if (this.particleSystem.isValid()) {
            generator.setParticleSystem(particleSystem);
            // Must come before the styler gets the system, because it converts the sprite size to
            // dp using this context.
            styler.setContext(context);
            styler.setParticleSystem(particleSystem);
            updater.setParticleSystem(particleSystem);
            if (!enabled) {
                particleSystem.disable();
            }
        } else {
            LogUtil.e(TAG, "Unable to load particle system from %s", particleConfigAsset);
        }
    }

    boolean isEnabled() {
        return enabled;
    }

    boolean isInitialized() {
        return particleSystem != null;
    }

    boolean isParticleSystemUsable() {
        return (particleSystem != null && particleSystem.isValid());
    }
}
