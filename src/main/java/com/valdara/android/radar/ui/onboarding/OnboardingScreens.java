/*
 * Enumerates the onboarding steps, each tied to an analytics label and the Fragment class shown
 * for it. A step's fragment is built on demand by reflection. An event from a step is handed back
 * to its constant, which copies the event's payload into OnboardingPrefs. Only LOCATION, ALERTS
 * and MAP_STYLE store anything.
 */
package com.valdara.android.radar.ui.onboarding;

import androidx.fragment.app.Fragment;

import com.valdara.android.radar.ui.map.MapStyleUtils;

enum OnboardingScreens {
    INTRO("Onboarding Intro", OnboardingIntroFragment.class),
    LOCATION("Onboarding Location", OnboardingLocationFragment.class) {
        @Override
        public void setOnboardingPrefs(BaseOnboardingEvent event, OnboardingPrefs prefs) {
            super.setOnboardingPrefs(event, prefs);
            // The event's data must be a Boolean here or the cast throws ClassCastException;
            // ALERTS and MAP_STYLE follow the same pattern with their own types.
            prefs.setUseGPSLocation((Boolean) event.getData());
        }
    },
    ALERTS("Onboarding Alerts", OnboardingAlertsFragment.class) {
        @Override
        public void setOnboardingPrefs(BaseOnboardingEvent event, OnboardingPrefs prefs) {
            super.setOnboardingPrefs(event, prefs);
            prefs.setSendAlerts((Boolean) event.getData());
        }
    },
    MAP_STYLE("Onboarding Map Style", OnboardingMapStyleFragment.class) {
        @Override
        public void setOnboardingPrefs(BaseOnboardingEvent event, OnboardingPrefs prefs) {
            super.setOnboardingPrefs(event, prefs);
            prefs.setMapStyle((MapStyleUtils.MapStyle) event.getData());
        }
    },
    RADAR("Onboarding Radar", OnboardingRadarFragment.class),
    FORECAST("Onboarding Forecast", OnboardingForecastFragment.class);

    private final String analyticsName;
    private final Class<? extends Fragment> fragmentClass;

    OnboardingScreens(String analyticsName, Class<? extends Fragment> fragmentClass) {
        this.analyticsName = analyticsName;
        this.fragmentClass = fragmentClass;
    }

    public String getAnalyticsName() {
        return analyticsName;
    }

    /**
     * Class.newInstance needs an accessible no-argument constructor on the fragment class and
     * returns a new instance on every call.
     */
    public Fragment getFragment() throws IllegalAccessException, InstantiationException {
        return fragmentClass.newInstance();
    }

    /**
     * The base version ignores the event; the overriding constants call it first and then store
     * their value.
     */
    public void setOnboardingPrefs(BaseOnboardingEvent event, OnboardingPrefs prefs) {
        //do nothing
    }
}
