/*
 * Text styler exposing its single text style as a one-element list.
 */
package com.valdara.android.radar.ui.layers.overlay

import android.content.Context

open class WeatherPointsTextFeatureStyler(context: Context) : DefaultWeatherPointsFeatureStyler(context) {
    val styles: List<Any>
        get() = listOf(textStyle)
}
