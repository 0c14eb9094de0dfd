/*
 * Shows one follow-me alert. The alert arrives as a Parceler-wrapped AlertMessage in the fragment
 * arguments under the PUSH_ALERT field name. It is unwrapped once the views are bound in
 * onCreateView and then written into the bound text and icon views. The product code decides which
 * text is shown: lightning strike alerts fill direction and distance fields, and any other alert
 * is read as a real-time rain message.
 */
package com.valdara.android.radar.ui.alerts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.twc.radar.R;
import com.valdara.android.radar.push.AlertResponseField;
import com.valdara.android.radar.push.ProductType;
import com.valdara.android.radar.push.alertmessages.AlertMessage;
import com.valdara.android.radar.push.alertmessages.LightningStrikeAlertMessage;
import com.valdara.android.radar.push.alertmessages.RealTimeRainAlertMessage;
import com.valdara.android.radar.utils.TimeDateUtils;
import com.valdara.android.radar.utils.UiUtils;

import org.parceler.Parcels;

public class FollowMeNotificationAlertFragment extends Fragment {
    @BindView(R.id.alert_title)
    TextView alertTitle;
    @BindView(R.id.alert_expiration)
    TextView alertExpiration;
    @BindView(R.id.alert_icon)
    ImageView alertIcon;
    @BindView(R.id.alert_description)
    TextView alertDesc;

    /**
     * Filled only for lightning strike alerts; for other alerts these keep whatever the layout
     * set.
     */
    @BindView(R.id.cardinal_degrees)
    TextView cardinalDegrees;
    @BindView(R.id.cardinal_direction)
    TextView cardinalDirection;
    @BindView(R.id.distance_km)
    TextView distanceKM;
    @BindView(R.id.distance_miles)
    TextView distanceMiles;

    /**
     * The given bundle becomes the fragment's arguments, which the framework keeps when it
     * re-creates the fragment; it is expected to carry the alert under PUSH_ALERT.
     */
    public static FollowMeNotificationAlertFragment newInstance(Bundle extra){
        FollowMeNotificationAlertFragment follow_me_notification_alert_fragment = new FollowMeNotificationAlertFragment();
        follow_me_notification_alert_fragment.setArguments(extra);
        return follow_me_notification_alert_fragment;
    }

    private void initAlert(Bundle extras){
        if(extras != null) {
            // The unwrapped value is cast to AlertMessage; a null result is ignored by
            // displayAlertInformation.
            AlertMessage pushAlert = (AlertMessage) Parcels.unwrap(extras.getParcelable(AlertResponseField.PUSH_ALERT.getName()));
            displayAlertInformation(pushAlert);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.follow_me_notification_alert_fragment, container, false);
        // Binding must come before initAlert, because displayAlertInformation writes into the
        // bound views.
        ButterKnife.bind(this, view);
        Bundle bundle = getArguments();
        if(bundle != null){
            initAlert(bundle);
        }
        return view;
    }

    public void displayAlertInformation(AlertMessage alertMessage){
        if (alertMessage != null) {
            // The small icon value is passed as a severity code to choose the tint for the icon.
            alertIcon.setColorFilter(UiUtils.getWwAlertColorFromSeverityCode(getContext(), alertMessage.getSmallIcon()));
            alertTitle.setText(alertMessage.getDescription());
            // The expiration line is set only for product codes other than the two follow-me
            // types, so a lightning strike alert, for example, shows no expiry.
            if(!(alertMessage.getProductCode().equals(ProductType.FOLLOW_ME_LIGHTNING_STRIKES.getProductName())) &&
                    !(alertMessage.getProductCode().equals(ProductType.FOLLOW_ME_REAL_TIME_RAIN.getProductName())))
                alertExpiration.setText(getString(R.string.alerts_screen_expires) + " " + TimeDateUtils.fullTime(alertMessage.getExpiration()));

            // Lightning strikes show their text plus degrees, direction, and kilometre and mile
            // distances, each written as label, a space, then the value.
            if(alertMessage.getProductCode().equals(ProductType.FOLLOW_ME_LIGHTNING_STRIKES.getProductName())){
                LightningStrikeAlertMessage msg = (LightningStrikeAlertMessage) alertMessage;
                alertDesc.setText(msg.getText());
                cardinalDegrees.setText(getString(R.string.cardinal_degrees) + " " + msg.getCardinalDegrees());
                cardinalDirection.setText(getString(R.string.cardinal_direction) + " " + msg.getCardinalDirection());
                distanceKM.setText(getString(R.string.distance_km) + " " + msg.getDistanceKm());
                distanceMiles.setText(getString(R.string.distance_miles) + " " + msg.getDistanceMiles());
            }else {
                RealTimeRainAlertMessage msg = (RealTimeRainAlertMessage) alertMessage;
                alertDesc.setText(msg.getDescription());
            }
        }
    }
}
