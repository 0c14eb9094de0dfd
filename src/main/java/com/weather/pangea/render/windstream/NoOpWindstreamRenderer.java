/*
 * Implements LayerTileWindstreamRenderer with empty method bodies, so sprite and palette bitmaps,
 * particle counts, color, fade and run durations, UV scale, on-screen tiles and layer times are
 * all accepted and dropped. The class keeps no state of its own, so later calls never see earlier
 * settings. The warning suppression covers the inspection on method names that differ only by
 * case.
 */
package com.weather.pangea.render.windstream;

import android.graphics.Bitmap;

import com.weather.pangea.dal.RequestTime;
import com.weather.pangea.layer.data.LayerTimeInfo;
import com.weather.pangea.layer.data.managed.OnScreenLayerTiles;
import com.weather.pangea.render.NoOpRenderer;

import java.nio.ByteBuffer;
import java.util.Collection;

/**
 * Base class for WindstreamRenderers that do nothing.
 */
@SuppressWarnings("MethodNamesDifferingOnlyByCase")
public class NoOpWindstreamRenderer extends NoOpRenderer implements LayerTileWindstreamRenderer {

    @Override
    public void setUVScale(final float uvScale) {

    }

    @Override
    public void setSprite(final Bitmap sprite) {

    }

    @Override
    public void setPalette(final Bitmap palette) {

    }

    @Override
    public void setFadeInDuration(final long duration) {

    }

    @Override
    public void setFadeOutDuration(final long duration) {

    }

    @Override
    public void setColor(final int color) {

    }

    @Override
    public void setEmissionRate(final int numParticles) {

    }

    @Override
    public void setMaxNumberOfParticles(final int maxParticles) {

    }

    @Override
    public void setDuration(final long duration) {

    }

    /**
     * The on-screen tile set is ignored, so none of its ByteBuffer tiles are read or kept.
     */
    @Override
    public void setCurrentTiles(final OnScreenLayerTiles<ByteBuffer> tilesOnScreen) {

    }

    @Override
    public void setLayerTimes(final Collection<RequestTime> updateTimes) {

    }

    /**
     * Time changes are ignored too, so nothing is redrawn or advanced for a new layer time.
     */
    @Override
    public void setTime(final LayerTimeInfo layerTimeInfo) {

    }
}
