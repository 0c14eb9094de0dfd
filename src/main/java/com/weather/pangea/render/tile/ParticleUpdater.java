package com.weather.pangea.render.tile;

import android.graphics.Bitmap;

import com.weather.pangea.geom.LatLngBounds;
import com.weather.pangea.graphics.MapGraphics;
import com.weather.pangea.internal.Preconditions;

import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Encapsulates other updates (temperature map, lat/lon map) necessary when the particle system is updated.
 */
@NotThreadSafe
class ParticleUpdater {

    private static final float DEFAULT_UV_SCALE = 1.0f;

    @Nullable
    private MapGraphics.ParticleSystem particleSystem;

    private float[] speedRange;

    private float uvScale = DEFAULT_UV_SCALE;

    /**
     * set current particle system
     *
     * @param particleSystem particle system object or null
     */
    void setParticleSystem(@Nullable MapGraphics.ParticleSystem particleSystem) {
        this.particleSystem = particleSystem;
        if (this.particleSystem != null) {
            // The range read from the new system is kept as the unscaled base. For example, a base
            // of (2, 10) with uvScale 1.5 sets (3, 15), and a later setUvScale(2) sets (4, 20)
            // from the same base.
            speedRange = this.particleSystem.getSpeedRange();
            this.particleSystem.setSpeedRange(speedRange[0] * this.uvScale, speedRange[1] * this.uvScale);
        }
    }

    /**
     * Sets the scale applied to speed of particles.
     *
     * @param uvScale the scale to be set, must be non-negative
     *                (will throw IllegalArgumentException otherwise)
     */
    void setUvScale(float uvScale) {
        // Zero is allowed and scales both speeds to 0.
        Preconditions.checkArgument(uvScale >= 0f, "uvScale cannot be negative.");
        this.uvScale = uvScale;
        if (this.particleSystem != null) {
            // speedRange holds the base captured by the last setParticleSystem with a non-null
            // system.
            particleSystem.setSpeedRange(speedRange[0] * this.uvScale, speedRange[1] * this.uvScale);
        }
    }

    /**
     * Set the u (x vector), v (y vector) and t (temperature) map and world rectangle that the uvt bitmap occupies
     * takes the UV Bitmap and sets it as the UV texture of the particle system
     *
     * @param uvt              a Bitmap of the UV map to be set, if null, the particle system is disabled
     * @param uvtBounds        a LatLngBounds, cannot be null
     * @throws NullPointerException thrown if uvtBounds is null
     */
    void setUvt(@Nullable Bitmap uvt, LatLngBounds uvtBounds) {
        // Bounds are checked even when there is no system, or when uvt is null.
        Preconditions.checkNotNull(uvtBounds, "uvtBounds cannot be null");

        if (particleSystem != null) {
            if (uvt != null) {
                particleSystem.setUvt(uvt);
                // The uv map and the temperature map share one region, given as west, south, east,
                // north in degrees narrowed to float.
                particleSystem.setUvMapRegion((float) uvtBounds.getSouthWest().getLongitude(),
                        (float) uvtBounds.getSouthWest().getLatitude(),
                        (float) uvtBounds.getNorthEast().getLongitude(),
                        (float) uvtBounds.getNorthEast().getLatitude());
                particleSystem.setTemperatureMapRegion((float) uvtBounds.getSouthWest().getLongitude(),
                        (float) uvtBounds.getSouthWest().getLatitude(),
                        (float) uvtBounds.getNorthEast().getLongitude(),
                        (float) uvtBounds.getNorthEast().getLatitude());
                // A non-null uvt enables the native system and a null one disables it.
                particleSystem.enable();
            } else {
                particleSystem.disable();
            }
        }
    }
}
