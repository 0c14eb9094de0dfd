/*
 * Merges a complete speed tile (product 8) and a complete direction tile (product 9) into one
 * ByteBuffer of ARGB pixels, one pixel per sample. Each pair of floats, with NaN read as zero,
 * becomes U and V through ParticleDataCombinerUtil.getUV. U and V are normalized over minus to
 * plus maxVelocity and speed over zero to maxVelocity. The three values are packed as red, green
 * and blue with full alpha.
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

/**
 * This class takes an input byte buffer with 2 products (PI8/speed, PI9/direction) and
 * combines them into a single <tt>ByteBuffer</tt> with R=U, G=V, B=speed as ints.
 */
public class ParticleSpeedDirectionDataCombiner implements DataCombiner
{
    /**
     * NaN samples are replaced by these values; with a speed of 0, U and V are both zero whatever
     * the direction.
     */
    private static final float DEFAULT_SPEED = 0F;
    private static final float DEFAULT_DIRECTION = 0F;
    private final float maxVelocity;

    private final float minVelocity;
    private final float velocityRange;

    /**
     * Constructs a speed/direction {@code DataCombiner}.
     *
     * @param maxVelocity greatest particle velocity
     */
    public ParticleSpeedDirectionDataCombiner(float maxVelocity)
    {
        Preconditions.checkArgument(maxVelocity > 0F, "maxSpeed must be positive.");
        // Velocities are centred on zero: for maxVelocity 50, minVelocity is -50 and velocityRange
        // is 100, which covers U and V in either direction.
        minVelocity = -maxVelocity;
        this.maxVelocity = maxVelocity;
        velocityRange = this.maxVelocity - minVelocity;
    }

    private ByteBuffer combineSpeedDirection(TileResult<ByteBuffer> speedTileResult, TileResult<ByteBuffer> directionTileResult)
    {
        final FloatBuffer speedBuffer = speedTileResult.getTileData().asFloatBuffer();

        final FloatBuffer directionBuffer = directionTileResult.getTileData().asFloatBuffer();

        // The loop advances by the speed buffer only, so equal sizes keep the direction buffer
        // from running out.
        Preconditions.checkArgument(speedBuffer.remaining() == directionBuffer.remaining(),
                "Cannot combine speed and direction if they are different sizes");

        // Four bytes per sample hold one packed ARGB int. Writes go through an int view, so the
        // returned buffer's own position stays at zero.
        final ByteBuffer byteBuffer = ByteBuffer.allocate(speedBuffer.remaining() * 4);
        final IntBuffer intBuffer = byteBuffer.asIntBuffer();
        final float[] uv = new float[2];

        while (speedBuffer.hasRemaining()) {
            final float s = ParticleDataCombinerUtil.getNextFloatConvertingNaN(speedBuffer, DEFAULT_SPEED);
            final float d = ParticleDataCombinerUtil.getNextFloatConvertingNaN(directionBuffer, DEFAULT_DIRECTION);

            // getUV uses an angle of 270 minus the direction. Direction 0 with speed 10 gives U 0
            // and V -10, and direction 90 gives U -10 and V 0.
            ParticleDataCombinerUtil.getUV(d, s, uv);

            // encode U, V and speed as the RGB channels
            intBuffer.put(Color.argb(255, ColorUtil.normalizeValue(uv[0], minVelocity, velocityRange), ColorUtil.normalizeValue(uv[1], minVelocity, velocityRange), ColorUtil.normalizeValue(s, 0, maxVelocity)));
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
        // Only COMPLETE results are accepted; a missing or incomplete speed or direction tile
        // fails these checks instead of being combined.
        Preconditions.checkArgument(speedTileResult.getStatus() == TileResult.Status.COMPLETE, "cannot combine with speed not complete");

        // product type 9 = direction
        final TileResult<ByteBuffer> directionTileResult = data.get(9);
        Preconditions.checkArgument(directionTileResult != null, "cannot combine data without direction portion");
        Preconditions.checkArgument(directionTileResult.getStatus() == TileResult.Status.COMPLETE, "cannot combine with direction not complete");

        return combineSpeedDirection(speedTileResult, directionTileResult);
    }
}
