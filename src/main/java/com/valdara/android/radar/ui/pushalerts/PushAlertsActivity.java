/*
 * Screen where the user turns push alerts on or off, with a list for favorite locations and a
 * separate list of per-type switches for the device's current location. It gets its presenter from
 * a DaggerPushAlertsInjector and acts as that presenter's view. The presenter pushes data in
 * through showFavoriteLocations and showGPSLocation, shows or hides the current-location section,
 * and asks for permissions, the location education dialog or a location-settings resolution.
 * Switch changes flow the other way: the adapters call the listener fields, which forward to the
 * presenter. Permission and activity results go to the base class first and then to the presenter.
 */
package com.valdara.android.radar.ui.pushalerts;

import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.common.api.Status;
import com.twc.radar.R;
import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjectors;
import com.valdara.android.radar.app.pushnotification.PushNotificationInfo;
import com.valdara.android.radar.logging.LogUtils;
import com.valdara.android.radar.ui.BasePresentedActivity;
import com.valdara.android.radar.ui.LocationEducationDialog;
import com.valdara.android.radar.ui.LocationRationaleDialog;
import com.valdara.android.radar.ui.OnShowPermissionRationaleListener;
import com.valdara.android.radar.ui.PermissionManager;
import com.valdara.android.radar.utils.UiUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Nonnull;
import javax.inject.Inject;

/**
 * Activity with Push Notification settings
 */
public class PushAlertsActivity extends BasePresentedActivity<PushAlertsInjector> implements PushAlertsView {

    @Inject
    PushAlertsPresenter presenter;

    @BindView(R.id.current_location_alerts_list)
    RecyclerView currentLocationAlertsList;

    @BindView(R.id.current_location_label)
    TextView currentLocationSettingsLabel;

    @BindView(com.valdara.android.radar.R.id.title)
    TextView title;

    @BindView(R.id.favorite_locations_alerts)
    RecyclerView favoriteLocationAlerts;

    @BindView(R.id.current_location_settings_section_divider)
    View currentLocationSettingsSectionDivider;

    private PushFavoriteAlertsAdapter pushFavoriteAlertsAdapter;
    private CurrentAlertsAdapter currentAlertsAdapter;
    private PermissionManager permissionsManager;
    private static final String LOCATION_EDUCATION = PushAlertsActivity.class.getName() + ".LOCATION_EDUCATION";
    private static final String LOCATION_RATIONALE = PushAlertsActivity.class.getName() + ".LOCATION_RATIONALE";
    // Delay before the location education dialog is shown
    private static final int SHOW_LOCATION_EDUCATION_DELAY_MILLIS = 300;

    /**
     * Created when the activity is constructed, so it posts to that thread's looper; used only for
     * the delayed education dialog and cleared in onDestroy.
     */
    private final Handler handler = new Handler();

    /**
     * Latest current-location settings from showGPSLocation; the switch listener mutates this same
     * object and sends it back, so it must be set before any current-location switch is tapped.
     */
    private PushNotificationInfo gpsLocationPushNotificationInfo;

