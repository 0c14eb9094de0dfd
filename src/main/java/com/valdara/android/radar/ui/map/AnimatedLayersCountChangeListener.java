/*
 * Callback given the new count whenever the number of animated layers changes.
 */
package com.valdara.android.radar.ui.map;

public interface AnimatedLayersCountChangeListener {
    void onAnimatedLayersCountChanged(int count);
}
