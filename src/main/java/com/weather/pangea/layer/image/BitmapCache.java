package com.weather.pangea.layer.image;

import android.graphics.Bitmap;

import com.weather.pangea.model.overlay.Icon;
import com.weather.pangea.util.internal.WeakLoadingCache;

import javax.annotation.concurrent.NotThreadSafe;

/**
 * A cache of icon bitmaps for reuse.
 */
@NotThreadSafe
public class BitmapCache extends WeakLoadingCache<Icon, Bitmap> {
    /**
     * The icon renders its own bitmap; the cache only decides when that is needed.
     */
    @Override
    protected Bitmap loadData(Icon key) {
        return key.render();
    }

    @Override
    protected void dispose(Bitmap disposing) {
        // Bitmaps are not recycled here.
    }
}
