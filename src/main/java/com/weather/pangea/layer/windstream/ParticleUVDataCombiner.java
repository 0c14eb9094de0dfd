/*
 * Packs paired u and v float grids into one ARGB int per sample. Alpha is fixed at 255, red and
 * green carry u and v scaled over minus to plus maxSpeed, and blue carries the speed magnitude
 * scaled over zero to maxSpeed. combineData takes the u tile from key 6 and the v tile from key 7,
 * and requires both to be present and COMPLETE. It then hands them to combineUV, which walks both
 * buffers in step and fills the output.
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

import static com.weather.pangea.dal.TileResult.Status.COMPLETE;
import static com.weather.pangea.internal.Preconditions.checkArgument;

/**
 * Used to combine u ,v data into ARGB pixels.
 */
public class ParticleUVDataCombiner implements DataCombiner {
    /**
     * Each packed pixel is one int, so the output needs four bytes per input sample.
     */
    private static final int BYTES_AS_INT = 4;

    private final float minVelocity;
    private final float velocityRange;
    private final float maxSpeed;

    public ParticleUVDataCombiner(final float maxSpeed) {
        checkArgument(maxSpeed > 0, "maxSpeed must be positive.");

        this.maxSpeed = maxSpeed;
        // Velocities are symmetric about zero: with maxSpeed 100, minVelocity is -100 and
        // velocityRange is 200.
        this.minVelocity = -maxSpeed;
        this.velocityRange = maxSpeed - minVelocity;
    }

    private ByteBuffer combineUV(final TileResult<ByteBuffer> uTileResult,
                                 final TileResult<ByteBuffer> vTileResult) {
        final FloatBuffer uBuffer = uTileResult.getTileData().asFloatBuffer();
        final FloatBuffer vBuffer = vTileResult.getTileData().asFloatBuffer();
        checkArgument(uBuffer.remaining() == vBuffer.remaining(),
                "Cannot combine U and V if they are different sizes");

        final ByteBuffer outputBytes = ByteBuffer.allocate(uBuffer.remaining() * BYTES_AS_INT);
        // Writing through the int view leaves outputBytes at position 0, so the caller gets the
        // whole buffer without a flip.
        final IntBuffer outputInts = outputBytes.asIntBuffer();
        while (uBuffer.hasRemaining()) {
            // NaN samples become 0 before encoding, and u is read before v on each pass, so the
            // two buffers stay aligned sample for sample.
            final float uValue = ParticleDataCombinerUtil.getNextFloatConvertingNaN(uBuffer, 0F);
            final float vValue = ParticleDataCombinerUtil.getNextFloatConvertingNaN(vBuffer, 0F);

            final int a = 255;
            final int r = ColorUtil.normalizeValue(uValue, minVelocity, velocityRange);
            final int g = ColorUtil.normalizeValue(vValue, minVelocity, velocityRange);
            // For u 3 and v 4 the speed is 5, and blue is normalized over 0 to maxSpeed rather
            // than over the signed velocity range.
            final float speed = (float) Math.sqrt(uValue * uValue + vValue * vValue);
            final int b = ColorUtil.normalizeValue(speed, 0, maxSpeed);

            outputInts.put(Color.argb(a, r, g, b));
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

        return combineUV(uResult, vResult);
    }
}
