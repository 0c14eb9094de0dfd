package com.weather.pangea.layer.overlay;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.regex.Pattern;

/**
 * All the different modes to render the cluster of features as a text, this class provides an adaptive way to format
 * the number of features into a concise text value for readability.
 */
enum ClusterTextFormat {

    /**
     * Divides by a thousand and keeps one decimal, rounded down. For example, 1500 becomes "1.5K"
     * and 9999 becomes "9.9K".
     */
    K_DOT_FORMAT {
        private static final String PATTERN = "#.0K";

        @Override
        String getPattern() {
            return PATTERN;
        }

        @Override
        double preProcessValue(double value) {
            return value / THOUSAND;
        }
    },

    /**
     * Divides by a thousand with no decimals, rounded down. For example, 10000 becomes "10K" and
     * 99499 becomes "99K".
     */
    K_FORMAT {
        private static final String PATTERN = "##K";

        @Override
        String getPattern() {
            return PATTERN;
        }

        @Override
        double preProcessValue(double value) {
            return value / THOUSAND;
        }
    },

    /**
     * One mantissa digit, rounded down. For example, 123456 first formats as "1E05".
     */
    E_FORMAT {
        private static final String PATTERN = "0E00";

        @Override
        String getPattern() {
            return PATTERN;
        }

        @Override
        String postProcessResult(String result) {
            // Removes "E0", or else a bare "E", and puts a lowercase e in its place. "1E05"
            // becomes "1e5" and "1E10" becomes "1e10".
            return E0_MATCHER.matcher(result).replaceFirst("e");
        }

    };

    private static final double THOUSAND = 1000D;
    /** Pattern that will remove the 0 in E0 text format to have a lower case 'e' like '1e2' */
    private static final Pattern E0_MATCHER = Pattern.compile("E0|E");

    /**
     * One instance per constant, reconfigured on every format call, so calls on the same constant
     * must not overlap.
     */
    private final DecimalFormat decimalFormat = new DecimalFormat();

    /**
     * Provide the text format pattern.
     */
    abstract String getPattern();

    /**
     * Pre-process the value before formatting the value. Default is not to modify original value
     */
    double preProcessValue(double value) {
        return value;
    }

    /**
     * Post-process the formatted value. Default is not to modify the format result
     */
    String postProcessResult(String result) {
        return result;
    }

    /**
     * Format the given double value into text using the follow process:
     * <ol>
     *     <li>Adjust the rounding mode to DOWN</li>
     *     <li>Apply this format's pattern</li>
     *     <li>Pre-process the value following the format specification</li>
     *     <li>Post-process the result to match the format's associated pattern</li>
     * </ol>
     */
    String format(double value) {
        // Rounding down keeps a label from overstating the count. For example, 9999 gives "9.9K",
        // not "10.0K".
        decimalFormat.setRoundingMode(RoundingMode.DOWN);
        decimalFormat.applyPattern(getPattern());
        return postProcessResult(decimalFormat.format(preProcessValue(value)));
    }

}
