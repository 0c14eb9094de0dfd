/*
 * Display contract the presenter drives with preformatted strings; it also inherits the centered
 * location title setter from CenteredLocationTitle.
 */
package com.valdara.android.radar.ui.featureinfo.hurricane;

import com.valdara.android.radar.ui.featureinfo.CenteredLocationTitle;

interface HurricaneInfoView extends CenteredLocationTitle {
    void setHurricaneName(String name);

    void setHurricaneStatus(String featureType, String time);

    /**
     * color is a color resource id, not a resolved color value.
     */
    void setHurricaneCode(String code, int color);

    void setHurricaneGust(String gust, String units);

    void setHurricaneWind(String wind, String units);

    void setHurricaneMoving(String direction, String distance, String units);
}
