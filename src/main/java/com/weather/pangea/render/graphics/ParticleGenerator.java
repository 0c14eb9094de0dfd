/*
 * Converts millisecond timing settings into the Windstream's second-based lifetime and fractional
 * fade windows. Duration and both fade lengths are stored in seconds so that a change to one can
 * recompute the fractions. Fade-in covers 0 to fadeIn/duration, capped at 0.99. Fade-out runs from
 * 1 - fadeOut/duration up to 0.99. setDuration rewrites both windows because both fractions depend
 * on the duration. The remaining setters validate their argument and forward it.
 */
package com.weather.pangea.render.graphics;

import com.weather.pangea.geom.LatLngBounds;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.renderer.v2.RendererCommandQueue;
import com.weather.pangea.renderer.v2.Windstream;

class ParticleGenerator {

    private static final float MILLIS_IN_SECOND = 1000f;
    private static final float MAX_DURATION_PERCENT = 0.99f;

    private final Windstream windstream;

    private float duration;
    private float fadeInDuration;
    private float fadeOutDuration;

    ParticleGenerator(Windstream windstream, ConfigExtractor configExtractor) {
        this.windstream = Preconditions.checkNotNull(windstream, "windstream cannot be null");
        duration = configExtractor.getDuration();
        fadeInDuration = configExtractor.getFadeInDuration();
        fadeOutDuration = configExtractor.getFadeOutDuration();
    }

    /**
     * Gets the percentage of duration represented by an event in floating point seconds with an
     * optional maximum percentage
     */
    private float calculatePercentage(float durationSeconds, float max) {
        // For example, a 0.5 s fade over a 2 s duration gives 0.25. A 3 s fade gives 1.5, which is
        // capped to max.
        return Math.min(durationSeconds / duration, max);
    }

    void setClipBounds(RendererCommandQueue drawCommands, LatLngBounds latLngBounds) {
        Preconditions.checkNotNull(latLngBounds, "bounds cannot be null");
        // Arguments go in west, north, east, south order, taken from the two corners.
        windstream.setClipRegion(drawCommands,
                (float) latLngBounds.getSouthWest().getLongitude(),
                (float) latLngBounds.getNorthEast().getLatitude(),
                (float) latLngBounds.getNorthEast().getLongitude(),
                (float) latLngBounds.getSouthWest().getLatitude());
        // Clipping is turned off only when the bounds equal WORLD exactly.
        windstream.enableClipping(drawCommands, !latLngBounds.equals(LatLngBounds.WORLD));
    }

    void setDuration(RendererCommandQueue drawCommands, long durationMillis) {
        Preconditions.checkArgument(durationMillis > 0, "duration most be greater than 0");
        // For example, 4000 ms becomes 4.0 seconds.
        duration = durationMillis / MILLIS_IN_SECOND;
        windstream.setMaxDuration(drawCommands, duration);
        windstream.setFadeIn(drawCommands, 0f, calculatePercentage(fadeInDuration, MAX_DURATION_PERCENT));
        // For example, a 1 s fade-out over 4 s starts at 0.75 and ends at 0.99. A fade-out longer
        // than the duration is capped at 1, so it starts at 0.
        windstream.setFadeOut(drawCommands, 1f - calculatePercentage(fadeOutDuration, 1f), MAX_DURATION_PERCENT);
    }

    /**
     * The parameter is a scale factor passed straight through, not a time in seconds.
     */
    void setDurationScale(RendererCommandQueue drawCommands, float duration) {
        windstream.setDurationScale(drawCommands, duration);
    }

    void setEmissionRate(RendererCommandQueue drawCommands, int emissionRatePerSecond) {
        Preconditions.checkArgument(emissionRatePerSecond >= 0, "emissionRate cannot be negative");
        windstream.setEmissionRate(drawCommands, emissionRatePerSecond);
    }

    void setFadeInDuration(RendererCommandQueue drawCommands, long fadeInDurationMillis) {
        Preconditions.checkArgument(fadeInDurationMillis >= 0, "fadeInDuration cannot be negative");
        fadeInDuration = fadeInDurationMillis / MILLIS_IN_SECOND;
        windstream.setFadeIn(drawCommands, 0f, calculatePercentage(fadeInDuration, MAX_DURATION_PERCENT));
    }

    void setFadeOutDuration(RendererCommandQueue drawCommands, long fadeOutDurationMillis) {
        Preconditions.checkArgument(fadeOutDurationMillis >= 0, "fadeOutDuration cannot be negative");
        fadeOutDuration = fadeOutDurationMillis / MILLIS_IN_SECOND;
        // Only the fade-out window is recomputed here; the end fraction stays fixed at 0.99.
        windstream.setFadeOut(drawCommands, 1f - calculatePercentage(fadeOutDuration, 1f), MAX_DURATION_PERCENT);
    }

    void setMaxNumberOfParticles(RendererCommandQueue drawCommands, int maxNumberOfParticles) {
        Preconditions.checkArgument(maxNumberOfParticles >= 0, "maxNumberOfParticles cannot be negative");
        windstream.setMaxParticleCount(drawCommands, maxNumberOfParticles);
    }

}
