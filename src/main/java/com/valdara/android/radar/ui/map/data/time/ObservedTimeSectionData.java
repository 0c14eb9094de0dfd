/*
 * Models the observed part of a timeline. The animation time sits about 40% of the list before the
 * last valid time, and the play rate climbs from the default there to the maximum at the end time.
 */
package com.valdara.android.radar.ui.map.data.time;

import java.util.List;

public class ObservedTimeSectionData extends TimeSectionData {

    private static final float DECELERATION_FRACTION = 0.4f;

    public ObservedTimeSectionData(List<Long> validTimes, long defaultAnimationRate) {
        // With ten times the index is 10 − 1 − 4 = 5.
        super(validTimes, defaultAnimationRate,
              validTimes.isEmpty() ? DEFAULT_TIMES_VALUE : validTimes
                      .get((int) (validTimes.size() - 1 - validTimes.size() * DECELERATION_FRACTION)));
    }

    @Override
    public int calculateAcceleratedPlayRate(long frameTime) {
        float progressFraction = ((float) (frameTime - animationTime)) / (endTime - animationTime);
        return (int) (defaultPlayRate + playRateInterval * progressFraction);
    }

}
