/*
 * Display operations the presenter calls on a compact info screen. Each section has a show method
 * that takes prepared data or a ready-made string, and most have a no-data or hide counterpart.
 */
package com.valdara.android.radar.ui.compactinfo;

import com.valdara.android.radar.ui.FragmentPresentedView;

import javax.annotation.Nonnull;

interface BaseInfoView extends FragmentPresentedView {
    void showCurrentTempData(@Nonnull CurrentTempData data);

    void showFeelsLike(String feelsLike);

    void showNoCurrentTempData();

    /**
     * The presenter passes the number of alert event descriptions here.
     */
    void showAlertsNumber(int count);

    void showWWIRData(@Nonnull WWIRData data);

    void showAlertInfo(int color, String message);

    void showPrecipData(@Nonnull PrecipData precipData, String unitName);

    void showWindData(@Nonnull WindData windData);

    void showHumidity(String humidity);

    void showDewPoint(String dewPoint);

    void showUvIndex(String uvIndex);

    void showPressure(String pressure);

    void hideWWIR();

    void showNoPrecipData();

    void showNoWindData();
}
