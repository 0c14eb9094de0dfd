/*
 * Models the forecast part of a timeline. The animation time sits a quarter of the way into the
 * valid times, and the play rate eases from the maximum at the start time down to the default at
 * the animation time.
 */
package com.valdara.android.radar.ui.map.data.time;

import java.util.List;

public class FutureTimeSectionData extends TimeSectionData {

    private static final float ACCELERATION_FRACTION = 0.25f;

    public FutureTimeSectionData(List<Long> validTimes, long defaultAnimationRate) {
        // With ten times the index is 2 (10 × 0.25 = 2.5, truncated).
        super(validTimes, defaultAnimationRate,
              validTimes.isEmpty() ? DEFAULT_TIMES_VALUE : validTimes.get(((int) (validTimes.size() * ACCELERATION_FRACTION))));
    }

    @Override
    public int calculateAcceleratedPlayRate(long frameTime) {
        // Fewer than four times give index 0, so the animation time equals the start time;
        // returning the default here avoids dividing by zero.
        if (animationTime == startTime) {
            return (int) defaultPlayRate;
        }
        float progressFraction = ((float) frameTime - startTime) / (animationTime - startTime);
        return (int) (defaultPlayRate + (MAX_PLAY_RATE - defaultPlayRate) * (1 - progressFraction));
    }

}
