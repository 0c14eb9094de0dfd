/*
 * Turns a point's properties into a one-element list holding its snow24hour value as text; a
 * missing key yields "null".
 */
package com.valdara.android.radar.ui.layers.overlay

class WeatherPointsSnowDepthComputer: WeatherPointsComputer() {
    private val snowDepthKey = "snow24hour"

    override fun getFilledComputedArray(properties: Map<String, Any>): List<String> {
        val list = ArrayList<String>()
        list.add(properties[snowDepthKey].toString())
        return list
    }
}
