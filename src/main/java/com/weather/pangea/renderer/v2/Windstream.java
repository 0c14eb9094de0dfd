/*
 * Wraps a native wind particle effect handle and forwards each setting and draw request to the
 * matching Bridge function with the caller's command queue, handing every result code to
 * Bridge.checkError. Palette, sprite sheet and uvt images follow one path. The bitmap is checked
 * to be ARGB_8888 with positive width and height, its pixels are copied into temporary native
 * memory, and the native call gets width, height, buffer and byte count. The buffer is released
 * before the result is checked. The native object is freed at most once, through destroy or
 * finalize.
 */
package com.weather.pangea.renderer.v2;

import android.graphics.Bitmap;

import com.sun.jna.Pointer;
import com.sun.jna.ptr.PointerByReference;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Created only inside this package, from an existing native handle.
 */
public class Windstream {
    private final AtomicBoolean destroyed = new AtomicBoolean(false);
    final Pointer handle;

    Windstream(final Pointer handle) {
        this.handle = handle;
    }

    public void destroy() {
        // getAndSet lets only the first call through, so destroy and a later finalize free the
        // handle once.
        if (!destroyed.getAndSet(true)) {
            final PointerByReference ref = new PointerByReference(handle);
            Bridge.checkError(Bridge.INSTANCE.pangea_renderer_destroy_windstream_v1(ref),
                    "could not destroy the windstream");
        }
    }

    public void draw(final RendererCommandQueue commandQueue, final Camera camera) {
        Bridge.checkError(Bridge.INSTANCE.pangea_windstream_v1_draw(handle, commandQueue.handle, camera.handle),
                "could not draw windstream");
    }

    /**
     * Clipping is switched on or off here, separately from setClipRegion, which supplies the
     * rectangle as x, y, width and height.
     */
    public void enableClipping(final RendererCommandQueue commandQueue, final boolean enable) {
        Bridge.checkError(Bridge.INSTANCE.pangea_windstream_v1_enable_clipping(handle, commandQueue.handle, enable),
                "could not enable clipping");
    }
    @Override
    protected void finalize() throws Throwable {
        destroy();
        super.finalize();
    }

    public void setClipRegion(final RendererCommandQueue commandQueue,
                              final double x, final double y, final double width, final double height) {
        Bridge.checkError(Bridge.INSTANCE.pangea_windstream_v1_set_clip_region(handle, commandQueue.handle, x, y,
                width, height),
                "could not set clip region");
    }

    public void setDurationScale(final RendererCommandQueue commandQueue, final double durationScale) {
        Bridge.checkError(Bridge.INSTANCE.pangea_windstream_v1_set_duration_scale(handle, commandQueue.handle,
                durationScale),
                "could not set duration scale");
    }

    public void setEmissionRate(final RendererCommandQueue commandQueue, final double emissionRate) {
        Bridge.checkError(Bridge.INSTANCE.pangea_windstream_v1_set_emission_rate(handle, commandQueue.handle,
                emissionRate),
                "could not set emission rate");
    }

    /**
     * The fade in is given as a begin and an end value passed through unchanged; setFadeOut takes
     * the same kind of pair.
     */
    public void setFadeIn(final RendererCommandQueue commandQueue, final double fadeInBegin,
                          final double fadeInEnd) {
        Bridge.checkError(Bridge.INSTANCE.pangea_windstream_v1_set_fade_in(handle, commandQueue.handle, fadeInBegin,
                fadeInEnd),
                "could not set fade in");
    }

    public void setFadeOut(final RendererCommandQueue commandQueue, final double fadeOutBegin,
                           final double fadeOutEnd) {
        Bridge.checkError(Bridge.INSTANCE.pangea_windstream_v1_set_fade_out(handle, commandQueue.handle,
                fadeOutBegin, fadeOutEnd),
                "could not set fade out");
    }
    public void setMaxDuration(final RendererCommandQueue commandQueue, final double maxDuration) {
        Bridge.checkError(Bridge.INSTANCE.pangea_windstream_v1_set_max_duration(handle, commandQueue.handle,
                maxDuration),
                "could not set maximum duration");
    }

    /**
     * The long is wrapped in a size_t of the platform's native width to match the size_t parameter
     * of the native function.
     */
    public void setMaxParticleCount(final RendererCommandQueue commandQueue, final long maxParticleCount) {
        Bridge.checkError(Bridge.INSTANCE.pangea_windstream_v1_set_max_particle_count(handle, commandQueue.handle,
                new size_t(maxParticleCount)),
                "could not set max particle count");
    }

