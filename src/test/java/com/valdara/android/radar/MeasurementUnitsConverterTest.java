/*
 * Checks the English-to-metric conversions at known points: -40 °F is -40 °C, 32 °F is 0 °C, an
 * inch is 25.4 mm or 2.54 cm, and 10 m/s is 36 km/h or about 22.369 mph.
 */
package com.valdara.android.radar;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The unit conversions that the map, legends and info screens show metric values with.
 */
public class MeasurementUnitsConverterTest {

    @Test
    public void convertsEnglishToMetricValues() {
        // 10 mph is about 16.09 km/h, and the int result keeps the whole 16.
        assertEquals(16, MeasurementUnitsConverter.mphToKph(10));
        assertEquals(-40.0, MeasurementUnitsConverter.fahrenheitToCelsius(-40), 1e-9);
        assertEquals(0.0, MeasurementUnitsConverter.fahrenheitToCelsius(32), 1e-9);
        assertEquals(25.4, MeasurementUnitsConverter.inchesToMm(1), 1e-9);
        assertEquals(2.54, MeasurementUnitsConverter.inchesToCentimeters(1), 1e-9);
        assertEquals(36.0, MeasurementUnitsConverter.msToKmH(10), 1e-9);
        assertEquals(22.369, MeasurementUnitsConverter.msToMPH(10), 1e-3);
    }
}
