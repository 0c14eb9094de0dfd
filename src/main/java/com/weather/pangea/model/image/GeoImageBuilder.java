/*
 * Gathers the bitmap, geographic bounds and opacity for a GeoImage. image and bounds must both be
 * set before build, while opacity defaults to 1.
 */
package com.weather.pangea.model.image;

import android.graphics.Bitmap;

import com.weather.pangea.geom.LatLngBounds;
import com.weather.pangea.internal.Preconditions;

public class GeoImageBuilder {
    private LatLngBounds bounds;
    private Bitmap image;
    private float opacity = 1;

    public GeoImage build() {
        // Setters may be called in any order, and only these two fields are required.
        Preconditions.checkState(image != null, "image must be set before building GeoImage");
        Preconditions.checkState(bounds != null, "bounds must be set before building GeoImage");
        return new GeoImage(this);
    }

    LatLngBounds getBounds() {
        return bounds;
    }

    Bitmap getImage() {
        return image;
    }

    float getOpacity() {
        return opacity;
    }

    public GeoImageBuilder setBounds(LatLngBounds bounds) {
        this.bounds = Preconditions.checkNotNull(bounds, "bounds cannot be null");
        return this;
    }

    public GeoImageBuilder setImage(Bitmap image) {
        this.image = Preconditions.checkNotNull(image, "image cannot be null");
        return this;
    }

    public GeoImageBuilder setOpacity(float opacity) {
        // Both ends are inclusive, so 0 and 1 pass. NaN fails both comparisons and is rejected.
        Preconditions.checkArgument(opacity >= 0.0 && opacity <= 1.0, "opacity must be in range [0.0, 1.0], was %s",
                opacity);
        this.opacity = opacity;
        return this;
    }
}
