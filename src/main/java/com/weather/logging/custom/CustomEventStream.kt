/*
 * Custom-event stream that stamps events with the frame calling into CustomEventApi.
 */
package com.weather.logging.custom

import com.weather.logging.Logging
import com.weather.logging.LoggingStream

class CustomEventStream : LoggingStream<CustomEvent>({ event -> Logging.readStackElement(CustomEventApi::class.java.canonicalName, null) })
