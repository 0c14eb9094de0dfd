package com.weather.sensorkit.sensors

import android.content.Context
import android.hardware.Sensor
import com.weather.sensorkit.sensors.events.BarometerEvent

/**
 * Pressure sensor that emits BarometerEvent values, each averaged from ten readings through the
 * BAROMETER factory.
 */
class BarometerSensor(context: Context) :
    AndroidSensor<BarometerEvent>(context, Sensor.TYPE_PRESSURE, BAROMETER)
