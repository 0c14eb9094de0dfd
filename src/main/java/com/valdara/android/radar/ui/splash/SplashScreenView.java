/*
 * Routing targets for the splash presenter, plus a hook that receives the callback to run when
 * allowed to proceed.
 */
package com.valdara.android.radar.ui.splash;

import com.valdara.android.radar.ui.ActivityPresentedView;

/**
 * Splash Screen view.
 */
public interface SplashScreenView extends ActivityPresentedView {
    void showOnBoarding();

    void showHomeScreen();

    void showSunsetScreen();

    void conditionallyDisplayGdprOnboarding(Runnable onAllowedProceed);
}
