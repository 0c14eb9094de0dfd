/*
 * Reads typed values from a feature property map and returns the given default when the key is
 * absent or the value has the wrong type. Numeric getters accept any Number and convert it, so a
 * Double of 2.7 read through getInt yields 2.
 */
package com.valdara.android.radar.ui.layers.overlay

internal object PropertiesUtil {

    fun getDouble(properties: Map<String, Any>, key: String, defaultValue: Double): Double {
        return (properties[key] as? Number)?.toDouble() ?: defaultValue
    }

    fun getFloat(properties: Map<String, Any>, key: String, defaultValue: Float): Float {
        return (properties[key] as? Number)?.toFloat() ?: defaultValue
    }

    fun getInt(properties: Map<String, Any>, key: String, defaultValue: Int): Int {
        return (properties[key] as? Number)?.toInt() ?: defaultValue
    }

    fun getString(properties: Map<String, Any>, key: String, defaultValue: String): String {
        return (properties[key] as? String) ?: defaultValue
    }

    fun getLong(properties: Map<String, Any>, key: String, defaultValue: Long): Long {
        return (properties[key] as? Number)?.toLong() ?: defaultValue
    }

}
