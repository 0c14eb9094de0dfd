/*
 * Declares the Windstream settings a map renderer accepts on top of RenderConfigurable: fade-in,
 * fade-out and run durations, emission rate, particle cap, color, sprite and palette bitmaps, and
 * UV scale.
 */
package com.weather.pangea.render.windstream;

import android.graphics.Bitmap;

import com.weather.pangea.render.RenderConfigurable;

/**
 * Windstream specific configurable settings for a map
 */
public interface WindstreamConfigurable extends RenderConfigurable {

    void setFadeInDuration(long duration);

    void setFadeOutDuration(long duration);

    void setEmissionRate(int numParticles);

    void setDuration(long duration);

    void setColor(int color);

    void setSprite(Bitmap sprite);

    void setPalette(Bitmap palette);

    void setMaxNumberOfParticles(int maxParticles);

    void setUVScale(float uvScale);
}
