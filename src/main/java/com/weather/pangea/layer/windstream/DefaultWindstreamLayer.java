/*
 * Windstream layer whose particle settings (color, palette, sprite, timing, emission, particle
 * count and UV scale) are each forwarded straight to the inherited renderer, so the layer itself
 * stores none of them. It is constructed from a Pangea data-layer builder. In this package that
 * builder is DefaultWindstreamLayerBuilder, whose postBuild replays its stored settings through
 * these same setters.
 */
package com.weather.pangea.layer.windstream;

import android.graphics.Bitmap;

import com.weather.pangea.layer.data.managed.AbstractPangeaDataLayerBuilder;
import com.weather.pangea.layer.data.managed.PangeaDataLayer;
import com.weather.pangea.render.windstream.LayerTileWindstreamRenderer;

import java.nio.ByteBuffer;

/**
 * This is the default implementation of {@link WindstreamLayer}
 */
class DefaultWindstreamLayer extends PangeaDataLayer<LayerTileWindstreamRenderer, ByteBuffer> implements WindstreamLayer
{

    /**
     * This constructor builds a {@link DefaultWindstreamLayer} object leveraging parameters
     * of the provided builder.
     *
     * @param builder the {@link DefaultWindstreamLayerBuilder} which defines this Layer's parameters
     */
    DefaultWindstreamLayer(AbstractPangeaDataLayerBuilder<LayerTileWindstreamRenderer, ByteBuffer, ?, ?, ?> builder)
    {
        // The base class takes the renderer and data settings from the builder, and every setter
        // below relies on its renderer field.
        super(builder);
    }

    @Override
    public void setColor(final int color)
    {
        renderer.setColor(color);
    }

    @Override
    public void setDuration(final long durationMS)
    {
        renderer.setDuration(durationMS);
    }

    @Override
    public void setEmissionRate(final int emissionRate)
    {
        renderer.setEmissionRate(emissionRate);
    }

    @Override
    public void setFadeInDuration(final long durationMS)
    {
        renderer.setFadeInDuration(durationMS);
    }

    @Override
    public void setFadeOutDuration(final long durationMS)
    {
        renderer.setFadeOutDuration(durationMS);
    }

    @Override
    public void setMaxNumberOfParticles(final int maxParticles)
    {
        renderer.setMaxNumberOfParticles(maxParticles);
    }

    @Override
    public void setPalette(final Bitmap palette)
    {
        renderer.setPalette(palette);
    }

    @Override
    public void setSprite(final Bitmap sprite)
    {
        renderer.setSprite(sprite);
    }

    @Override
    public void setUVScale(final float uvScale)
    {
        // The builder has no UV scale setting, so this value is changed only on the built layer.
        renderer.setUVScale(uvScale);
    }
}
