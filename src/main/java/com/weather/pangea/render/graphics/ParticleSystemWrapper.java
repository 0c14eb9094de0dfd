/*
 * Wraps one native particle system that the renderer builds from an XML config asset, and shares
 * that single Windstream with a generator, a styler and an updater. Callers reach those helpers
 * through the getters, render with draw, and release native resources with destroy. The enabled
 * flag is only stored and reported here; draw does not consult it.
 */
package com.weather.pangea.render.graphics;

import android.content.Context;

import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.renderer.v2.Camera;
import com.weather.pangea.renderer.v2.Renderer;
import com.weather.pangea.renderer.v2.RendererCommandQueue;
import com.weather.pangea.renderer.v2.Windstream;

class ParticleSystemWrapper {
    private final ParticleGenerator generator;
    private final ParticleUpdater updater;
    private final Windstream windstream;
    private final ParticleStyler styler;

    /**
     * Starts false by Java default, so a new wrapper reports disabled until enable is called.
     */
    private boolean enabled;

    ParticleSystemWrapper(String particleConfigAsset, Renderer renderer, Context context, ConfigExtractor configExtractor) {
        Preconditions.checkNotNull(particleConfigAsset, "particleConfigAsset cannot be null");
        Preconditions.checkNotNull(renderer, "graphicsRenderer cannot be null");
        // The Windstream must exist before the helpers, since each constructor below receives it.
        windstream = renderer.createParticleSystemWithXML(particleConfigAsset);
        generator = new ParticleGenerator(windstream, configExtractor);
        styler = new ParticleStyler(windstream, context);
        updater = new ParticleUpdater(windstream, configExtractor);
    }

    void destroy() {
        windstream.destroy();
    }

    void disable() {
        this.enabled = false;
    }

    void draw(RendererCommandQueue queue, Camera camera) {
        windstream.draw(queue, camera);
    }

    void enable() {
        this.enabled = true;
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

    boolean isEnabled() {
        return enabled;
    }
}
