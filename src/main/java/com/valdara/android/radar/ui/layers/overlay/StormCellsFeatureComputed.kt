/*
 * Holds one storm cell's computed track: its type, reversed bearing and start time, a 60-minute
 * cone, and arcs and label points at 15, 30, 45 and 60 minutes.
 */
package com.valdara.android.radar.ui.layers.overlay

import com.weather.pangea.geom.LatLng
import com.weather.pangea.geom.Polyline

class StormCellsFeatureComputed {
    lateinit var type: StormCellType
    var stormStartTime: Long?
    var bearing: Double
    lateinit var sixtyMinuteCone: Polyline
    lateinit var sixtyMinuteArc: Polyline
    lateinit var fortyFiveMinuteArc: Polyline
    lateinit var thirtyMinuteArc: Polyline
    lateinit var fifteenMinuteArc: Polyline
    lateinit var sixtyMinuteLabel: LatLng
    lateinit var fortyFiveMinuteLabel: LatLng
    lateinit var thirtyMinuteLabel: LatLng
    lateinit var fifteenMinuteLabel: LatLng

    /**
     * Only these two fields start with values; each lateinit field throws if it is read before
     * compute assigns it.
     */
    init {
        stormStartTime = 0L
        bearing = 0.0
    }
}
