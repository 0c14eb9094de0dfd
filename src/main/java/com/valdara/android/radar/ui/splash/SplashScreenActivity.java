/*
 * Launch activity that sends the user to onboarding, the home screen or the sunset message,
 * finishing itself each time so that Back does not return to it. Before routing, it can gate the
 * launch on GDPR consent: conditionallyDisplayGdprOnboarding waits up to five seconds for the
 * privacy configuration. It then either starts the GDPR onboarding, with a follow-up intent marked
 * by the GDPR_ONBOARDED extra, or runs the supplied callback so the launch continues. A missing
 * privacy manager, a failed reload and a timeout each run the callback instead.
 */
package com.valdara.android.radar.ui.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.twc.radar.R;
import com.weather.privacy.manager.PrivacyManager;
import com.weather.privacy.ui.onboard.GdprOnboardingActivity;
import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjectors;
import com.valdara.android.radar.logging.LogUtils;
import com.valdara.android.radar.prefs.RadarPrefs;
import com.valdara.android.radar.privacy.PrivacyManagerWrapper;
import com.valdara.android.radar.ui.BasePresentedActivity;
import com.valdara.android.radar.ui.home.HomeActivity;
import com.valdara.android.radar.ui.home.SunsetMessageActivity;
import com.valdara.android.radar.ui.onboarding.GdprRadarOnboardingActivity;
import com.valdara.android.radar.ui.onboarding.OnboardingActivity;
import com.valdara.android.radar.ups.UpsAccountManager;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;
import javax.inject.Inject;

