/*
 * Drives the splash screen: after the activity resumes it waits one second, then routes the view
 * to the sunset screen, onboarding or home. The delay runs on a Handler tied to the thread that
 * constructed the presenter, and onDestroy removes the pending callback so no routing happens
 * after teardown.
 */
package com.valdara.android.radar.ui.splash;

import android.os.Bundle;
import android.os.Handler;

import com.valdara.android.radar.prefs.RadarPrefs;
import com.valdara.android.radar.ui.ActivityPresenter;
import com.valdara.android.radar.ui.BaseActivityPresenter;
import com.valdara.android.radar.ui.home.SunsetExpireDateChecker;

import java.util.concurrent.TimeUnit;

/**
 * Presenter for {@linkplain SplashScreenView}.
 */
public class SplashScreenPresenter
        extends BaseActivityPresenter<SplashScreenView, SplashComponentsInjector>
        implements ActivityPresenter<SplashScreenView, SplashComponentsInjector> {
    private static final long SHOW_SPLASH_SCREEN_MILLIS = TimeUnit.SECONDS.toMillis(1);

    private final Handler handler = new Handler();
    /**
     * Kept as one instance so that removeCallbacks in onDestroy matches the object posted in
     * onPostResume; a fresh method reference would not match.
     */
    private final Runnable checkFirstLaunchRunnable = this::checkFirstLaunch;

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
    }

    public SplashScreenPresenter() {
    }

    private void checkFirstLaunch() {
        // An expired sunset date skips the GDPR step entirely.
        if (!SunsetExpireDateChecker.INSTANCE.isExpired()) {
            getView().conditionallyDisplayGdprOnboarding(
                    () -> {
                        // A missing key reads as true, so a first run with no stored preference
                        // goes to onboarding.
                        boolean isFirstLaunch = RadarPrefs.getInstance(getContext())
                                .getBoolean(RadarPrefs.Keys.IS_FIRST_LAUNCH, true);
                        if (isFirstLaunch) {
                            getView().showOnBoarding();
                        } else {
                            getView().showHomeScreen();
                        }
                    });
        } else {
            getView().showSunsetScreen();
        }
    }

    @Override
    public void onPostResume() {
        super.onPostResume();

        handler.postDelayed(checkFirstLaunchRunnable, SHOW_SPLASH_SCREEN_MILLIS);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(checkFirstLaunchRunnable);
        super.onDestroy();
    }

    @Override
    protected void onInjectComponents(SplashComponentsInjector injector) {
        injector.inject(this);
    }
}
