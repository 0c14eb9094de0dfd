package com.valdara.android.radar.ui.layers.overlay

//Extracts precipitation accumulation from the properties
//using 15 min forecast data for the hours ahead
class WeatherPointsFcstRainAccumulationComputer : WeatherPointsComputer() {

    private val fcstKey = "fcst"

    private val precipAccumulationKey = "precipAccumulation"

    private val defaultForecastHours = 6 //6 hours ahead

    private val defaultForecast15MinItems = 4 * defaultForecastHours

    override fun getFilledComputedArray(properties: Map<String, Any>): List<String> {
        val computedData = ArrayList<String>(1)
        val listOfValues = ArrayList<Double>()
        //get precipAccumulation prop for every item
        if (properties[fcstKey] is ArrayList<*>) {
            val forecastInfo = properties[fcstKey] as ArrayList<Any>
            // Reads at most the first 24 quarter-hour items. Each must hold a numeric
            // precipAccumulation or the cast throws.
            for (index in 0..minOf(defaultForecast15MinItems, forecastInfo.size) - 1) {
                val item = forecastInfo[index] as HashMap<Any, Any>
                listOfValues.add((item[precipAccumulationKey] as Number).toDouble())
            }
        }

        //calculate sums
        if (listOfValues.isNotEmpty()) {
            var averageSum = 0.0
            // Walks the values in hour slices of four. The last slice may be shorter.
            for (i in 0..listOfValues.size - 1 step 4) {
                var slice = 0.0
                var quarter = 0
                // sum the values of the hour slice
                while (quarter < 4) {
                    if (i + quarter >= listOfValues.size) {
                        break
                    }
                    slice += listOfValues[i + quarter++]
                }
                // Adds the slice's sum divided by its item count. For example, a full hour
                // of four values at 0.4 adds 0.4.
                averageSum += (slice / quarter)
            }
            // With no forecast items, nothing is added and the list stays empty.
            computedData.add(averageSum.toString())
        }
        return computedData
    }
}
