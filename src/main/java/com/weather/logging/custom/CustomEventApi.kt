package com.weather.logging.custom

import com.weather.logging.LoggingAdapter

open class CustomEventApi {

    companion object {
        /**
         * Logcat tag used by LogcatCustomAdapter for every custom event.
         */
        val TAG: String = CustomEventApi::class.java.simpleName
    }

    /**
     * Each instance has its own stream, so adapters attach per instance.
     */
    private val stream = CustomEventStream()

    fun <T : CustomEvent> record(event: T) {
        this.publishEvent(event)
    }

    private fun publishEvent(event: CustomEvent) {
        stream.publishEvent(event)
    }

    /**
     * After this, recorded events queue in the stream instead of reaching the adapters, until
     * publishBuffer sends them on.
     */
    fun buffer() {
        stream.buffer();
    }

    fun publishBuffer() {
        stream.publishBuffer()
    }

    fun attach(adapter: LoggingAdapter<CustomEvent>) {
        stream.attach(adapter)
    }

    fun detach(adapter: LoggingAdapter<CustomEvent>) {
        stream.detach(adapter)
    }

    fun detach() {
        stream.detach()
    }

}
