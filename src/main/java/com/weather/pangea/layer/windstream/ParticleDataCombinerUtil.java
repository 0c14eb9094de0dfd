package com.weather.pangea.layer.windstream;

import com.weather.pangea.util.ColorUtil;

import java.nio.FloatBuffer;

/**
 * A utility class for common Particle Data Combiner methods.
 */
final class ParticleDataCombinerUtil
{
    private static final double FULL_CIRCLE = 360.;

    private static final double DEGREE_OFFSET = -90.;

    // prevent this from ever being instantiated
    private ParticleDataCombinerUtil()
    {
    }

    /**
     * This always consumes one float. NaN maps to defaultIfNaN; any other value is normalized over
     * minValue to minValue + span.
     */
    static int getNextEncodedValue(FloatBuffer buffer, float minValue, float span, int defaultIfNaN)
    {
        float t = buffer.get();
        return !Float.isNaN(t) ? ColorUtil.normalizeValue(t, minValue, span) : defaultIfNaN;
    }

    /**
     * This consumes exactly one value even when it is NaN, so buffers that are read in parallel
     * stay aligned.
     */
    static float getNextFloatConvertingNaN(FloatBuffer buffer, float replaceWithIfNaN)
    {
        float f = buffer.get();
        return Float.isNaN(f) ? replaceWithIfNaN : f;
    }

    /**
     * Sets the U and V in a UV components array.
     *
     * @param directionDeg a direction that indicates where a particle flows to
     * @param speed        the speed
     * @param components   an array where the components will be stored (u = [0]; v = [1])
     */
    static void getUV(float directionDeg, float speed, float[] components)
    {
        // The angle used is 270 minus the direction. For example, d=0 gives 270°, so u=0 and
        // v=-speed; d=90 gives 180°, so u=-speed and v=0.
        double offsetDeg = FULL_CIRCLE - directionDeg + DEGREE_OFFSET;
        double offsetRadians = Math.toRadians(offsetDeg);
        components[0] = (float)Math.cos(offsetRadians) * speed; // U
        components[1] = (float)Math.sin(offsetRadians) * speed; // V
    }
}
