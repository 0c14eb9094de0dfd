package com.weather.pangea.render.tile;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.ColorInt;

import com.weather.pangea.graphics.MapGraphics;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.util.measurements.Pixel;

import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Encapsulates the styling for a particle system with methods for setting color, sprite sheet, and palette.
 */
@NotThreadSafe
class ParticleStyler {

    private Context context;

    @Nullable
    private Bitmap palette;

    @Nullable
    private MapGraphics.ParticleSystem particleSystem;

    @Nullable
    private Bitmap sprite;

    /**
     * Sizes the sprite in dp from the sprite bitmap's pixel size. Callers reach this only after
     * checking that particleSystem is non-null, and it needs context to have been set first.
     */
    private void adjustParticleSpriteSize() {
        if (sprite != null) {
            particleSystem.setParticleSpriteSize(Pixel.toDp(sprite.getWidth(), context),
                    Pixel.toDp(sprite.getHeight(), context));
        }
    }

    /**
     * Sets a fixed color for all particles on the map.
     *
     * @param color an ARGB color
     */
    void setColor(@ColorInt int color) {
        // A 1x1 palette has a single entry, so every particle gets this color. It replaces any
        // palette set earlier, the same way setTemperaturePalette does.
        final Bitmap paletteFromColor = Bitmap.createBitmap(new int[]{color}, 1, 1, Bitmap.Config.ARGB_8888);
        setTemperaturePalette(paletteFromColor);
    }

    /**
     * Sets the context for figuring out {@link com.weather.pangea.util.measurements.Pixel Pixels}
     *
     * @param context a non-null Android {@link android.content.Context}
     */
    public void setContext(Context context) {
        this.context = Preconditions.checkNotNull(context);
    }

    /**
     * Set a new base particle system used in rendering.
     *
     * @param particleSystem the new base particle system or null to clear it
     */
    void setParticleSystem(@Nullable MapGraphics.ParticleSystem particleSystem) {
        // Sprite and palette are kept apart from the system, so values set before a system exists
        // are pushed to it here. The sprite goes before the resize, which reads the sprite's
        // dimensions.
        this.particleSystem = particleSystem;
        if (particleSystem != null) {
            if (sprite != null) {
                particleSystem.setSpriteSheet(sprite);
            }

            if (palette != null) {
                particleSystem.setPalette(palette);
            }

            adjustParticleSpriteSize();
        }
    }

    /**
     * Sets the particle sprite sheet.
     *
     * @param sprite a {@link Bitmap}
     * @throws NullPointerException thrown if sprite is null
     */
    void setSpriteSheet(Bitmap sprite) {
        // A sprite set with no system attached is only stored. It is applied and sized when
        // setParticleSystem is next called with a non-null system.
        this.sprite = Preconditions.checkNotNull(sprite, "sprite cannot be null");
        if (particleSystem != null) {
            particleSystem.setSpriteSheet(sprite);
            adjustParticleSpriteSize();
        }
    }

    /**
     * Sets the temperature x-axis palette.
     *
     * @param palette a {@link Bitmap palette}
     * @throws NullPointerException thrown if palette is null
     */
    void setTemperaturePalette(Bitmap palette) {
        this.palette = Preconditions.checkNotNull(palette, "palette cannot be null");
        if (particleSystem != null) {
            particleSystem.setPalette(palette);
        }
    }
}
