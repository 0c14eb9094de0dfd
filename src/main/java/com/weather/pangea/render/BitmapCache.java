package com.weather.pangea.render;

import android.graphics.Bitmap;

import com.weather.pangea.model.overlay.Icon;
import com.weather.pangea.util.internal.WeakLoadingCache;

/**
 * A LoadingCache of bitmaps, stored with weak references.
 */
public class BitmapCache extends WeakLoadingCache<Icon, Bitmap> {

    /**
     * {@inheritDoc}
     */
    @Override
    protected void dispose(Bitmap bitmap) {
        // Bitmaps are not explicitly recycled; weakly referenced ones are left to the garbage collector.
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Bitmap loadData(Icon icon) {
        // Called when the cache holds no bitmap for the icon. Each such miss renders the icon
        // again.
        return icon.render();
    }
}
