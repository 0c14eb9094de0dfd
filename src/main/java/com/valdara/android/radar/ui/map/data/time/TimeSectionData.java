/*
 * Base for one section of an animation timeline. It copies the valid times, takes the first and
 * last as the section bounds, and keeps the animation time chosen by the subclass. It also holds
 * the default and maximum play rates, which subclasses interpolate between in
 * calculateAcceleratedPlayRate.
 */
package com.valdara.android.radar.ui.map.data.time;

import com.google.common.collect.ImmutableList;

import java.util.List;

public abstract class TimeSectionData {

    /**
     * Sentinel for the start, end and animation times when there are no valid times.
     */
    static final long DEFAULT_TIMES_VALUE = -1L;

    protected final long startTime;

    protected final long animationTime;

    protected final long endTime;

    protected final long defaultPlayRate;

    protected final long playRateInterval;

    private final List<Long> validTimes;

    static final int MAX_PLAY_RATE = 350;

    TimeSectionData(List<Long> validTimes, long defaultAnimationRate, long animationTime) {
        this.validTimes = ImmutableList.copyOf(validTimes);
        this.defaultPlayRate = defaultAnimationRate;
        this.animationTime = animationTime;
        if (validTimes.isEmpty()) {
            this.startTime = DEFAULT_TIMES_VALUE;
            this.endTime = DEFAULT_TIMES_VALUE;
        } else {
            this.startTime = validTimes.get(0);
            this.endTime = validTimes.get(validTimes.size() - 1);
        }
        // This is the gap between the maximum and the default rate; a default of 100 gives 250.
        this.playRateInterval = MAX_PLAY_RATE - defaultAnimationRate;
    }

    public boolean isAnimatable() {
        // At least two times are needed to animate, so an empty or single-entry list is not
        // animatable.
        return validTimes.size() > 1;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getAnimationTime() {
        return animationTime;
    }

    public abstract int calculateAcceleratedPlayRate(long frameTime);

}
