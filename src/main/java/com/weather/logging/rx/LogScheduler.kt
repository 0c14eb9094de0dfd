/*
 * Names the RxJava schedulers that logging code asks for by role.
 */
package com.weather.logging.rx

import io.reactivex.Scheduler

interface LogScheduler {
    fun computation(): Scheduler
    fun io(): Scheduler
    fun newThread(): Scheduler
    fun trampoline(): Scheduler
    fun ui(): Scheduler
}
