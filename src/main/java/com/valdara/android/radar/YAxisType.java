package com.valdara.android.radar;

/**
 * The side of a chart on which its y axis labels are shown.
 */
public enum YAxisType {
    LEFT,
    RIGHT
}
