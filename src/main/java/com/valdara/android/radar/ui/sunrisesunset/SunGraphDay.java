/*
 * Value holder for one graphed day: the previous night, day and next night sections, plus the
 * current-time point and its Date. Fields are set once in the constructor, no method changes them,
 * and the getters return the stored objects themselves.
 */
package com.valdara.android.radar.ui.sunrisesunset;

import java.util.Date;

class SunGraphDay {
    private final SunGraphDaySection prevNight;
    private final SunGraphDaySection day;
    private final SunGraphDaySection nextNight;
    private final SunGraphPoint now;
    private Date nowTime;

    SunGraphDay(SunGraphDaySection prevNight,
                SunGraphDaySection day,
                SunGraphDaySection nextNight,
                SunGraphPoint now,
                Date nowTime) {
        this.prevNight = prevNight;
        this.day = day;
        this.nextNight = nextNight;
        this.now = now;
        this.nowTime = nowTime;
    }

    SunGraphDaySection getPrevNight() {
        return prevNight;
    }

    SunGraphDaySection getDay() {
        return day;
    }

    SunGraphDaySection getNextNight() {
        return nextNight;
    }

    SunGraphPoint getNow() {
        return now;
    }

    Date getNowTime() {
        return nowTime;
    }
}
