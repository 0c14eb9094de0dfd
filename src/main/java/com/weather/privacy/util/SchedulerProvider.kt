/*
 * Groups the four schedulers so callers can swap real threading for test threading.
 */
package com.weather.privacy.util

import io.reactivex.Scheduler

interface SchedulerProvider {
    val main: Scheduler
    val reload: Scheduler
    val io: Scheduler
    val computation: Scheduler
}
