/*
 * An abstract compact weather panel that a presenter drives through CompactInfoView: each show
 * method fills the bound views for temperature, precipitation, wind or the WWIR strip, and each
 * matching showNo or hide method blanks them. Dagger supplies the presenter through
 * createComponentsInjector, and ButterKnife binds the views and routes touch and click on the WWIR
 * container. A touch records the raw down position, then the click opens PrecipInfoActivity at
 * that point with no transition animation. The data container's bottom padding is read from
 * dimensions in onViewCreated and switched as the WWIR strip appears or disappears.
 */
package com.valdara.android.radar.ui.compactinfo;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.view.MotionEventCompat;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.twc.radar.R;
import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjectors;
import com.valdara.android.radar.app.settings.PrecipUnits;
import com.valdara.android.radar.logging.LogUtils;
import com.valdara.android.radar.ui.BasePresentedFragment;
import com.valdara.android.radar.ui.precip.PrecipInfoActivity;
import com.valdara.android.radar.utils.UiUtils;

import java.util.Locale;

import javax.annotation.Nonnull;
import javax.inject.Inject;

abstract class BaseCompactInfoFragment extends BasePresentedFragment<CompactViewComponentsInjector> implements CompactInfoView {

    @BindView(R.id.compact_info_low_temp_edge)
    TextView compactInfoLowTempView;

    @BindView(R.id.compact_info_high_temp_edge)
    TextView compactInfoHighTempView;

    @BindView(R.id.compact_info_temp_edge_divider)
    View compactInfoTempDivider;

    @BindView(R.id.compact_info_current_temp)
    TextView compactInfoCurrentTempView;

    @BindView(R.id.compact_info_wwir_container)
    ViewGroup compactInfoWwirContainer;

    @BindView(R.id.compact_info_wwir_icon)
    ImageView compactInfoWwirTypeIcon;

    @BindView(R.id.compact_info_wwir_text)
    TextView compactInfoWwirText;

    @BindView(R.id.compact_info_precip_amount)
    TextView compactInfoPrecipAmount;

    @BindView(R.id.compact_info_precip_probability)
    TextView compactInfoPrecipProbability;

    @BindView(R.id.compact_info_precip_type)
    TextView compactInfoPrecipType;

    @BindView(R.id.compact_info_wind_direction)
    TextView compactInfoWindHeader;

    @BindView(R.id.compact_info_wind_speed)
    TextView compactInfoWindSpeed;

    @BindView(R.id.compact_info_wind_units)
    TextView compactInfoWindUnits;

    @BindView(R.id.compact_info_data_container)
    LinearLayout compactInfoViewDataContainer;

    @BindView(R.id.alerts_info_container)
    View alertContainer;

    @BindView(R.id.alerts_info_title)
    TextView alertsTitle;

    @BindView(R.id.number_of_severe_alerts)
    TextView numberOfAlerts;

    /**
     * Assigned through BaseCompactInfoFragment_MembersInjector and exposed to subclasses through
     * getPresenter.
     */
    @Inject
    CompactInfoWithTitlePresenter presenter;

    /**
     * Screen coordinates of the last ACTION_DOWN on the WWIR container, which the following click
     * reads; both are 0 until a touch happens.
     */
    private float touchPrecipX;
    private float touchPrecipY;
    /**
     * Pixel bottom paddings for the data container with and without the WWIR strip. They are
     * loaded in onViewCreated and are 0 before that.
     */
    private int withWwirBottomPadding;
    private int noWwirBottomPadding;

    @OnTouch(R.id.compact_info_wwir_container)
    public boolean onCompactInfoWwirContainerTouched(MotionEvent ev) {
        // Only the down event is recorded, so the point passed on is where the finger first
        // landed.
        if (MotionEventCompat.getActionMasked(ev) == MotionEvent.ACTION_DOWN) {
            touchPrecipX = ev.getRawX();
            touchPrecipY = ev.getRawY();
        }
        // Returning false leaves the event unconsumed, so the container's click still fires.
        return false;
    }

    @OnClick(R.id.compact_info_wwir_container)
    public void onCompactInfoWwirContainerClicked() {
        ActivityCompat.startActivity(getActivity(),
                PrecipInfoActivity.getIntent(getActivity(), touchPrecipX, touchPrecipY), null);
        // Zero for both resources removes the enter and exit animations.
        getActivity().overridePendingTransition(0, 0);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getDimension returns pixels as a float and the cast truncates; for example, 12.75
        // becomes 12.
        withWwirBottomPadding = (int) getResources().getDimension(R.dimen.compact_info_data_bottom_padding);
        noWwirBottomPadding = (int) getResources().getDimension(R.dimen.compact_info_data_no_wwir_bottom_padding);
    }

    @Override
    protected CompactInfoWithTitlePresenter getPresenter() {
        return presenter;
    }

    @Nonnull
    @Override
    protected CompactViewComponentsInjector createComponentsInjector() {
        // Each call builds a new component from the app-wide injector plus a fresh
        // CompactInfoModule.
        return DaggerCompactViewComponentsInjector.builder()
                .appComponentsInjector(ComponentsInjectors.injector(AppComponentsInjector.class))
                .compactInfoModule(new CompactInfoModule())
                .build();
    }

