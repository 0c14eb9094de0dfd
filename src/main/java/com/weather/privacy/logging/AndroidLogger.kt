/*
 * Forwards each KitLogger call to the matching android.util.Log level with the same tag, message
 * and error.
 */
package com.weather.privacy.logging

import android.util.Log

/**
 * Writes to the Android log.
 */
class AndroidLogger : KitLogger {
    override fun d(tag: String, message: String) {
        Log.d(tag, message)
    }

    /**
     * The error may be null, and it is passed on to Log as it is.
     */
    override fun d(tag: String, message: String, error: Throwable?) {
        Log.d(tag, message, error)
    }

    override fun i(tag: String, message: String) {
        Log.i(tag, message)
    }

    override fun w(tag: String, message: String) {
        Log.w(tag, message)
    }

    override fun e(tag: String, message: String, error: Throwable?) {
        Log.e(tag, message, error)
    }
}
