/*
 * Hosts the alerts screen. Static helpers build launch intents that carry an alerts mode and, for
 * push alerts, a location key and sometimes the push bundle itself. On first creation onCreate
 * reads that mode back and places either the general alerts fragment or the follow-me notification
 * fragment in the container. It then sets the title and, for every mode but TURBO, asks the
 * presenter to set up the location. Its component, built with the app-wide injector as a
 * dependency, injects this activity and is offered to fragments in the package.
 */
package com.valdara.android.radar.ui.alerts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.twc.radar.R;
import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjectors;
import com.valdara.android.radar.push.AlertResponseField;
import com.valdara.android.radar.push.ProductType;
import com.valdara.android.radar.ui.BasePresentedActivity;
import com.valdara.android.radar.utils.ActivityUtils;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.inject.Inject;

public class AlertsScreenActivity extends BasePresentedActivity<AlertsComponentInjector>
        implements AlertsScreenView {

    /**
     * The mode extra holds an AlertsMode name that onCreate turns back into the enum.
     */
    private static final String EXTRA_ALERTS_MODE = "EXTRA_ALERTS_MODE";
    private static final String EXTRA_ALERTS_LOC_KEY = "EXTRA_ALERTS_LOC_KEY";
    /**
     * Public key under which the whole push bundle travels for follow-me alerts.
     */
    public static final String PUSH_NOTIFICATION_ALERT = "push_notification_alert";

    @BindView(com.valdara.android.radar.R.id.title)
    TextView title;

    @BindView(R.id.location_name)
    TextView locationName;

    @Inject
    AlertsScreenPresenter presenter;

    /**
     * Launch intent for the general alerts list: TURBO mode and no location key.
     */
    @SuppressWarnings("unused")
    public static Intent getIntent(AppCompatActivity fromActivity) {
        Intent intentPush = new Intent(fromActivity, AlertsScreenActivity.class);
        intentPush.putExtra(EXTRA_ALERTS_MODE, AlertsMode.TURBO.name());
        return intentPush;
    }

    /**
     * Maps the push bundle's product to a mode and copies the location code for every product.
     * Example: a SEVERE product gives SEVERE_NOTIFICATION without the bundle attached, while
     * FOLLOW_ME_REAL_TIME_RAIN gives FOLLOW_ME_RAIN with the bundle under PUSH_NOTIFICATION_ALERT;
     * any other product type gives GLOBAL8_NOTIFICATION.
     */
    public static Intent getIntent(AppCompatActivity fromActivity, Bundle data) {
        Intent intentPush = new Intent(fromActivity, AlertsScreenActivity.class);
        String productName = data.getString(AlertResponseField.PRODUCT.getName());
        intentPush.putExtra(EXTRA_ALERTS_LOC_KEY, data.getString(AlertResponseField.LOCATION_CODE.getName()));
        ProductType productType = ProductType.fromName(productName);
        switch (productType) {
            case FOLLOW_ME_LIGHTNING_STRIKES:
                intentPush.putExtra(EXTRA_ALERTS_MODE, AlertsMode.FOLLOW_ME_LIGHTNING.name());
                intentPush.putExtra(PUSH_NOTIFICATION_ALERT, data);
                break;
            case FOLLOW_ME_REAL_TIME_RAIN:
                intentPush.putExtra(EXTRA_ALERTS_MODE, AlertsMode.FOLLOW_ME_RAIN.name());
                intentPush.putExtra(PUSH_NOTIFICATION_ALERT, data);
                break;
            case SEVERE:
                intentPush.putExtra(EXTRA_ALERTS_MODE, AlertsMode.SEVERE_NOTIFICATION.name());
                break;
            default:
                intentPush.putExtra(EXTRA_ALERTS_MODE, AlertsMode.GLOBAL8_NOTIFICATION.name());
                break;
        }
        return intentPush;
    }

    @Nonnull
    @Override
    protected AlertsComponentInjector createComponentsInjector() {
        return DaggerAlertsComponentInjector.builder()
                .appComponentsInjector(ComponentsInjectors.injector(AppComponentsInjector.class))
                .build();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation; when the activity is recreated with saved state this whole block
        // is skipped.
        if (savedInstanceState == null) {
            // valueOf throws if the mode extra is missing or is not an AlertsMode name, so the
            // intent must come from one of the getIntent helpers.
            AlertsMode alertsMode = AlertsMode
                    .valueOf(getIntent().getStringExtra(EXTRA_ALERTS_MODE));

            if (getIntent().getExtras() != null
                    && getIntent().getExtras().get(PUSH_NOTIFICATION_ALERT) != null) {
                Bundle extra = (Bundle) getIntent().getExtras().get(PUSH_NOTIFICATION_ALERT);
                // The follow-me fragment is used only when the bundle is attached and the mode is
                // a follow-me one; any other combination falls back to the general list.
                if (alertsMode == AlertsMode.FOLLOW_ME_LIGHTNING ||
                        alertsMode == AlertsMode.FOLLOW_ME_RAIN) {
                    showAlerts(extra);
                } else {
                    showAlerts();
                }

            } else {
                showAlerts();
            }
            // GLOBAL8_NOTIFICATION has no case of its own and gets the same title as TURBO.
            switch (alertsMode) {
                case SEVERE_NOTIFICATION:
                    title.setText(R.string.alerts_screen_title_severe_weather);
                    break;
                case FOLLOW_ME_RAIN:
                    title.setText(R.string.notification_realtime_rain_title);
                    break;
                case FOLLOW_ME_LIGHTNING:
                    title.setText(R.string.alerts_screen_title_lightning);
                    break;
                case TURBO:
                default:
                    title.setText(R.string.my_alerts);
                    break;
            }
            setAlertLocationIfNeeded(alertsMode);
        }
    }

    /**
     * Get injector to continue injection in fragments
     */
    AlertsComponentInjector getScreenComponentsInjector() {
        // Package-private so fragments in this package can reach the activity's component.
        return getComponentsInjector();
    }

    @Override
    protected void onInjectComponents(AlertsComponentInjector componentInjector) {
        componentInjector.inject(this);
    }

    @Override
    protected AlertsScreenPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_alerts;
    }

    @OnClick(R.id.alerts_back_button)
    public void onBackClicked(View view) {
        finish();
    }

    @Override
    public void showLocationName(@Nullable String locationName) {
        // A null name shows the double-dash placeholder.
        if (locationName != null) {
            this.locationName.setText(locationName);
        } else {
            this.locationName.setText(R.string.no_data_double_dash);
        }
    }

    private void showAlerts() {
        // Replaces whatever fragment is in the container, using slide-in and slide-out animations.
        ActivityUtils.replaceFragmentToActivityAnimation(
                getSupportFragmentManager(), AlertsFragment.newInstance(), R.id.alerts_container,
                R.anim.show_from_bottom_anim, R.anim.hide_to_bottom_anim);
    }

    private void showAlerts(Bundle extra) {
        // The follow-me fragment is built from the push bundle carried in the intent.
        ActivityUtils.replaceFragmentToActivityAnimation(
                getSupportFragmentManager(),
                FollowMeNotificationAlertFragment.newInstance(extra),
                R.id.alerts_container,
                R.anim.show_from_bottom_anim, R.anim.hide_to_bottom_anim);
    }

    private void setAlertLocationIfNeeded(AlertsMode alertsMode) {
        // TURBO intents carry no location key, so location setup is skipped; other modes pass the
        // key, which is null when the push bundle had no location code.
        if (alertsMode != AlertsMode.TURBO){
            getPresenter().setupLocation(alertsMode, getIntent().getStringExtra(EXTRA_ALERTS_LOC_KEY));
        }
    }
}
