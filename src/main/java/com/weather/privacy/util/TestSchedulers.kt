/*
 * Uses trampoline for every scheduler, so Rx work runs on the calling thread and tests run
 * synchronously.
 */
package com.weather.privacy.util

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

class TestSchedulers : SchedulerProvider {
    override val main: Scheduler = Schedulers.trampoline()
    override val reload: Scheduler = Schedulers.trampoline()
    override val io: Scheduler = Schedulers.trampoline()
    override val computation: Scheduler = Schedulers.trampoline()
}
