/*
 * Wraps the system clock in overridable instance methods, giving wall-clock milliseconds or
 * monotonic nanoseconds.
 */
package com.weather.pangea.animation;

/**
 * Class tasked with providing times.
 */
public class TimeProvider {

    public long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    public long getCurrentTimeNanos() {
        return System.nanoTime();
    }


}
