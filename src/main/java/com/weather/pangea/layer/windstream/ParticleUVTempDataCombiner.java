/*
 * Packs u, v and optional temperature float grids into one ARGB int per sample. Alpha is 255, red
 * and green come from u and v scaled over minus to plus maxSpeed, and blue comes from temperature
 * scaled over minTemperature to maxTemperature. combineData takes u from key 6 and v from key 7,
 * both required and COMPLETE, and passes key 10 as the temperature tile, which may be absent. When
 * that tile is missing or not COMPLETE, the blue channel of every pixel is the encoded default
 * temperature instead of an error.
 */
package com.weather.pangea.layer.windstream;

import android.graphics.Color;

import com.weather.pangea.dal.TileResult;
import com.weather.pangea.layer.DataCombiner;
import com.weather.pangea.util.ColorUtil;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.Map;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

import static com.weather.pangea.dal.TileResult.Status.COMPLETE;
import static com.weather.pangea.internal.Preconditions.checkArgument;

public class ParticleUVTempDataCombiner implements DataCombiner {

    /**
     * 0x80 is 128, the middle of the 0 to 255 channel range, and it is passed as the fallback for
     * both velocity channels.
     */
    private static final int DEFAULT_CHANNEL_VALUE = 0x80;
    private static final int BYTES_AS_INT = 4;

    /**
     * Encoded once in the constructor and reused two ways: as the fallback for temperature
     * samples, and as the blue value of every pixel when no temperature data is usable.
     */
    private final int defaultEncodedTemp;
    private final float minVelocity;
    private final float velocityRange;
    private final float minTemperature;
    private final float temperatureRange;

    public ParticleUVTempDataCombiner(float maxSpeed, float minTemperature, float maxTemperature, float defaultTemperature) {
        checkArgument(maxSpeed > 0, "maxSpeed must be positive.");
        checkArgument(maxTemperature > minTemperature,
                "maxTemperature must be greater than minTemperature.");

        this.minVelocity = -maxSpeed;
        this.velocityRange = maxSpeed - minVelocity;
        this.minTemperature = minTemperature;
        this.temperatureRange = maxTemperature - minTemperature;
        // With the builder's Kelvin constants (min 210, max 310, default 260), temperatureRange is
        // 100 and 260 sits at the midpoint of that range.
        this.defaultEncodedTemp = ColorUtil.normalizeValue(defaultTemperature, minTemperature, this.temperatureRange);
    }

    private ByteBuffer combineUV(final TileResult<ByteBuffer> uTileResult,
                                 final TileResult<ByteBuffer> vTileResult,
                                 @Nullable final TileResult<ByteBuffer> temperatureResult) {
        final FloatBuffer uBuffer = uTileResult.getTileData().asFloatBuffer();
        final FloatBuffer vBuffer = vTileResult.getTileData().asFloatBuffer();
        // A non-null but incomplete temperature tile is treated the same as a missing one.
        final boolean addTemperature = temperatureResult != null &&
                temperatureResult.getStatus() == COMPLETE;
        @Nullable final FloatBuffer temperatureBuffer = addTemperature ?
                temperatureResult.getTileData().asFloatBuffer() : null;

        checkArgument(uBuffer.remaining() == vBuffer.remaining(),
                "Cannot combine U and V if they are different sizes");
        // Short-circuits when temperature is off, so the null temperatureBuffer is never
        // dereferenced.
        checkArgument(!addTemperature || uBuffer.remaining() == temperatureBuffer.remaining(),
                "Cannot combine if temperature data and motion data are different sizes");

        ByteBuffer outputBytes = ByteBuffer.allocate(uBuffer.remaining() * BYTES_AS_INT);
        IntBuffer outputInts = outputBytes.asIntBuffer();
        // Java evaluates the argb arguments left to right, so on each pass u, v and then
        // temperature are read in that order. getNextEncodedValue receives each channel's fallback
        // along with its minimum and range.
        while (uBuffer.hasRemaining()) {
            //Note: A,R,G,B order used, byteArray does not correspond to memory order
            outputInts.put(
                    Color.argb(
                            255,
                            ParticleDataCombinerUtil.getNextEncodedValue(uBuffer, minVelocity, velocityRange, DEFAULT_CHANNEL_VALUE),
                            ParticleDataCombinerUtil.getNextEncodedValue(vBuffer, minVelocity, velocityRange, DEFAULT_CHANNEL_VALUE),
                            addTemperature ?
                                    ParticleDataCombinerUtil.getNextEncodedValue(temperatureBuffer, minTemperature, temperatureRange, this.defaultEncodedTemp) :
                                    this.defaultEncodedTemp
                    )
            );
        }

        return outputBytes;
    }

    @Override
    @CheckForNull
    public ByteBuffer combineData(Map<Integer, TileResult<ByteBuffer>> allTileResults) {
        final TileResult<ByteBuffer> uResult = allTileResults.get(6);
        checkArgument(uResult != null, "cannot combine data without u portion");
        checkArgument(uResult.getStatus() == COMPLETE, "cannot combine with u not complete");

        final TileResult<ByteBuffer> vResult = allTileResults.get(7);
        checkArgument(vResult != null, "cannot combine data without v portion");
        checkArgument(vResult.getStatus() == COMPLETE, "cannot combine with v not complete");

        return combineUV(uResult, vResult, allTileResults.get(10));
    }
}
