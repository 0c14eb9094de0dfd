/*
 * Holds the map style picked on the map style onboarding step and reports it to the base presenter
 * as that step's data, tagged with the MAP_STYLE screen.
 */
package com.valdara.android.radar.ui.onboarding;

import com.valdara.android.radar.logging.LogUtils;
import com.valdara.android.radar.ui.map.MapStyleUtils;

public class OnboardingMapStylePresenter
        extends BaseOnboardingPresenter<OnboardingMapStyleView, OnboardingComponentsInjector>
        implements OnboardingFragmentPresenter<OnboardingMapStyleView, OnboardingComponentsInjector> {

    /**
     * Null until setMapStyle runs; until then getOnboardingData returns null.
     */
    private MapStyleUtils.MapStyle mapStyle;

    public void setMapStyle(MapStyleUtils.MapStyle mapStyle){
        LogUtils.d(tag, "setMapStyle :: mapStyle = " + mapStyle);
        this.mapStyle = mapStyle;
    }

    @Override
    protected void onInjectComponents(OnboardingComponentsInjector componentsInjector) {
        componentsInjector.inject(this);
    }

    @Override
    protected OnboardingScreens getInitiator() {
        return OnboardingScreens.MAP_STYLE;
    }

    @Override
    protected Object getOnboardingData() {
        return mapStyle;
    }
}