    /**
     * Run by PermissionManager when a rationale is due; the dialog's settings button opens this
     * app's system details page, where the user can grant the permission by hand.
     */
    private final OnShowPermissionRationaleListener rationaleListener = permission -> {
        final LocationRationaleDialog rationaleDialog = LocationRationaleDialog.newInstance();
        rationaleDialog.setSettingsButtonListener((dialog, which) -> {
            final Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            final Uri uri = Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);
        });
        rationaleDialog.show(getSupportFragmentManager(), LOCATION_RATIONALE);
    };

    private final PushFavoriteAlertsAdapter.PushAlertsListListener pushAlertsListListener
            = info -> getPresenter().updateFavoriteLocationPushNotificationInfo(info);

    /**
     * Turns the tapped row's NotificationType on or off in the shared info object, then sends the
     * whole object to the presenter. Example: unchecking the LIGHTNING row disables
     * NotificationType.LIGHTNING and passes along the other types' unchanged states.
     */
    private final CurrentAlertsAdapter.CurrentAlertsListListener currentAlertsListListener = dataHolder -> {
        final PushNotificationInfo.NotificationType notificationType = dataHolder.getType().getNotificationType();

        if (dataHolder.isEnabled()) {
            gpsLocationPushNotificationInfo.enableNotificationTypes(notificationType);
        } else {
            gpsLocationPushNotificationInfo.disableNotificationTypes(notificationType);
        }
        getPresenter().updateGPSLocationPushNotificationInfo(gpsLocationPushNotificationInfo);
    };

    @Override
    protected void initToolbar() {
        super.initToolbar();
        title.setText(R.string.alerts);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The bound views are used right below, so they must be ready once super.onCreate returns.
        super.onCreate(savedInstanceState);
        pushFavoriteAlertsAdapter = new PushFavoriteAlertsAdapter(favoriteLocationAlerts);
        currentAlertsAdapter = new CurrentAlertsAdapter();

        favoriteLocationAlerts.setLayoutManager(new LinearLayoutManager(this));
        currentLocationAlertsList.setLayoutManager(new LinearLayoutManager(this));

        currentAlertsAdapter.setCurrentAlertsListListener(currentAlertsListListener);
        currentLocationAlertsList.setAdapter(currentAlertsAdapter);

        pushFavoriteAlertsAdapter.setPushNotificationListListener(pushAlertsListListener);
        favoriteLocationAlerts.setAdapter(pushFavoriteAlertsAdapter);
        // Stops the favorites list from taking part in nested scrolling with its parent views.
        favoriteLocationAlerts.setNestedScrollingEnabled(false);

        permissionsManager = new PermissionManager();
        permissionsManager.setOnShowPermissionRationaleListener(rationaleListener);
    }

    @Override
    protected void onDestroy() {
        // Removes any pending education-dialog post, so it cannot try to show a dialog after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Nonnull
    @Override
    protected PushAlertsInjector createComponentsInjector() {
        // No module is set, so the builder creates a default PushAlertsModule; the app-level
        // container is looked up through ComponentsInjectors.
        return DaggerPushAlertsInjector.builder()
                .appComponentsInjector(ComponentsInjectors.injector(AppComponentsInjector.class))
                .build();
    }

    @Override
    protected void onInjectComponents(PushAlertsInjector componentsInjector) {
        componentsInjector.inject(this);
    }

    @Override
    protected PushAlertsPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void requestPermissions(int requestCode, String... permissions) {
        LogUtils.d(tag, "requestPermissions :: requestCode = " + requestCode + ", permissions = " + Arrays.toString(permissions));
        permissionsManager.requestPermissions(this, requestCode, permissions);
    }

    @Override
    public void showLocationEducation(int requestCode, String... permissions) {
        LogUtils.d(tag, "showLocationEducation :: requestCode = " + requestCode + ", permissions = " + Arrays.toString(permissions));
        // The dialog appears after SHOW_LOCATION_EDUCATION_DELAY_MILLIS; each call posts its own
        // dialog, so two quick calls queue two dialogs.
        handler.postDelayed(() -> {
            final LocationEducationDialog educationDialog = LocationEducationDialog.newInstance();
            educationDialog.setSettingsButtonListener((dialog, which) -> {
                // With null permissions the button does nothing and the dialog stays open;
                // otherwise the dialog closes and the same permissions are requested with the same
                // request code.
                if (permissions != null) {
                    educationDialog.dismiss();
                    permissionsManager.requestPermissions(PushAlertsActivity.this, requestCode, permissions);
                }
            });
            educationDialog.show(PushAlertsActivity.this.getSupportFragmentManager(), LOCATION_EDUCATION);
        }, SHOW_LOCATION_EDUCATION_DELAY_MILLIS);
    }

    @Override
    public void startResolutionForResult(Status status, int requestCodeCheckLocationSettings) {
        LogUtils.d(tag, "startResolutionForResult :: status = " + status
                + ", requestCodeCheckLocationSettings = " + requestCodeCheckLocationSettings);
        try {
            // The outcome comes back through onActivityResult with the same request code, which
            // forwards it to the presenter.
            status.startResolutionForResult(PushAlertsActivity.this, requestCodeCheckLocationSettings);
        } catch (IntentSender.SendIntentException e) {
            LogUtils.i(tag, "PendingIntent unable to execute request.");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        LogUtils.d(tag, "onRequestPermissionsResult :: requestCode = " + requestCode
                + ", permissions = " + Arrays.toString(permissions)
                + ", grantResults = " + Arrays.toString(grantResults));
        // The base class handles the result first; the presenter then receives the same arguments
        // unchanged.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        getPresenter().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.d(tag, "onActivityResult :: requestCode = " + requestCode +
                ", resultCode = " + resultCode + ", data = " + data);
        super.onActivityResult(requestCode, resultCode, data);
        getPresenter().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void displayErrorMessage(String message) {
        UiUtils.showToastCenter(getApplicationContext(), message, 5000);
    }

    @Override
    public void showFavoriteLocations(List<PushNotificationInfo> pushNotificationInfos) {
        LogUtils.d(tag, "showFavoriteLocations :: pushNotificationInfos = " + pushNotificationInfos);
        pushFavoriteAlertsAdapter.updatePushNotificationList(pushNotificationInfos);
    }

    @Override
    public void showGPSLocation(PushNotificationInfo pushNotificationInfo) {
        LogUtils.d(tag, "showGPSLocation :: pushNotificationInfo = " + pushNotificationInfo);
        gpsLocationPushNotificationInfo = pushNotificationInfo;

        // Builds one row per CurrentLocationAlertsType in declaration order, each switch starting
        // from what the info reports for its NotificationType. Example: with only precipitation
        // enabled, the rows read severe weather off, precipitation on, lightning off.
        List<CurrentAlertsAdapter.CurrentAlertsTypeDataHolder> currentAlertsTypeDataHolders = new ArrayList<>();
        CurrentLocationAlertsType[] values = CurrentLocationAlertsType.values();
        for (CurrentLocationAlertsType value : values) {
            CurrentAlertsAdapter.CurrentAlertsTypeDataHolder dataHolder =
                    new CurrentAlertsAdapter.CurrentAlertsTypeDataHolder(value,
                            pushNotificationInfo.isNotificationTypeEnabled(value.getNotificationType()));
            currentAlertsTypeDataHolders.add(dataHolder);
        }

        currentAlertsAdapter.updateCurrentAlert(currentAlertsTypeDataHolders);
    }

    @Override
    public void hideGPSLocationSettings() {
        LogUtils.d(tag, "hideGPSLocationSettings");
        // The label, list and divider are hidden or shown together, so the section is never partly
        // visible.
        currentLocationSettingsLabel.setVisibility(View.GONE);
        currentLocationAlertsList.setVisibility(View.GONE);
        currentLocationSettingsSectionDivider.setVisibility(View.GONE);
    }

    @Override
    public void showGPSLocationSettings() {
        LogUtils.d(tag, "showGPSLocationSettings");
        currentLocationSettingsLabel.setVisibility(View.VISIBLE);
        currentLocationAlertsList.setVisibility(View.VISIBLE);
        currentLocationSettingsSectionDivider.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.back)
    void onBackClick(View v) {
        // Wired to the back view by the view binding, which filters rapid repeat taps before this
        // runs.
        super.onBackPressed();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.push_alerts_activity;
    }
}
