package com.weather.pangea.dal.internal;

/**
 * Utility methods for product information.
 */
public final class ProductInfoUtil {
    /**
     * Validity is refresh rate × 2.5.
     */
    private static final double VALIDITY_REFRESH_RATE_FACTOR = 2.5;

    private ProductInfoUtil() {
    }

    /**
     * Determines the validity duration for a product using the refresh rate. The validity will be the refresh rate
     * multiplied by a constant factor of 2.5.
     *
     * @param refreshRate
     *            The refresh rate, given in milliseconds.
     * @return The validity equal to 2.5 times the refresh rate or -1 if the refresh rate is not greater than zero,
     *         given in milliseconds.
     */
    public static long calculateValidityFromRefreshRate(long refreshRate) {
        // For example, 60000 ms gives 150000, and 3 gives 7.5, which rounds to 8. Zero or a
        // negative rate gives -1. Very large rates saturate at Long.MAX_VALUE.
        return refreshRate <= 0 ? -1 : Math.round(refreshRate * VALIDITY_REFRESH_RATE_FACTOR);
    }
}
