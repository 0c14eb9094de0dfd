package com.valdara.android.radar.ui.map;

/**
 * Defines time scope. The whole scope or biased to future or to past
 */
public enum TimeScope {

    /**
     * Declaration order fixes ordinal(), so reordering the constants changes ordinal-based
     * comparisons.
     */
    OBSERVED_PRODUCT,
    FUTURE_PRODUCT,
    ALL

}
