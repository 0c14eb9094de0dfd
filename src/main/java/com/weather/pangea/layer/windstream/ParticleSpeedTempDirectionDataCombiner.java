/*
 * Merges complete speed (8) and direction (9) tiles, plus an optional temperature tile (10), into
 * one ByteBuffer of ARGB pixels, one pixel per sample. Speed and direction become U and V as in
 * the speed/direction combiner and are normalized over minus to plus maxVelocity. The blue channel
 * carries temperature normalized over the configured temperature range. When the temperature tile
 * is absent or not COMPLETE, or a sample is NaN, the encoded default temperature is used.
 */
package com.weather.pangea.layer.windstream;

import android.graphics.Color;

import com.weather.pangea.dal.TileResult;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.layer.DataCombiner;
import com.weather.pangea.util.ColorUtil;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.Map;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

/**
 * This class takes an input byte buffer with 2 products (PI8/speed, PI9/direction) and additionally an optional product
 * (PI10/temperature) and combines them into a single <tt>ByteBuffer</tt> with R=U, G=V, B=temperature as ints.
 */
public class ParticleSpeedTempDirectionDataCombiner implements DataCombiner
{
    private static final float DEFAULT_SPEED = 0F;
    private static final float DEFAULT_DIRECTION = 0F;

    /**
     * Encoded once in the constructor and reused for every pixel that lacks a usable temperature.
     */
    private final int defaultEncodedTemp;
    private final float minVelocity;
    private final float velocityRange;
    private final float minTemperature;
    private final float temperatureRange;

    /**
     * Constructs a speed/direction/temperature {@code DataCombiner}.
     *
     * @param maxVelocity greatest particle velocity
     * @param minTemperature coldest particle temperature
     * @param maxTemperature the warmest particle temperature
     * @param defaultTemperature the default particle temperature
     */
    public ParticleSpeedTempDirectionDataCombiner(float maxVelocity, float minTemperature, float maxTemperature, float defaultTemperature)
    {
        Preconditions.checkArgument(maxVelocity > 0F, "maxSpeed must be positive.");
        // A positive span is required because temperatures are normalized over maxTemperature
        // minus minTemperature.
        Preconditions.checkArgument(maxTemperature > minTemperature, "maxTemperature must be greater than minTemperature.");
        minVelocity = -maxVelocity;
        // For maxVelocity 50 this gives minVelocity -50 and velocityRange 100; maxVelocity itself
        // is not kept after construction.
        velocityRange = maxVelocity - minVelocity;
        this.minTemperature = minTemperature;
        temperatureRange = maxTemperature - minTemperature;
        // The default goes through the same normalization as real samples; with bounds 210 and
        // 310, a default of 260 sits at the middle of the 100-wide range.
        defaultEncodedTemp = ColorUtil.normalizeValue(defaultTemperature, minTemperature, temperatureRange);
    }

    private ByteBuffer combineSpeedDirection(TileResult<ByteBuffer> speedTileResult, TileResult<ByteBuffer> directionTileResult, @Nullable TileResult<ByteBuffer> temperatureTileResult)
    {
        final FloatBuffer speedBuffer = speedTileResult.getTileData().asFloatBuffer();

        final FloatBuffer directionBuffer = directionTileResult.getTileData().asFloatBuffer();

        // A temperature tile that is present but not COMPLETE is treated like a missing one
        // instead of being rejected, unlike speed and direction.
        final boolean hasTemp = temperatureTileResult != null && temperatureTileResult.getStatus() == TileResult.Status.COMPLETE;
        final FloatBuffer temperatureBuffer = hasTemp ? temperatureTileResult.getTileData().asFloatBuffer() : null;

        Preconditions.checkArgument(speedBuffer.remaining() == directionBuffer.remaining(),
                "Cannot combine speed and direction if they are different sizes");
        // Temperature size is checked only when the buffer will be read; the loop follows the
        // speed buffer, so every buffer it reads must match that size.
        Preconditions.checkArgument(!hasTemp || speedBuffer.remaining() == temperatureBuffer.remaining(),
                "Cannot combine if temperature data and motion data are different sizes");

        // One 4-byte ARGB int per sample, written through an int view so the returned buffer stays
        // positioned at zero.
        final ByteBuffer byteBuffer = ByteBuffer.allocate(speedBuffer.remaining() * 4);
        final IntBuffer intBuffer = byteBuffer.asIntBuffer();
        final float[] uv = new float[2];

        while (speedBuffer.hasRemaining()) {
            final float s = ParticleDataCombinerUtil.getNextFloatConvertingNaN(speedBuffer, DEFAULT_SPEED);
            final float d = ParticleDataCombinerUtil.getNextFloatConvertingNaN(directionBuffer, DEFAULT_DIRECTION);

            // Speed only shapes U and V here and does not get a channel of its own.
            ParticleDataCombinerUtil.getUV(d, s, uv);

            // A NaN temperature, like a missing tile, falls back to defaultEncodedTemp.
            final int t = hasTemp ? ParticleDataCombinerUtil.getNextEncodedValue(temperatureBuffer, minTemperature, temperatureRange, defaultEncodedTemp) : defaultEncodedTemp;

            // encode U, V and temperature as the RGB channels
            intBuffer.put(Color.argb(255, ColorUtil.normalizeValue(uv[0], minVelocity, velocityRange), ColorUtil.normalizeValue(uv[1], minVelocity, velocityRange), t));
        }
        return byteBuffer;
    }

    @CheckForNull
    @Override
    public ByteBuffer combineData(final Map<Integer, TileResult<ByteBuffer>> data)
    {
        // product type 8 = speed
        final TileResult<ByteBuffer> speedTileResult = data.get(8);
        Preconditions.checkArgument(speedTileResult != null, "cannot combine data without speed portion");
        Preconditions.checkArgument(speedTileResult.getStatus() == TileResult.Status.COMPLETE, "cannot combine with speed not complete");

        // product type 9 = direction
        final TileResult<ByteBuffer> directionTileResult = data.get(9);
        Preconditions.checkArgument(directionTileResult != null, "cannot combine data without direction portion");
        // Speed and direction must be present and COMPLETE, while the temperature result is passed
        // on as is and may be null.
        Preconditions.checkArgument(directionTileResult.getStatus() == TileResult.Status.COMPLETE, "cannot combine with direction not complete");

        // product type 10 = temperature (optional)
        return combineSpeedDirection(speedTileResult, directionTileResult, data.get(10));
    }
}
