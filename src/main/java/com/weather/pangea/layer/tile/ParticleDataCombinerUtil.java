package com.weather.pangea.layer.tile;

import com.weather.pangea.util.ColorUtil;

import java.nio.FloatBuffer;

import javax.annotation.concurrent.ThreadSafe;

/**
 * Only static helpers, but a FloatBuffer passed in must not be shared across threads.
 */
@ThreadSafe
final class ParticleDataCombinerUtil {

    private static final double FULL_CIRCLE = 360.0;
    private static final double DEGREE_OFFSET = -90.0;

    private ParticleDataCombinerUtil() {
    }

    /**
     * Reads one float and advances the buffer's position, throwing BufferUnderflowException when
     * nothing remains; NaN maps to outOfBoundsValue.
     */
    static int getNextEncodedValue(final FloatBuffer buff, final float min, final float max, final int outOfBoundsValue) {

        final float curVal = buff.get();

        return Float.isNaN(curVal) ? outOfBoundsValue : ColorUtil.normalizeValue(curVal, min, max);
    }

    static float getNextFloatConvertingNaN(final FloatBuffer buff, final float outOfBoundsValue) {
        final float curVal = buff.get();

        return Float.isNaN(curVal) ? outOfBoundsValue : curVal;
    }

    /**
     * Create a UV vector for the provided speed and direction.
     *
     * @param direction direction or angle, in degrees
     * @param speed speed or vector length
     * @param uv float array representing U and V (this will be used as output)
     */
    static void getUV(final float direction, final float speed, final float[] uv) {
        // The angle is 270 minus direction, in degrees. For example, direction 0 with speed 10
        // gives uv (0, -10), and direction 90 gives (-10, 0). uv must hold at least two elements.
        final double radAnglePrecalc = FULL_CIRCLE - direction + DEGREE_OFFSET;
        final double angle = Math.toRadians(radAnglePrecalc);
        uv[0] = (float) Math.cos(angle) * speed;
        uv[1] = (float) Math.sin(angle) * speed;
    }
}