    @Override
    public void showCurrentTempData(@Nonnull CurrentTempData currentTempData) {
        // A missing max temperature shows as "--". Otherwise it is rounded half-up to whole
        // degrees with a degree sign; for example, 71.6 gives "72°".
        String highTemp = currentTempData.getMaxTemp() != null
                ? String.format(Locale.getDefault(), "%1$.0f\u00b0", currentTempData.getMaxTemp()) : "--";

        // The high temperature and its divider are made visible on every data update.
        UiUtils.makeViewsVisible(compactInfoTempDivider, compactInfoHighTempView);
        UiUtils.fillTextViewWithFormattedString(compactInfoLowTempView, "%1$.0f\u00b0", currentTempData.getMinTemp());
        UiUtils.fillTextViewWithString(compactInfoHighTempView, highTemp);
        UiUtils.fillTextViewWithFormattedString(compactInfoCurrentTempView, "%1$.0f\u00b0", currentTempData.getCurrentTemp());
    }

    @Override
    public void showNoCurrentTempData() {
        UiUtils.fillTextViewWithEmptyData(compactInfoLowTempView);
        UiUtils.fillTextViewWithEmptyData(compactInfoHighTempView);
        UiUtils.fillTextViewWithEmptyData(compactInfoCurrentTempView);
    }

    @Override
    public void showWWIRData(@Nonnull WWIRData wwirData) {
        compactInfoWwirContainer.setVisibility(View.VISIBLE);
        // Padding switches together with visibility, so the container's spacing always matches
        // whether the strip is shown.
        setCompactInfoDataViewBottomPadding(withWwirBottomPadding);
        compactInfoWwirTypeIcon.setImageResource(wwirData.getTypeIconId());
        UiUtils.fillTextViewWithString(compactInfoWwirText, wwirData.getPhrase());
    }

    @Override
    public void hideWWIR() {
        compactInfoWwirContainer.setVisibility(View.GONE);
        setCompactInfoDataViewBottomPadding(noWwirBottomPadding);
    }

    @Override
    public void showPrecipData(@Nonnull PrecipData precipData, String precipUnits) {
        // Zero accumulation drops the decimals and any other value keeps two; for example, 0.0
        // gives "0" and 0.256 gives "0.26".
        String amountFormat = precipData.getAccumulation().doubleValue() == 0.0 ? "%.0f" : "%1$.2f";
        // The unit comes from the second format argument. Inches attach directly to the number and
        // other units follow a space, so 0.26 with another unit U renders as "0.26 U". precipUnits
        // must not be null here.
        amountFormat = precipUnits.equals(PrecipUnits.IN.getSymbol())
                ? amountFormat + "%2$s"
                : amountFormat + " %2$s";

        UiUtils.fillTextViewWithString(compactInfoPrecipType, precipData.getType(getActivity()));
        UiUtils.fillTextViewWithFormattedString(compactInfoPrecipAmount, amountFormat, precipData.getAccumulation(), precipUnits);
        // The chance is passed as its plain string value, with no formatting applied here.
        UiUtils.fillTextViewWithString(compactInfoPrecipProbability, String.valueOf(precipData.getPrecipChance()));
    }

    @Override
    public void showNoPrecipData() {
        // The amount is blanked to an empty string and the probability gets the empty-data
        // treatment; the precipitation type view keeps its last text.
        compactInfoPrecipAmount.setText("");
        UiUtils.fillTextViewWithEmptyData(compactInfoPrecipProbability);
    }

    @Override
    public void showWindData(@Nonnull WindData windData) {
        UiUtils.fillTextViewWithString(compactInfoWindHeader, getResources().getString(R.string.compact_info_wind_from,
                windData.getWindDirection()));
        String units = windData.getUnits();
        // Units are lowercased only when present, so a null value reaches UiUtils unchanged.
        if (units != null) {
            units = units.toLowerCase();
        }
        UiUtils.fillTextViewWithString(compactInfoWindUnits, units);
        // Speed is rounded half-up to a whole number; for example, 12.5 gives "13".
        UiUtils.fillTextViewWithFormattedString(compactInfoWindSpeed, "%1$.0f", windData.getWindSpeed());
    }

    @Override
    public void showNoWindData() {
        compactInfoWindUnits.setText("");
        UiUtils.fillTextViewWithEmptyData(compactInfoWindSpeed);
    }

    @Override
    public void showHumidity(String humidityStr) {
        // Humidity, dew point, pressure, UV index and feels-like values are only logged at debug
        // level by this class, not displayed.
        LogUtils.d(tag, "showHumidity :: humidityStr = " + humidityStr);
    }

    @Override
    public void showDewPoint(String dewPointStr) {
        LogUtils.d(tag, "showDewPoint :: dewPointStr = " + dewPointStr);
    }

    @Override
    public void showPressure(String pressureStr) {
        LogUtils.d(tag, "showPressure :: pressureStr = " + pressureStr);
    }

    @Override
    public void showUvIndex(String uvIndexStr) {
        LogUtils.d(tag, "showUvIndex :: uvIndexStr = " + uvIndexStr);
    }

    @Override
    public void showFeelsLike(String feelsLikeStr) {
        LogUtils.d(tag, "showFeelsLike :: feelsLikeStr = " + feelsLikeStr);
    }

    @Override
    public void onDestroyView() {
        // The panel is blanked first, and the base class teardown runs afterwards.
        hideAllData();
        super.onDestroyView();
    }

    private void setCompactInfoDataViewBottomPadding(int bottomPadding) {
        // Only the bottom edge changes; the left, top and right padding are copied from the
        // current values.
        compactInfoViewDataContainer.setPadding(
                compactInfoViewDataContainer.getPaddingLeft(),
                compactInfoViewDataContainer.getPaddingTop(),
                compactInfoViewDataContainer.getPaddingRight(),
                bottomPadding
        );
    }

    private void hideAllData() {
        // Temperature, wind and the WWIR strip are cleared, but the precipitation views are not.
        showNoCurrentTempData();
        showNoWindData();
        hideWWIR();
    }
}
