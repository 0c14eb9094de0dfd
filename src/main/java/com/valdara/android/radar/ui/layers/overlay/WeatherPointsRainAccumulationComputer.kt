/*
 * Returns the precip24hour property as a one-element list holding its string form, or "--" when
 * the key is absent. A key that is present with a null value yields "null".
 */
package com.valdara.android.radar.ui.layers.overlay

//Extracts data from properties for 24 hours
//using day weather data
class WeatherPointsRainAccumulationComputer : WeatherPointsComputer() {

    private val precip24HourKey = "precip24hour"

    override fun getFilledComputedArray(properties: Map<String, Any>): List<String> {
        val computedData = ArrayList<String>(1)

        if (properties.containsKey(precip24HourKey)) {
            computedData.add("${properties[precip24HourKey]}")
        } else {
            computedData.add(WeatherPointsComputer.UNDEFINED_VALUE)
        }
        return computedData
    }
}
