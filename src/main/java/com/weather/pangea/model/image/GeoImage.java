package com.weather.pangea.model.image;

import android.graphics.Bitmap;

import com.weather.pangea.geom.LatLngBounds;
import com.weather.pangea.geom.Locatable;

/**
 * Represents an image overlaid onto the map. You'll want to make sure the image fits
 * into memory. One simple means of doing that is
 * <a href="http://developer.android.com/training/displaying-bitmaps/load-bitmap.html">as follows</a>:
 * <pre>{@code
 *     BitmapFactory.Options options = new BitmapFactory.Options();
 *     options.inJustDecodeBounds = true;
 *     BitmapFactory.decodeResource(getResources(), R.id.myimage, options);
 *     options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
 *     options.inJustDecodeBounds = false;
 *     Bitmap image = BitmapFactory.decodeResource(getResources(), R.id.myimage, options);
 * }</pre>
 */
public class GeoImage implements Locatable {
    private final LatLngBounds bounds;
    private final Bitmap image;
    private final float opacity;

    /**
     * build() requires image and bounds, so equals, hashCode and toString dereference them without
     * null checks.
     */
    GeoImage(GeoImageBuilder builder) {
        this.bounds = builder.getBounds();
        this.image = builder.getImage();
        this.opacity = builder.getOpacity();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GeoImage geoImage = (GeoImage) o;

        // Float.compare treats -0.0 and 0.0 as different, and setOpacity accepts both.
        if (Float.compare(geoImage.opacity, opacity) != 0) return false;
        if (!bounds.equals(geoImage.bounds)) return false;
        return image.equals(geoImage.image);
    }

    @Override
    public LatLngBounds getBounds() {
        return bounds;
    }

    public Bitmap getImage() {
        return image;
    }

    /**
     * @return the opacity of the image
     */
    public float getOpacity() {
        return opacity;
    }

    @Override
    public int hashCode() {
        int result = bounds.hashCode();
        result = 31 * result + image.hashCode();
        // Both -0.0 and 0.0 hash to 0 here, which keeps the contract because unequal objects may
        // share a hash.
        result = 31 * result + (opacity != +0.0f ? Float.floatToIntBits(opacity) : 0);
        return result;
    }

    @Override
    public String toString() {
        // Only the bitmap's width and height are printed, not its pixels.
        return "GeoImage{" +
                "bounds=" + bounds +
                ", opacity=" + opacity +
                ", width=" + image.getWidth() +
                ", height=" + image.getHeight() +
                '}';
    }
}
