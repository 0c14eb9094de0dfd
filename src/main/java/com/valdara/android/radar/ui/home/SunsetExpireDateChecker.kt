/*
 * Reports whether now is past a fixed cutoff day; the hour, minute and second come from the
 * current time.
 */
package com.valdara.android.radar.ui.home

import java.util.Calendar

object SunsetExpireDateChecker {

    fun isExpired(): Boolean {
        val calCheck = Calendar.getInstance()
        calCheck.set(Calendar.MONTH, Calendar.JUNE)
        calCheck.set(Calendar.DAY_OF_MONTH, 30)
        calCheck.set(Calendar.YEAR, 2021)
        return Calendar.getInstance().timeInMillis > calCheck.timeInMillis
    }
}
