/*
 * Adds a title row to the compact panel: location name, conditions icon, close and collapse
 * buttons, and an alerts entry with its divider. Close and alert taps go to the presenter, with
 * the alert tap tagged as CIV. Collapse only toggles the data container between VISIBLE and GONE.
 * The alerts entry and divider are hidden on view destruction, before the base class clears its
 * own views.
 */
package com.valdara.android.radar.ui.compactinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.twc.radar.R;
import com.valdara.android.radar.ui.alerts.ShowAlertsEvent;
import com.valdara.android.radar.utils.UiUtils;

abstract class BaseCompactInfoWithTitleFragment extends BaseCompactInfoFragment {

    /**
     * Uses the same id as the base class's alertContainer, so both fields refer to one view.
     */
    @BindView(R.id.alerts_info_container)
    View compactInfoAlertsView;

    @BindView(R.id.divider)
    View divider;

    @BindView(R.id.compact_info_conditions_icon)
    ImageView compactInfoConditionsIcon;

    @BindView(R.id.compact_info_view_container)
    LinearLayout compactInfoViewContainer;

    @BindView(R.id.compact_info_location_name)
    TextView compactInfoLocationName;

    @Override
    public void onDestroyView() {
        hideAlerts();
        super.onDestroyView();
    }

    @OnClick(R.id.compact_info_close_btn)
    public void onCloseButtonClick(View view) {
        // The close action is left entirely to the presenter.
        getPresenter().onCloseClick();
    }

    @OnClick(R.id.compact_info_hide_show_btn)
    public void onHideShowClick(View view) {
        // Any state other than VISIBLE, including INVISIBLE, switches to VISIBLE.
        if (compactInfoViewDataContainer.getVisibility() == View.VISIBLE) {
            compactInfoViewDataContainer.setVisibility(View.GONE);
        } else {
            compactInfoViewDataContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showCurrentLocationName(String locationName) {
        compactInfoLocationName.setText(locationName);
    }

    @Override
    public void showNoLocationName() {
        UiUtils.fillTextViewWithEmptyLocationName(compactInfoLocationName);
    }

    @Override
    public void showCurrentConditionsIcon(int iconId) {
        compactInfoConditionsIcon.setImageResource(iconId);
    }

    @Override
    public void showAlerts(int alertsNumber) {
        // The alert count is ignored; only the visibility of the entry and divider changes.
        compactInfoAlertsView.setVisibility(View.VISIBLE);
        divider.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.alerts_info_container)
    public void onCompactAlertClicked(View v) {
        // The tap is reported with the CIV source so the presenter can tell this entry from the
        // other sources.
        getPresenter().onAlertsClicked(ShowAlertsEvent.AlertSourceType.CIV);
    }

    @Override
    public void hideAlerts() {
        compactInfoAlertsView.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
    }
}
