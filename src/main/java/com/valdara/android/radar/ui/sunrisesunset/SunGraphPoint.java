package com.valdara.android.radar.ui.sunrisesunset;

/**
 * One point of the sun curve: x in chart units of time, y from -1 (lowest) to 1 (highest).
 */
class SunGraphPoint {
    private final int x;
    private final double y;

    SunGraphPoint(int x, double y) {
        this.x = x;
        this.y = y;
    }

    int getX() {
        return x;
    }

    double getY() {
        return y;
    }
}
