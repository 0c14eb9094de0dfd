/*
 * The two display states the presenter switches between: a plain legend label or a radar colour
 * palette.
 */
package com.valdara.android.radar.ui.legends.compact;

import com.valdara.android.radar.ui.FragmentPresentedView;

public interface LegendCompactView extends FragmentPresentedView {
  void showLegend();
  void showRadarLegend();
}
