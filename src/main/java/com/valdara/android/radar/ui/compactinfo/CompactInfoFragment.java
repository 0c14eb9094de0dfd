/*
 * Compact info fragment using the compact_info_view layout. It binds alert and weather detail
 * views and fills them when the presenter calls its show methods, while the conditions icon,
 * location name and favourite callbacks do nothing. Each detail setter first calls the base
 * fragment's version, then writes its own text view. A click on the alert container is forwarded
 * to the presenter with source EIV.
 */
package com.valdara.android.radar.ui.compactinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.twc.radar.R;
import com.valdara.android.radar.ui.alerts.ShowAlertsEvent;

public class CompactInfoFragment extends BaseCompactInfoFragment {

    @BindView(R.id.alerts_info_title)
    TextView alertsTitle;
    @BindView(R.id.alerts_info_icon)
    ImageView alertsIcon;
    @BindView(R.id.number_of_severe_alerts)
    TextView numberOfAlerts;
    @BindView(R.id.humidity_value)
    TextView humidityValue;
    @BindView(R.id.dew_point_value)
    TextView dewPointValue;
    @BindView(R.id.pressure_value)
    TextView pressureValue;
    @BindView(R.id.uv_index_value)
    TextView uvIndexValue;
    @BindView(R.id.feels_like_value)
    TextView feelsLikeValue;
    @BindView(R.id.alerts_info_container)
    View alertContainer;

    public static CompactInfoFragment newInstance(){
        return new CompactInfoFragment();
    }

    @Override protected int getLayoutResId() {
        return R.layout.compact_info_view;
    }

    /**
     * The injector fills the presenter field, which holds a CompactInfoWithTitlePresenter from its
     * provider.
     */
    @Override protected void onInjectComponents(CompactViewComponentsInjector injector) {
        injector.inject(this);
    }

    @Override
    public void showCurrentConditionsIcon(int iconResId) {
        //Nothing to do
    }

    @Override
    public void showCurrentLocationName(String locationName) {
        //Nothing to do
    }

    @Override
    public void showNoLocationName() {
        // Nothing to do
    }

    @Override
    public void onFavoriteLocation(boolean isFavoriteLocation) {

    }

    /**
     * Only makes the container visible; the count is ignored here and shown through
     * showAlertsNumber.
     */
    @Override
    public void showAlerts(int alertsNumber) {
        alertContainer.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.alerts_info_container)
    public void onAlertsIconClick(View view) {
       getPresenter().onAlertsClicked(ShowAlertsEvent.AlertSourceType.EIV);
    }

    @Override public void showAlertsNumber(int numberOfSevereAlerts) {
        // The badge appears only for more than one alert: 1 leaves it INVISIBLE, so it still takes
        // space, while 3 shows "3".
        if (numberOfSevereAlerts > 1) {
            numberOfAlerts.setVisibility(View.VISIBLE);
            numberOfAlerts.setText(String.valueOf(numberOfSevereAlerts));
        } else {
            numberOfAlerts.setVisibility(View.INVISIBLE);
        }
    }

    @Override public void showAlertInfo(int iconColor, String title) {
        // The colour is applied as a colour filter that tints the icon.
        alertsIcon.setColorFilter(iconColor);
        alertsTitle.setText(title);
    }

    @Override public void hideAlerts() {
        // GONE, unlike INVISIBLE, removes the container from the layout.
        alertContainer.setVisibility(View.GONE);
    }

    @Override public void showHumidity(String humidity) {
        // Calling super first keeps the base fragment's handling of the same value before this
        // fragment's own view is updated.
        super.showHumidity(humidity);
        humidityValue.setText(humidity);
    }

    @Override public void showDewPoint(String dewPoint) {
        super.showDewPoint(dewPoint);
        dewPointValue.setText(dewPoint);
    }

    @Override public void showPressure(String pressure) {
        super.showPressure(pressure);
        pressureValue.setText(pressure);
    }

    @Override public void showUvIndex(String uvIndex) {
        super.showUvIndex(uvIndex);
        uvIndexValue.setText(uvIndex);
    }

    @Override public void showFeelsLike(String feelsLike) {
        super.showFeelsLike(feelsLike);
        feelsLikeValue.setText(feelsLike);
    }
}
