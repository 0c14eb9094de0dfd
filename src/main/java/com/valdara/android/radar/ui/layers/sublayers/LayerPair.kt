/*
 * Keeps an observed layer and an optional future layer together on a PangeaMap and splits time
 * between them. After register() subscribes it to the bus, each LayerTimesChangedEvent for either
 * layer triggers three steps. It computes a boundary from the clock, the average request-time
 * spacing and the future layer's first start. It applies that boundary to both layers' time
 * ranges. It then posts a LayerPairTimesChangeEvent with the observed start times and only the
 * future starts after them.
 */
package com.valdara.android.radar.ui.layers.sublayers

import com.weather.pangea.dal.RequestTime
import com.weather.pangea.event.LayerTimesChangedEvent
import com.weather.pangea.layer.Layer
import com.weather.pangea.map.PangeaMap
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.math.min

/**
 * Holds pair of 'linked' layers: observed and future. If only one layer present, it should be observed.
 * Manages requestTime modification for conjunction of these layers.
 */
class LayerPair(val observedLayer: Layer?,
                val futureLayer: Layer? = null,
                val bus: EventBus) {

    constructor(layer: Layer?, bus: EventBus) : this(layer, null, bus)

    private val layers = listOfNotNull(observedLayer, futureLayer)
    var registeredWithBus = false

    fun addToMap(pangeaMap: PangeaMap) {
        layers.forEach { pangeaMap.addLayer(it) }
    }

    fun removeFromMap(pangeaMap: PangeaMap) {
        layers.forEach { pangeaMap.removeLayer(it) }
    }

    /**
     * @return number of arranged layers
     */
    fun arrangeTo(pangeaMap: PangeaMap, index: Int) = layers.mapIndexed { i, layer ->
        pangeaMap.arrangeLayer(layer.id, index + i)
    }.size

    fun register() {
        registeredWithBus = true
        bus.register(this)
    }

    fun unregister() {
        // The flag makes repeated or unmatched unregister calls do nothing.
        if (registeredWithBus) {
            bus.unregister(this)
            registeredWithBus = false
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLayerTimesChangeEvent(event: LayerTimesChangedEvent) {
        if (layers.contains(event.layer)) {
            updateTimeRanges()
            // Times are read after updateTimeRanges, so the event reflects the new ranges.
            bus.post(LayerPairTimesChangeEvent(getValidTimes(observedLayer), getFutureTimes()))
        }
    }

    private fun getFutureTimes(): List<Long> {
        // With no observed times, MIN_VALUE keeps every future time.
        val lastObservedTime = getValidTimes(observedLayer).lastOrNull() ?: Long.MIN_VALUE
        return getValidTimes(futureLayer).filter { it > lastObservedTime }
    }

    private fun updateTimeRanges() {
        val averageGap = getAverageGap()
        val currentTime = System.currentTimeMillis()

        val firstFutureTime = futureLayer?.requestTimes?.firstOrNull()?.start ?: Long.MAX_VALUE
        //move limit for observed layer just above current time if difference with following layer are less than average gap
        val limit = min(currentTime + averageGap, firstFutureTime)
        observedLayer?.modifyTimeRange(Long.MIN_VALUE, limit)
        // The observed range ends at limit and the future range starts at limit+1.
        futureLayer?.modifyTimeRange(limit + 1L, Long.MAX_VALUE)
    }

    private fun getAverageGap(): Long {
        // Uses the observed layer if present, otherwise the future layer.
        val layer = layers.firstOrNull() ?: return 0L
        val requestTimes = layer.requestTimes
        if (requestTimes.size < 2) {
            return 0L
        }
        // The summed differences equal last start minus first start, divided with integer
        // truncation.
        return requestTimes.foldIndexed(0L) { i: Int, out: Long, requestTime: RequestTime ->
            if (i < requestTimes.size - 1) out + requestTimes[i + 1].start - requestTime.start
            else out
        } / (requestTimes.size - 1)
    }

    private fun getValidTimes(layer: Layer?): List<Long> {
        return layer?.requestTimes?.map { requestTime -> requestTime.start } ?: emptyList();
    }

}
