/*
 * Applies visual settings to a Windstream. Both a plain color and a temperature palette end up as
 * the Windstream's palette bitmap. Setting a sprite sheet also sets the particle sprite size from
 * the sheet's dimensions, converted from pixels with the Android context.
 */
package com.weather.pangea.render.graphics;

import android.content.Context;
import android.graphics.Bitmap;

import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.renderer.v2.RendererCommandQueue;
import com.weather.pangea.renderer.v2.Windstream;
import com.weather.pangea.util.measurements.Pixel;

class ParticleStyler {

    private final Windstream windstream;
    private final Context context;

    ParticleStyler(Windstream windstream, Context context) {
        this.windstream = Preconditions.checkNotNull(windstream, "windstream cannot be null");
        this.context = Preconditions.checkNotNull(context, "context cannot be null");
    }

    void setColor(RendererCommandQueue drawCommands, int color) {

        // A single color becomes a one-pixel ARGB_8888 palette, so every particle samples that
        // same color.
        setTemperaturePalette(drawCommands, Bitmap.createBitmap(new int[] {color}, 1, 1, Bitmap.Config.ARGB_8888));
    }

    void setSpriteSheet(RendererCommandQueue drawCommands, Bitmap sprite) {
        Preconditions.checkNotNull(sprite, "sprite cannot be null");
        windstream.setSpriteSheet(drawCommands, sprite);
        // The particle size is the sprite's pixel width and height converted to dp, so particles
        // stay the same physical size across screen densities.
        windstream.setParticleSpriteSize(drawCommands, Pixel.toDp(sprite.getWidth(), context),
                Pixel.toDp(sprite.getHeight(), context));
    }

    void setTemperaturePalette(RendererCommandQueue drawCommands, Bitmap palette) {
        Preconditions.checkNotNull(palette, "palette cannot be null");
        windstream.setPalette(drawCommands, palette);
    }

}
