/*
 * Screen-side contract through which the full legend presenter displays its filtered legends.
 */
package com.valdara.android.radar.ui.legends.full;

import com.valdara.android.radar.app.settings.Units;
import com.valdara.android.radar.ui.FragmentPresentedView;
import com.valdara.android.radar.ui.legends.BaseLegend;

import java.util.List;

/**
 * View for {@link LegendFullFragment} and {@link LegendFullPresenter} classes.
 */

public interface LegendFullView extends FragmentPresentedView {

    /**
     * Receives legends already reduced to the enabled layers, plus the current units; the
     * presenter calls this on the main thread.
     */
    void showLegends(List<BaseLegend> legendList, Units units);
}