public class SplashScreenActivity extends BasePresentedActivity<SplashComponentsInjector>
        implements SplashScreenView {

    private static final String TAG = SplashScreenActivity.class.getCanonicalName();
    /**
     * Intent extra; if present, GDPR onboarding counts as done and is not checked again. It is the
     * key that the onboarding redirect below puts on its next intent.
     */
    private static final String GDPR_ONBOARDED = "DontCheckGdpr";

    @Inject
    SplashScreenPresenter presenter;

    @Inject
    PrivacyManagerWrapper privacyManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every creation, including when the GDPR back-out intent restarts this activity.
        UpsAccountManager.checkAndDeleteProfileIfNeeded(this);
    }

    @Nonnull
    @Override
    protected SplashComponentsInjector createComponentsInjector() {
        return DaggerSplashComponentsInjector.builder()
                .appComponentsInjector(ComponentsInjectors.injector(AppComponentsInjector.class))
                .build();
    }

    @Override
    protected void onInjectComponents(SplashComponentsInjector componentsInjector) {
        componentsInjector.inject(this);
    }

    @Override
    protected SplashScreenPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void showOnBoarding() {
        startActivity(getOnboardingIntent(SplashScreenActivity.this));
        finish();
    }

    @Override
    public void showHomeScreen() {
        startActivity(getHomeScreenIntent(SplashScreenActivity.this));
        finish();
    }

    @Override
    public void showSunsetScreen() {
        startActivity(new Intent(SplashScreenActivity.this, SunsetMessageActivity.class));
        finish();
    }

    private static Intent getHomeScreenIntent(Activity activity) {
        Intent intent = new Intent(activity, HomeActivity.class);
        // The same helper builds the home redirect after GDPR onboarding, so both paths carry this
        // flag.
        intent.putExtra("HomeScreenActivity.EXTRA_APP_LAUNCH", true);
        return intent;
    }

    private static Intent getOnboardingIntent(Activity activity) {
        return new Intent(activity, OnboardingActivity.class);
    }

    /**
     * Waits for the privacy configuration before deciding on GDPR onboarding. It subscribes to the
     * manager's reload signal with a five-second timeout; if the configuration is already present
     * at subscription, the decision is made right away and the subscription is disposed. Both
     * decision paths pass true for finishActivity, so this activity finishes when onboarding is
     * shown. On timeout the fallback only runs onComplete, and the observer receives no further
     * call.
     */
    @Override
    public void conditionallyDisplayGdprOnboarding(Runnable onComplete) {
        // used with a timeout to avoid delaying app load. If this is taking too long, skip it.
        try {
            // Captured because inside the anonymous observer below, this refers to the observer,
            // not the activity.
            final Activity activity = SplashScreenActivity.this;
            privacyManager.getPrivacyManager().observeOnReload()
                    .timeout(5, TimeUnit.SECONDS, observer -> onComplete.run())
                    .subscribe(new CompletableObserver() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // configuration may already be available, then no reload will come
                            try {
                                // When this is false nothing happens here, and the reload, an
                                // error or the timeout decides.
                                if (privacyManager.getPrivacyManager().isConfigAvailable()) {
                                    LogUtils.d(TAG, "Privacy manager configuration was available.");
                                    conditionallyDisplayGdprOnboarding(activity, privacyManager, true, onComplete);
                                    // Disposing after the decision stops a later reload completion
                                    // or the timeout from running the decision or onComplete a
                                    // second time.
                                    d.dispose();
                                }
                            } catch (PrivacyManagerWrapper.NoManagerException e) {
                                // Without a manager there is nothing to wait for, so the launch
                                // continues at once.
                                onComplete.run();
                            }
                        }

                        @Override
                        public void onComplete() {
                            LogUtils.d(TAG, "Privacy manager received configuration.");
                            conditionallyDisplayGdprOnboarding(activity, privacyManager, true, onComplete);
                        }

                        @Override
                        public void onError(Throwable e) {
                            LogUtils.d(TAG, "Privacy manager failed to receive configuration.");
                            // A failed reload is treated as no onboarding needed, so it never
                            // blocks the launch.
                            onComplete.run();
                        }
                    });
        } catch (PrivacyManagerWrapper.NoManagerException e) {
            // getPrivacyManager threw before subscribing, so no timeout is running and the
            // callback is the only way forward.
            onComplete.run();
        }
    }

    /**
     * Seeing if user has not yet accepted GDPR terms. If needed, the onboarding will be launched
     * here.
     *
     * @param activity             context
     * @param privacyManagerHolder holder of the privacy manager
     * @param finishActivity       Determines if the activity should finish when the onboarding is displayed.
     * @param onComplete           run when the onboarding is not displayed
     */
    public static void conditionallyDisplayGdprOnboarding(
            Activity activity,
            PrivacyManagerWrapper privacyManagerHolder,
            boolean finishActivity,
            Runnable onComplete) {
        // Read first because the GDPR_ONBOARDED extra on it is checked below.
        Intent intent = activity.getIntent();
        PrivacyManager privacyManager;
        try {
            privacyManager = privacyManagerHolder.getPrivacyManager();
        } catch (PrivacyManagerWrapper.NoManagerException e) {
            LogUtils.d(TAG, "Privacy onboarding was skipped: Failed to get PrivacyKit to conditionally display onboarding.", e);
            onComplete.run();
            return;
        }
        // The general requirement is checked first; the per-purpose checks below run only when it
        // holds.
        if (!privacyManager.isOnboardingRequired()) {
            LogUtils.d(TAG, "Privacy onboarding was skipped: Not required by PrivacyKit.");
            onComplete.run();
            return;
        }
        // if we're coming back from GDPR, don't check GDPR again
        if (intent.hasExtra(GDPR_ONBOARDED)) {
            // this was previously set, no need to check
            LogUtils.d(TAG,"Privacy onboarding was skipped: intent indicated privacy onboarding has already been done.");
            onComplete.run();
            return;
        }
        // One template per purpose that still needs consent, so the list holds zero, one or two
        // entries.
        List<GdprOnboardingActivity.PermissionViewTemplate> permissionTemplates
                = new ArrayList<>();
        // add ads
        if (privacyManager.isOnboardingRequired("advertising-apps-2")) {
            // The same purpose string is used for both the check and the template.
            permissionTemplates.add(PrivacyManagerWrapper.getAdsTemplate(
                    "advertising-apps-2", activity));
        }
        // add location
        if (privacyManager.isOnboardingRequired("location-apps-2")) {
            permissionTemplates.add(PrivacyManagerWrapper.getLocationTemplate(
                    "location-apps-2", activity));
        }
        if (permissionTemplates.size() > 0) { // this will be over 0 if either is needed
            // set up redirects
            Intent nextIntent;
            // if first launch, go to onboarding, otherwise go to the home screen
            if (RadarPrefs.getInstance(activity).getBoolean(RadarPrefs.Keys.IS_FIRST_LAUNCH,
                    true)) {
                // With no stored IS_FIRST_LAUNCH value the default true applies, so a fresh
                // install goes to onboarding after GDPR.
                nextIntent = getOnboardingIntent(activity);
            } else {
                nextIntent = getHomeScreenIntent(activity);
            }
            // mark that GDPR must not be checked again
            nextIntent.putExtra(GDPR_ONBOARDED, true);
            // Backing out of GDPR onboarding restarts this splash activity without the
            // GDPR_ONBOARDED extra, so the whole check runs again.
            Intent backOutIntent = new Intent(activity, SplashScreenActivity.class);
            // Example: on a first launch with both purposes required, the list has two templates
            // and the next intent is the onboarding screen carrying GDPR_ONBOARDED; the GDPR
            // onboarding intent carries both templates plus the next and back-out intents.
            activity.startActivity(
                    GdprOnboardingActivity.createIntent(
                            activity,
                            GdprRadarOnboardingActivity.class,
                            nextIntent,
                            backOutIntent,
                            permissionTemplates.toArray(
                                    new GdprOnboardingActivity.PermissionViewTemplate[0])));
            // onComplete is not run on this path; the GDPR flow takes over routing.
            if (finishActivity) {
                activity.finish();
            }
        } else {
            // Reached when onboarding is required in general but neither of the two purposes is,
            // so the launch continues normally.
            onComplete.run();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.splash_activity;
    }

}
