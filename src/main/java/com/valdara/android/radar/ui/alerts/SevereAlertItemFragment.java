/*
 * Shows one severe weather alert. newInstance wraps the Alert with Parceler into the fragment
 * arguments. onCreateView inflates the layout, binds the four views with ButterKnife and unwraps
 * the alert into the alert field. onStart then fills the views from that field, so the argument
 * must be read in onCreateView before any display happens.
 */
package com.valdara.android.radar.ui.alerts;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.twc.radar.R;
import com.valdara.android.radar.StringUtils;
import com.valdara.android.radar.utils.UiUtils;

import org.parceler.Parcels;

public class SevereAlertItemFragment extends Fragment {
    private static final String TAG = SevereAlertItemFragment.class.getSimpleName();
    /**
     * The argument key is built from the simple class name, which keeps it distinct from other
     * fragments' keys in the same Bundle.
     */
    private static final String EXTRA_ALERT = TAG + ".EXTRA_ALERT";

    @BindView(R.id.alert_title)
    TextView alertTitle;

    @BindView(R.id.alert_expiration)
    TextView alertExpiration;

    @BindView(R.id.alert_icon)
    ImageView alertIcon;

    @BindView(R.id.alert_description)
    TextView alertDesc;

    private Alert alert;

    public static SevereAlertItemFragment newInstance(final Alert alert) {
        SevereAlertItemFragment severeAlertItemFragment = new SevereAlertItemFragment();

        Bundle bundle = new Bundle();
        // Parcels.wrap turns the Alert into a Parcelable so it can sit in the arguments and
        // survive the fragment being recreated; initAlert applies the matching unwrap.
        bundle.putParcelable(EXTRA_ALERT, Parcels.wrap(alert));
        severeAlertItemFragment.setArguments(bundle);

        return severeAlertItemFragment;
    }

    private void initAlert(Bundle bundle) {
        // When the arguments are absent or lack the key, alert stays null, and
        // displayAlertInformation then leaves every view untouched.
        if (bundle != null && bundle.get(EXTRA_ALERT) != null) {
            alert = Parcels.unwrap(bundle.getParcelable(EXTRA_ALERT));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.alerts_content_fragment, container, false);
        // Binding has to happen here, because onStart writes to these fields.
        ButterKnife.bind(this, view);
        initAlert(getArguments());
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        displayAlertInformation(alert);
    }

    /**
     * The parameter shadows the field, so a caller can draw a different alert, but the stored
     * alert is unchanged and the next onStart draws the argument alert again.
     */
    public void displayAlertInformation(Alert alert) {
        if (alert != null) {
            alertIcon.setColorFilter(UiUtils.getWwAlertColorFromSeverityCode(getContext(), alert.getSeverityCode()));
            alertTitle.setText(alert.getSeverityTitle());
            // A non-empty description wins over the disclaimer. The disclaimer is formatted as
            // HTML and given LinkMovementMethod so its links respond to taps. If both are empty,
            // the description view keeps whatever text it already had.
            if (!TextUtils.isEmpty(alert.getDescription())) {
                alertDesc.setText(alert.getDescription());
            } else if (!TextUtils.isEmpty(alert.getDisclaimer())) {
                alertDesc.setText(StringUtils.formatHtml(alert.getDisclaimer()));
                alertDesc.setMovementMethod(LinkMovementMethod.getInstance());
            }

            // The expiration line is the localized prefix followed by " D - T", where D and T are
            // the date and time strings; for example, date D and time T give the prefix plus " D -
            // T".
            alertExpiration.setText(getString(R.string.alerts_screen_expires) + String.format(" %s - %s", alert.getExpirationDate(), alert.getExpirationTime()));
        }
    }
}
