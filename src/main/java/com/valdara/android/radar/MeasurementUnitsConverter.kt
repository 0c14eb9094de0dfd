package com.valdara.android.radar

import kotlin.math.roundToInt

/**
 * Conversions between the English and metric measurement units that the map, the legends and the
 * info screens show. Speeds in whole units are rounded to the nearest whole unit.
 */
object MeasurementUnitsConverter {

    private const val KM_PER_MILE = 1.609344
    private const val MM_PER_INCH = 25.4

    @JvmStatic
    fun mphToKph(mph: Int): Int = (mph * KM_PER_MILE).roundToInt()

    @JvmStatic
    fun msToKmH(metersPerSecond: Double): Double = metersPerSecond * 3.6

    @JvmStatic
    fun msToMPH(metersPerSecond: Double): Double = metersPerSecond * 3.6 / KM_PER_MILE

    @JvmStatic
    fun inchesToMm(inches: Double): Double = inches * MM_PER_INCH

    @JvmStatic
    fun inchesToCentimeters(inches: Double): Double = inches * MM_PER_INCH / 10

    @JvmStatic
    fun fahrenheitToCelsius(fahrenheit: Double): Double = (fahrenheit - 32) * 5 / 9
}
