/*
 * Pushes wind-field inputs to a Windstream: a speed range scaled from configured bounds, and a UV
 * texture with its geographic region.
 */
package com.weather.pangea.render.graphics;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.weather.pangea.geom.LatLngBounds;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.renderer.v2.RendererCommandQueue;
import com.weather.pangea.renderer.v2.Windstream;

class ParticleUpdater {

    /**
     * Read once from the config at construction; later scaling always starts from these originals.
     */
    private final float minSpeed;
    private final float maxSpeed;
    private final Windstream windstream;

    ParticleUpdater(Windstream windstream, ConfigExtractor configExtractor) {
        this.windstream = Preconditions.checkNotNull(windstream, "windstream cannot be null");
        this.minSpeed = configExtractor.getMinSpeed();
        this.maxSpeed = configExtractor.getMaxSpeed();
    }

    void setUvScale(RendererCommandQueue queue, float uvScale) {
        Preconditions.checkArgument(uvScale >= 0, "uvScale cannot be negative.");
        // Scales both bounds by the same factor, e.g. min 2, max 10, uvScale 0.5 gives 1 to 5;
        // zero collapses the range to 0 to 0.
        windstream.setSpeedRange(queue, minSpeed * uvScale, maxSpeed * uvScale);
    }

    void setUvt(RendererCommandQueue queue, Bitmap uvtImage, LatLngBounds uvtBounds) {
        Preconditions.checkNotNull(uvtImage, "uvtImage cannot be null");
        Preconditions.checkNotNull(uvtBounds, "uvtBounds cannot be null");
        windstream.setUvt(queue, uvtImage);
        RectF region = uvtBounds.getBoundsRegion();
        // Arguments go in left, bottom, right, top order, so bottom precedes top here.
        windstream.setUvtRegion(queue, region.left, region.bottom, region.right, region.top);
    }

}
