package com.valdara.android.radar.ui.layers.sublayers

/**
 * Posted when requestTimes changed in one of LayerPair layers
 */
data class LayerPairTimesChangeEvent(val observedTimes: List<Long>, val futureTimes: List<Long>)
