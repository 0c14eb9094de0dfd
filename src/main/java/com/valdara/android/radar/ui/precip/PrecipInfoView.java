/*
 * Display contract that PrecipInfoPresenter drives. A render calls setMaxBarIndex, then
 * addAndUpdateBar once per position from 0 upward, then setToFirstEventPosition. showLoading is
 * followed by hideLoading and, on failure, by showNoConnection or onError.
 */
package com.valdara.android.radar.ui.precip;

import com.valdara.android.radar.app.settings.PrecipUnits;
import com.valdara.android.radar.ui.ActivityPresentedView;

public interface PrecipInfoView extends ActivityPresentedView {

    void addAndUpdateBar(
            int pos, int type, float height, Double rate, String label,
            PrecipUnits unit);

    void setMaxBarIndex(int maxBarIndex);

    void setToFirstEventPosition(int i, String shortPhrase);

    void showShortCondition(String shortPhrase);

    void showLongCondition(String long_condition);

    void showLoading();

    void hideLoading();

    void showNoConnection();

    void onError();

    void showRainSnowAccum(Double precipAccum, Double snowAccum, PrecipUnits precipUnits);

    void showNeedleContent(int barNumber);

    void showLocationName(String locationName);

    void showNoLocationName();
}
