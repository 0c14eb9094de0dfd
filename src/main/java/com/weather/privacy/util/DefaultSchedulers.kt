/*
 * Supplies the app's RxJava schedulers for injection wherever a SchedulerProvider is needed.
 */
package com.weather.privacy.util

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executors
import javax.inject.Inject

class DefaultSchedulers @Inject constructor() : SchedulerProvider {
    override val main: Scheduler = AndroidSchedulers.mainThread()
    /**
     * Backed by its own single-thread executor, so tasks on reload run one at a time, in the order
     * they are submitted.
     */
    override val reload: Scheduler = Schedulers.from(Executors.newSingleThreadExecutor())
    override val io: Scheduler = Schedulers.io()
    override val computation: Scheduler = Schedulers.computation()
}
