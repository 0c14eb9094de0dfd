/*
 * Picks the obs or fcst entry whose validTimeEpoch lies nearest the current time in seconds, and
 * returns that entry's values for the given keys as strings, one per key in order.
 */
package com.valdara.android.radar.ui.layers.overlay

class WeatherPointsDefaultComputer(vararg keys: String) : WeatherPointsComputer() {

    companion object {

        private const val OBS_KEY = "obs"

        private const val FCST_KEY = "fcst"

        private const val VALID_TIME_EPOCH_KEY = "validTimeEpoch"
    }

    private val keys = keys

    override fun getFilledComputedArray(properties: Map<String, Any>): List<String> {
        val currentTimeSeconds = System.currentTimeMillis() / 1000
        val observations = ArrayList<Any>()
        if (properties[OBS_KEY] is ArrayList<*>) {
            observations.addAll(properties[OBS_KEY] as ArrayList<Any>)
        }
        if (properties[FCST_KEY] is ArrayList<*>) {
            observations.addAll(properties[FCST_KEY] as ArrayList<Any>)
        }
        var minVTEpochDiff = Long.MAX_VALUE
        var bestObs: HashMap<Any, Any>? = null
        for (obs in observations) {
            val hashMapObs = obs as HashMap<Any, Any>
            val vte = hashMapObs[VALID_TIME_EPOCH_KEY]
            val vteDiff = Math.abs(currentTimeSeconds - (vte as Int)).toLong()
            // The strict comparison keeps the first of equal distances, so obs entries win ties.
            // With now at 1000, entries at 900 and 1050 differ by 100 and 50, so 1050 is chosen.
            if (minVTEpochDiff > vteDiff) {
                minVTEpochDiff = vteDiff
                bestObs = hashMapObs
            }
        }
        val computedData = ArrayList<String>(keys.size)
        for (key in keys) {
            // With no entries every key gets "--", and a key missing from the chosen entry gives
            // "null".
            computedData.add(if (bestObs == null) WeatherPointsComputer.UNDEFINED_VALUE else bestObs[key].toString())
        }
        return computedData
    }
}
