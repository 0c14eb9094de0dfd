/*
 * Satisfies LayerTileGridRenderer while doing nothing: the getters return null, the setters
 * discard their argument and inspection yields NaN, with all remaining behaviour inherited from
 * NoOpLayerTileRenderer.
 */
package com.weather.pangea.render.grid;

import com.weather.pangea.geom.LatLng;
import com.weather.pangea.render.NoOpLayerTileRenderer;
import com.weather.pangea.render.Palette;
import com.weather.pangea.util.Range;

import io.reactivex.Single;

import java.nio.ByteBuffer;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

/**
 * No-op implementation of {@link LayerTileGridRenderer}
 */
public class NoOpLayerTileGridRenderer extends NoOpLayerTileRenderer<ByteBuffer> implements LayerTileGridRenderer {

    @Override
    @CheckForNull
    public Range<Float> getDataRange() {
        // Always null, because setDataRange never keeps the value it is given.
        return null;
    }

    @Override
    @CheckForNull
    public Palette getPalette() {
        return null;
    }

    @Override
    public Single<Float> inspect(LatLng latLng) {
        // Emits NaN at once for any location, as a value rather than as an error.
        return Single.just(Float.NaN);
    }

    @Override
    public void setDataRange(@Nullable Range<Float> newDataRange) {
        // no op
    }

    @Override
    public void setPalette(Palette newPalette) {
        // no op
    }
}
