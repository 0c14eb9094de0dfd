package com.valdara.android.radar.privacy;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.twc.radar.R;
import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjectors;
import com.weather.privacy.manager.PrivacyManager;
import com.weather.privacy.ui.action.OnAboutAction;
import com.weather.privacy.ui.action.OnNextAction;
import com.weather.privacy.ui.action.OnSettingsAction;
import com.weather.privacy.ui.action.OnStatusCheck;
import com.weather.privacy.ui.action.OnViewedAction;
import com.weather.privacy.ui.onboard.GdprOnboardingActivity;
import com.weather.privacy.ui.onboard.GdprOnboardingStepView;

/**
 * Holds the app's privacy manager, which is null when the privacy kit could not be built.
 */
public class PrivacyManagerWrapper {

    @Nullable
    public final PrivacyManager privacyManager;

    public PrivacyManagerWrapper(@Nullable PrivacyManager privacyManager) {
        this.privacyManager = privacyManager;
    }

    /**
     * @throws NoManagerException when the app has no privacy manager
     */
    public PrivacyManager getPrivacyManager() throws NoManagerException {
        if (privacyManager == null) {
            throw new NoManagerException();
        }
        return privacyManager;
    }

    @Nullable
    public PrivacyManager getPrivacyManagerUnsafe() {
        return privacyManager;
    }

    /**
     * The wrapper that the app component hands out.
     */
    public static PrivacyManagerWrapper getInjectedWrapper() {
        PrivacyReceiver privacyReceiver = new PrivacyReceiver();
        ComponentsInjectors.injector(AppComponentsInjector.class).inject(privacyReceiver);
        return privacyReceiver.getPrivacyManager();
    }

    /**
     * The onboarding step that asks for the advertising purpose.
     */
    public static GdprOnboardingActivity.PermissionViewTemplate getAdsTemplate(String purposeId, Context context) {
        return getTemplate(purposeId, context, OnSettingsAction.getAdvertising(), OnStatusCheck.getAdvertising());
    }

    /**
     * The onboarding step that asks for the location purpose.
     */
    public static GdprOnboardingActivity.PermissionViewTemplate getLocationTemplate(String purposeId, Context context) {
        return getTemplate(purposeId, context, OnSettingsAction.getLocation(), OnStatusCheck.getLocation());
    }

    // Next records the step as onboarded for the purpose, then moves on or finishes.
    private static GdprOnboardingActivity.PermissionViewTemplate getTemplate(
            String purposeId, Context context, OnSettingsAction onSettings, OnStatusCheck onStatusCheck) {
        return new GdprOnboardingActivity.PermissionViewTemplate(
                purposeId,
                new GdprOnboardingStepView.Layout.Builder().build(context),
                new GdprOnboardingActivity.Behavior(
                        onSettings,
                        new OnAboutAction.PrivacyManagerWebAbout(purposeId),
                        new OnNextAction.NextOrFinishUpdateSystemSet(purposeId),
                        onStatusCheck,
                        OnViewedAction.getDoNothing()));
    }

    /**
     * Thrown when the app has no privacy manager.
     */
    public static class NoManagerException extends Exception {
        public NoManagerException() {
            super("The privacy manager is not available");
        }

        /**
         * Tells the user that the privacy kit can't be reached now.
         */
        public void displayMessageToUser(Context context) {
            Toast.makeText(context, R.string.privacy_screen_offline, Toast.LENGTH_LONG).show();
        }
    }
}
