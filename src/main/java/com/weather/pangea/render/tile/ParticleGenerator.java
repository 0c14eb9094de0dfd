/*
 * Stores particle settings and applies them to a ParticleSystem whenever one is attached. Each
 * setter records its value and forwards it only if a system is present. setParticleSystem replays
 * every stored value onto a newly attached system. Fade settings are fractions of the system's max
 * duration, so they are recomputed when the duration changes.
 */
package com.weather.pangea.render.tile;

import static com.weather.pangea.internal.Preconditions.checkArgument;
import static com.weather.pangea.internal.Preconditions.checkNotNull;

import com.weather.pangea.geom.LatLngBounds;
import com.weather.pangea.graphics.MapGraphics;

import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Holds the basic configuration parameters for a {@link com.weather.pangea.graphics.MapGraphics.ParticleSystem} and
 * provides some functionality as a wrapper.
 */
@NotThreadSafe
class ParticleGenerator {

    private static final float MILLIS_IN_SECOND = 1000.0f;
    /**
     * Caps the fade-in fraction and sets where fade-out ends, as a fraction of max duration.
     */
    private static final float MAX_DURATION_PERCENT = 0.99f;

    /**
     * With world bounds, clipping is turned off.
     */
    private LatLngBounds clipBounds = LatLngBounds.WORLD;
    private float durationScale = 1.0f;

    @Nullable
    private MapGraphics.ParticleSystem particleSystem;
    @Nullable
    private Integer emissionRate;
    @Nullable
    private Integer maxNumberOfParticles;
    @Nullable
    private Long duration;
    @Nullable
    private Long fadeInDuration;
    @Nullable
    private Long fadeOutDuration;

    /**
     * Needs a non-null particleSystem. For example, a 500 ms fade with a 2 second max duration
     * gives 0.5 / 2 = 0.25, and the result is capped at maxPercent.
     */
    private float calculatePercentage(long durationMillis, float maxPercent) {
        float maxDuration = particleSystem.getMaxDuration();
        return Math.min(durationMillis / MILLIS_IN_SECOND / maxDuration, maxPercent);
    }

    /**
     * Updates the {@link com.weather.pangea.graphics.MapGraphics.ParticleSystem} with the current bounds for clipping.
     */
    private void updateClipBounds() {
        if (particleSystem != null) {
            // The clip region is passed as west, north, east and south.
            particleSystem.setClipRegion(
                (float) clipBounds.getSouthWest().getLongitude(),
                (float) clipBounds.getNorthEast().getLatitude(),
                (float) clipBounds.getNorthEast().getLongitude(),
                (float) clipBounds.getSouthWest().getLatitude()
            );
            particleSystem.enableClipping(!clipBounds.equals(LatLngBounds.WORLD));
        }
    }

    /**
     * Updates the {@link com.weather.pangea.graphics.MapGraphics.ParticleSystem} with the current fade in and fade out
     * settings.
     */
    private void updateFadeInOut() {
        // Callers reach this only with a system attached, because calculatePercentage reads its
        // max duration.
        if (fadeInDuration != null) {
            particleSystem.setFadeIn(0f, calculatePercentage(fadeInDuration, MAX_DURATION_PERCENT));
        }
        if (fadeOutDuration != null) {
            // Fade-out starts at one minus the fraction and ends at 0.99. With 500 ms out of 2
            // seconds it starts at 0.75.
            particleSystem.setFadeOut(1.0f - calculatePercentage(fadeOutDuration, 1.0f), MAX_DURATION_PERCENT);
        }
    }

    void setClipBounds(LatLngBounds bounds) {
        checkNotNull(bounds, "bounds cannot be null");
        this.clipBounds = bounds;
        updateClipBounds();
    }

    void setDuration(long durationMillis) {
        checkArgument(durationMillis > 0, "duration most be greater than 0");
        duration = durationMillis;

        if (particleSystem != null) {
            // For example, 1500 ms becomes 1.5f seconds. The fades are recomputed next because
            // their fractions depend on this value.
            particleSystem.setMaxDuration(durationMillis / MILLIS_IN_SECOND);
            updateFadeInOut();
        }
    }

    void setDurationScale(float scale) {
        durationScale = scale;
        if (particleSystem != null) {
            particleSystem.setDurationScale(scale);
        }
    }

    void setEmissionRate(int emissionRate) {
        checkArgument(emissionRate >= 0, "emissionRate cannot be negative");
        this.emissionRate = emissionRate;
        if (particleSystem != null) {
            particleSystem.setEmissionRate(emissionRate);
        }
    }

    void setFadeInDuration(long durationMillis) {
        checkArgument(durationMillis >= 0, "fadeInDuration cannot be negative");
        fadeInDuration = durationMillis;

        if (particleSystem != null) {
            // Uses the system's current max duration, so setting the duration afterwards
            // recomputes this fraction.
            particleSystem.setFadeIn(0f, calculatePercentage(durationMillis, MAX_DURATION_PERCENT));
        }
    }

    void setFadeOutDuration(long durationMillis) {
        checkArgument(durationMillis >= 0, "fadeOutDuration cannot be negative");
        fadeOutDuration = durationMillis;

        if (particleSystem != null) {
            particleSystem.setFadeOut(
                    1.0f - calculatePercentage(durationMillis, 1.0f), MAX_DURATION_PERCENT);
        }
    }

    void setMaxNumberOfParticles(int maxNumberOfParticles) {
        checkArgument(maxNumberOfParticles >= 0, "maxNumberOfParticles cannot be negative");
        this.maxNumberOfParticles = maxNumberOfParticles;
        if (particleSystem != null) {
            particleSystem.setMaxParticleCount(maxNumberOfParticles);
        }
    }

    /**
     * Keeps track of the {@link com.weather.pangea.graphics.MapGraphics.ParticleSystem} and sets its current parameters.
     */
    void setParticleSystem(@Nullable MapGraphics.ParticleSystem particleSystem) {
        this.particleSystem = particleSystem;

        if (particleSystem != null) {
            if (duration != null) {
                // Max duration is set before updateFadeInOut, so fade fractions are computed
                // against the stored duration.
                particleSystem.setMaxDuration(duration / MILLIS_IN_SECOND);
            }
            if (emissionRate != null) {
                particleSystem.setEmissionRate(emissionRate);
            }
            if (maxNumberOfParticles != null) {
                particleSystem.setMaxParticleCount(maxNumberOfParticles);
            }
            updateFadeInOut();

            particleSystem.setDurationScale(durationScale);

            updateClipBounds();
        }
    }
}
