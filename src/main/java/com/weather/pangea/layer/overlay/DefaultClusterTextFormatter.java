package com.weather.pangea.layer.overlay;

/**
 * Default text formatter for cluster count labels. Will be in charge of selecting the text format to apply depending
 * on the number of elements
 */
class DefaultClusterTextFormatter {
    private static final int DEFAULT_NUMBERS_OF_CHARS = 3;
    private static final double K_DOT_FORMAT_BORDER = 1000d;
    private static final double K_FORMAT_BORDER = 10000d;
    private static final double E_FORMAT_BORDER = 99500D;

    /**
     * Whether the value lies in [lower, upper).
     */
    private boolean betweenExclusiveRight(double value, double lower, double upper) {
        // Double.compare yields -1, 0 or 1. Inside [lower, upper) the left side is 0 or 1 and the
        // right is -1. At value == upper the first test still passes, 1 > 0, so the second test
        // excludes it. For example, 10000 is not in [1000, 10000).
        return Double.compare(value, lower) > Double.compare(value, upper) && Double.compare(value, upper) != 0;
    }

    /**
     * Provide a {@link ClusterTextFormat} definition associated with provided value. The logic followed to select the
     * format is as follows:
     * <ul>
     * <li>Values below 1000 are written as they are, so this case will never happen</li>
     * <li>For values from 1000 (inclusive) up to 10000 then we will apply {@link ClusterTextFormat#K_DOT_FORMAT}</li>
     * <li>For values from 10000 (inclusive) up to 99500 then we will apply {@link ClusterTextFormat#K_FORMAT}</li>
     * <li>For values from 99500 (inclusive) on we will apply {@link ClusterTextFormat#E_FORMAT} to write using
     * scientific notation</li>
     * </ul>
     *
     * @param rawSize Raw value to interpret the value and select the proper format
     */
    private ClusterTextFormat getClusterTextFormat(double rawSize) {
        if (betweenExclusiveRight(rawSize, K_DOT_FORMAT_BORDER, K_FORMAT_BORDER)) {
            return ClusterTextFormat.K_DOT_FORMAT;
        }
        if (betweenExclusiveRight(rawSize, K_FORMAT_BORDER, E_FORMAT_BORDER)) {
            return ClusterTextFormat.K_FORMAT;
        }
        // Anything outside the two ranges falls through to scientific notation. For example,
        // 123456 becomes "1e5".
        return ClusterTextFormat.E_FORMAT;
    }

    /**
     * Format this provided raw size to the most adaptive format using the available formats, to have a concise format
     * for readability being able to show a wider range of numbers
     *
     * @param rawSize Count of elements that should be formatted for the cluster marker
     * @return Formatted value for the given count of elements, using different formats depending on size
     */
    String format(long rawSize) {
        String result;
        String rawSizeAsString = String.valueOf(rawSize);
        // Up to three characters are shown unchanged. Counts from 1000 upwards are shortened.
        if (rawSizeAsString.length() <= DEFAULT_NUMBERS_OF_CHARS) {
            result = rawSizeAsString;
        } else {
            double rawSizeAsDouble = rawSize;
            ClusterTextFormat clusterTextFormat = getClusterTextFormat(rawSizeAsDouble);
            result = clusterTextFormat.format(rawSizeAsDouble);
        }
        return result;
    }

}
