/*
 * Calls the presenter makes on the screen: supply the style list, mark the saved style, and
 * rebuild for a new theme.
 */
package com.valdara.android.radar.ui.settings.map.style;

import com.valdara.android.radar.ui.ActivityPresentedView;
import com.valdara.android.radar.ui.map.MapStyleUtils;

interface MapStyleSettingsScreenView extends ActivityPresentedView{
    void setMapStyles(final MapStyleUtils.MapStyle[] mapStyles);
    void setCurrentMapStyles(final MapStyleUtils.MapStyle mapStyle);
    void updateTheme();
}