    /**
     * Unlike addSmallTile on the server-side layer, no conversion is done here. A bitmap in any
     * other config, or with zero width or height, is rejected with an IllegalArgumentException
     * before any native memory is allocated.
     */
    public void setPalette(final RendererCommandQueue commandQueue, final Bitmap palette) {
        if (Bitmap.Config.ARGB_8888 != palette.getConfig()) {
            throw new IllegalArgumentException("got unsupported bitmap config; only ARGB_8888 bitmaps are supported");
        }
        if (palette.getWidth() <= 0) {
            throw new IllegalArgumentException("got unsupported bitmap width; only bitmaps with width greater than 0" +
                    " are suported");
        }
        if (palette.getHeight() <= 0) {
            throw new IllegalArgumentException("got unsupported bitmap height; only bitmaps with height greater than 0" +
                    " are suported");
        }
        // Example: a 256x1 ARGB_8888 palette gives 256*1*4 = 1024 bytes, which is both the buffer
        // size and the last argument below.
        final int byteCount = palette.getByteCount();
        final DisposableMemory memory = new DisposableMemory(byteCount);
        palette.copyPixelsToBuffer(memory.getByteBuffer(0, byteCount));
        final int result = Bridge.INSTANCE.pangea_windstream_v1_set_palette(handle, commandQueue.handle,
                new size_t(palette.getWidth()), new size_t(palette.getHeight()), memory, new size_t(byteCount));
        // Releasing before checkError means the buffer is freed even when the result signals a
        // failure.
        memory.disposeMemory();
        Bridge.checkError(result, "could not set palette");
    }

    /**
     * Delegates to setSpriteSize with the same width and height, so both methods set the same
     * native value.
     */
    public void setParticleSpriteSize(final RendererCommandQueue commandQueue,
                                      final double particleStreamSpriteWidth, final double particleStreamSpriteHeight) {
        setSpriteSize(commandQueue, particleStreamSpriteWidth, particleStreamSpriteHeight);
    }

    public void setSpeedRange(final RendererCommandQueue commandQueue, final double minSpeedMs,
                              final double maxSpeedMs) {
        Bridge.checkError(Bridge.INSTANCE.pangea_windstream_v1_set_speed_range(handle, commandQueue.handle, minSpeedMs, maxSpeedMs),
                "could not set speed range");
    }

    /**
     * Same checks and copy path as setPalette, but it uses the sprite sheet's own native setter.
     */
    public void setSpriteSheet(final RendererCommandQueue commandQueue, final Bitmap spriteSheet) {
        if (Bitmap.Config.ARGB_8888 != spriteSheet.getConfig()) {
            throw new IllegalArgumentException("got unsupported bitmap config; only ARGB_8888 bitmaps are supported");
        }
        if (spriteSheet.getWidth() <= 0) {
            throw new IllegalArgumentException("got unsupported bitmap width; only bitmaps with width greater than 0" +
                    " are suported");
        }
        if (spriteSheet.getHeight() <= 0) {
            throw new IllegalArgumentException("got unsupported bitmap height; only bitmaps with height greater than 0" +
                    " are suported");
        }
        // byteCount is the size Android reports for the bitmap, and it is passed to the native
        // side separately from width and height.
        final int byteCount = spriteSheet.getByteCount();
        final DisposableMemory memory = new DisposableMemory(byteCount);
        spriteSheet.copyPixelsToBuffer(memory.getByteBuffer(0, byteCount));
        final int result = Bridge.INSTANCE.pangea_windstream_v1_set_sprite_sheet(handle, commandQueue.handle,
                new size_t(spriteSheet.getWidth()), new size_t(spriteSheet.getHeight()), memory,
                new size_t(byteCount));
        memory.disposeMemory();
        Bridge.checkError(result, "could not set sprite sheet");
    }

    public void setSpriteSize(final RendererCommandQueue commandQueue, final double width, final double height) {
        Bridge.checkError(Bridge.INSTANCE.pangea_windstream_v1_set_sprite_size(handle, commandQueue.handle, width, height),
                "could not set spriite size");
    }

    /**
     * Same checks and copy path as setPalette, sending the bitmap to the native uvt setter.
     */
    public void setUvt(final RendererCommandQueue commandQueue, final Bitmap uvt) {
        if (Bitmap.Config.ARGB_8888 != uvt.getConfig()) {
            throw new IllegalArgumentException("got unsupported bitmap config; only ARGB_8888 bitmaps are supported");
        }
        if (uvt.getWidth() <= 0) {
            throw new IllegalArgumentException("got unsupported bitmap width; only bitmaps with width greater than 0" +
                    " are suported");
        }
        if (uvt.getHeight() <= 0) {
            throw new IllegalArgumentException("got unsupported bitmap height; only bitmaps with height greater than 0" +
                    " are suported");
        }
        final int byteCount = uvt.getByteCount();
        final DisposableMemory memory = new DisposableMemory(byteCount);
        uvt.copyPixelsToBuffer(memory.getByteBuffer(0, byteCount));
        final int result = Bridge.INSTANCE.pangea_windstream_v1_set_uvt(handle, commandQueue.handle,
                new size_t(uvt.getWidth()), new size_t(uvt.getHeight()), memory, new size_t(byteCount));
        memory.disposeMemory();
        Bridge.checkError(result, "could not set uvt");
    }

    /**
     * The region bounds are passed to the native side in the order minU, minV, maxU, maxV.
     */
    public void setUvtRegion(final RendererCommandQueue commandQueue, final double minU, final double minV,
                             final double maxU,
                             final double maxV) {
        Bridge.checkError(Bridge.INSTANCE.pangea_windstream_v1_set_uvt_region(handle, commandQueue.handle, minU, minV,
                        maxU, maxV),
                "could not set uvt region");
    }
}
