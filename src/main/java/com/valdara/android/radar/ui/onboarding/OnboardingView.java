/*
 * Defines what the onboarding presenter asks of its screen: permission requests, location
 * education and search, a settings resolution, and moving to the next step or finishing.
 */
package com.valdara.android.radar.ui.onboarding;

import com.google.android.gms.common.api.Status;
import com.valdara.android.radar.ui.PresentedView;

public interface OnboardingView extends PresentedView {
    /**
     * The three request codes are distinct so that result callbacks can tell the requests apart.
     */
    int REQUEST_CODE_LOCATION_PERMISSION = 101;
    int REQUEST_CODE_CHECK_LOCATION_SETTINGS = 102;
    int REQUEST_CODE_SEARCH_LOCATION = 103;

    void requestPermissions(int requestCode, String... permissions);
    void showLocationEducation(int requestCode, String... permissions);
    void requestLocationSearch();
    void onShowNextScreen();
    void onOnboardingFinished();
    void startResolutionForResult(Status status, int requestCode);
}
