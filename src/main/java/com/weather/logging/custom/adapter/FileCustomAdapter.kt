/*
 * Appends one UTF-8 line per accepted custom event to the file createFile returns, prefixed by the
 * current local time and the calling class and method.
 */
package com.weather.logging.custom.adapter

import android.util.Log
import com.weather.logging.Logging
import com.weather.logging.LoggingAdapter
import com.weather.logging.custom.CustomEvent
import com.weather.logging.log.adapter.FileLogAdapter
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStreamWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class FileCustomAdapter(
        override var isConsumable: (CustomEvent) -> Boolean = { event: CustomEvent -> Logging.isConsumable(event) },
        private val createFile: (CustomEvent) -> File) : LoggingAdapter<CustomEvent> {

    companion object {
        /**
         * Errors are logged under FileLogAdapter's simple name.
         */
        val TAG = FileLogAdapter::class.java.simpleName
    }

    override val needsStackTrace = true

    override fun consumeEach(event: CustomEvent) {
        val values = "${event.tableName} - ${event.values}"
        val stackElement = event.stackElement
        val clazz = if (stackElement != null) stackElement.className else ""
        val method = if (stackElement != null) stackElement.methodName else ""

        try {
            // Opens the file in append mode for every event; a failure here is caught below, and
            // use closes the writer afterwards.
            val writer = OutputStreamWriter(FileOutputStream(createFile(event), true), Charsets.UTF_8)

            writer.use {
                // For example: [14:03:07]: com.app.Main - onCreate - table - {key=value}.
                it.write("[${SimpleDateFormat("HH:mm:ss", Locale.US).format(Date())}]: $clazz - $method - $values\n")
                it.flush()
            }

        } catch (e: IOException) {
           // Write errors are only logged; the event is dropped and not retried.
           Log.e(TAG, e.localizedMessage, e)
        }
    }

}
