package com.weather.pangea.animation;

import javax.annotation.Nullable;

/**
 * Class containing basic data for a frame: its time and its index.
 */
public class FrameData {

    private final long time;
    private final int index;

    public FrameData(final long time, final int index) {
        this.time = time;
        this.index = index;
    }

    /**
     * Equal only when both time and index match. The getClass check means a subclass instance
     * never equals a FrameData.
     */
    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !getClass().equals(o.getClass())) {
            return false;
        }

        FrameData that = (FrameData) o;

        if (time != that.time) {
            return false;
        }
        if (index != that.index) {
            return false;
        }
        return true;
    }

    /**
     * @return frame index.
     */
    public int getIndex() {
        return index;
    }

    /**
     * @return long representation of the frame time associated with this frame data
     */
    public long getTime(){
        return time;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit time into 32 bits, then mixes in the index. For example, time 1 and
        // index 2 give 31 * 1 + 2 = 33.
        int result = (int) (time ^ (time >>> 32));
        result = 31 * result + index;
        return result;
    }

    @Override
    public String toString() {
        return "FrameData{" +
                "time=" + time +
                ", index=" + index +
                '}';
    }
}
