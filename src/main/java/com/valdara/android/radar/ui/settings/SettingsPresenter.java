/*
 * Presents the settings screen: on each resume it builds a fresh menu from the purchase state, an
 * ad-free config flag and the unit settings, and sends its items to the view. Between onStart and
 * onStop it listens for unit changes and rewrites only the UNITS row's description, finding that
 * row in the current menu. Other actions just forward to the view. Its injected fields are filled
 * when onInjectComponents passes the presenter to the settings component.
 */
package com.valdara.android.radar.ui.settings;

import com.valdara.android.radar.app.location.LocationInfo;
import com.valdara.android.radar.app.pushnotification.PushNotificationManager;
import com.valdara.android.radar.app.settings.Units;
import com.valdara.android.radar.app.settings.UnitsSettings;
import com.valdara.android.radar.billing.GoogleBillingManager;
import com.valdara.android.radar.data.DataHolder;
import com.valdara.android.radar.privacy.PrivacyManagerWrapper;
import com.valdara.android.radar.ui.ActivityPresenter;
import com.valdara.android.radar.ui.BaseActivityPresenter;
import com.valdara.android.radar.ui.inapp.AirlockAdFreeManager;

import javax.inject.Inject;

class SettingsPresenter
        extends BaseActivityPresenter<SettingsScreenView, SettingsScreenComponentsInjector>
        implements ActivityPresenter<SettingsScreenView, SettingsScreenComponentsInjector> {

    @Inject
    UnitsSettings unitsSettings;

    @Inject
    PushNotificationManager pushNotificationManager;

    @Inject
    DataHolder<LocationInfo> currentLocationHolder;

    @Inject
    PrivacyManagerWrapper privacyManager;


    /**
     * Replaced on every resume; the units listener reads this field, so it always works on the
     * latest menu.
     */
    private SettingsScreenMenu settingsScreenMenu;

    /**
     * Ignores the units argument and reads the current value back from unitsSettings. A negative
     * position means the current menu has no UNITS row, so nothing is updated; otherwise the row's
     * text becomes the units string resource and the view redraws that position.
     */
    private final UnitsSettings.UnitsSettingsListener unitsSettingsListener = new UnitsSettings.UnitsSettingsListener() {
        @Override
        public void onUnitsChanged(UnitsSettings unitsSettings, Units units) {
            int pos = settingsScreenMenu.getSettingsItemPosition(SettingsItem.SettingsType.UNITS);
            if (pos < 0) {
                return;
            }

            SettingsItem item = settingsScreenMenu.getItem(pos);
            if (item != null) {
                item.setDescription(getContext().getResources().getString(SettingsPresenter.this.unitsSettings.getUnits().getResId()));
                getView().updateSettingsItem(pos, item);
            }
        }

        @Override
        public void onUnitsRegistered(UnitsSettings unitsSettings, Units units) {

        }

        @Override
        public void onUnitsUnRegistered(UnitsSettings unitsSettings) {

        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the removal in onStop, so unitsSettings holds this listener only while the
        // screen is started.
        unitsSettings.addUnitsSettingsListener(unitsSettingsListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding on every resume, not once, means a purchase or config change made while the
        // screen was hidden shows up when it returns.
        initSettings();
    }

    @Override
    protected void onInjectComponents(SettingsScreenComponentsInjector injector) {
        injector.inject(this);
    }

    private void initSettings() {
        // The menu type depends on two flags, whether remove-ads has been bought and the negation
        // of the ad-free subscription config; the factory decides what each combination means.
        settingsScreenMenu = SettingsScreenMenuFactory
                .buildSettingsMenu(SettingsScreenMenuFactory
                        .returnNeededType(isRemoveAdsEnabled(), !isAdFreeSubscriptionConfigEnabled()), getContext(), unitsSettings);
        getView().updateSettings(settingsScreenMenu.getSettingsItems());
    }

    private boolean isAdFreeSubscriptionConfigEnabled() {
        return AirlockAdFreeManager.INSTANCE.adEnabled();
    }

    private boolean isRemoveAdsEnabled() {
        // Creates a new GoogleBillingManager on every call, so once per resume, and asks it
        // whether the purchase exists.
        return new GoogleBillingManager(getApp().getApplicationContext()).isPurchased();
    }

    @Override
    public void onStop() {
        super.onStop();
        unitsSettings.removeUnitsSettingsListener(unitsSettingsListener);
    }

    public void sendFeedback() {
        getView().sendFeedback();
    }

    public void openDsrDiagnostic() {
        getView().openDsrDiagnostic();
    }

    public void onTwcClick() {
    }

    public void onBackPressed() {
    }


}
