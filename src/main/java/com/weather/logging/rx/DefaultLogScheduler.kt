/*
 * Supplies each LogScheduler role from RxJava's standard schedulers, with ui mapped to the Android
 * main thread.
 */
package com.weather.logging.rx

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class DefaultLogScheduler : LogScheduler {
    override fun computation(): Scheduler = Schedulers.computation()

    override fun io(): Scheduler = Schedulers.io()

    override fun newThread(): Scheduler = Schedulers.newThread()

    /**
     * Trampoline queues work on the calling thread.
     */
    override fun trampoline(): Scheduler = Schedulers.trampoline()

    override fun ui(): Scheduler = AndroidSchedulers.mainThread()
}
