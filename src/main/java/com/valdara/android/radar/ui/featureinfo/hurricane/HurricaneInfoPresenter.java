/*
 * Turns a selected hurricane's raw feature properties into display strings for HurricaneInfoView.
 * setInfoDetails must run before updateUI. It parses the map into hurricaneInfo and asks the
 * inherited geoCodeRequester to fetch data for the storm's latitude and longitude. updateUI then
 * formats name, status, category color, winds, gusts and motion. Speeds are treated as mph and
 * converted only for metric units, and the close button posts an event on the event bus.
 */
package com.valdara.android.radar.ui.featureinfo.hurricane;

import android.text.format.DateFormat;

import com.twc.radar.R;
import com.valdara.android.radar.MeasurementUnitsConverter;
import com.valdara.android.radar.app.layersettings.HurricaneType;
import com.valdara.android.radar.app.settings.Units;
import com.valdara.android.radar.logging.LogUtils;
import com.valdara.android.radar.ui.FragmentPresenter;
import com.valdara.android.radar.ui.featureinfo.AbstractFeatureWithLocationInfoPresenter;
import com.valdara.android.radar.ui.featureinfo.BaseSecondaryInfoPresenter;
import com.valdara.android.radar.ui.featureinfo.InfoCloseClickEvent;
import com.valdara.android.radar.ui.map.data.feature.HurricaneInfo;
import com.valdara.android.radar.utils.TimeDateUtils;
import com.valdara.android.radar.utils.UiUtils;

import java.util.Map;

@SuppressWarnings("WeakerAccess")
class HurricaneInfoPresenter extends AbstractFeatureWithLocationInfoPresenter<HurricaneInfoView, HurricaneInfoComponentsInjector>
        implements FragmentPresenter<HurricaneInfoView, HurricaneInfoComponentsInjector>, BaseSecondaryInfoPresenter {

    /**
     * Null until setInfoDetails runs; while it is null, updateUI logs a warning and returns
     * without touching the view.
     */
    private HurricaneInfo hurricaneInfo;

    @Override
    public void setInfoDetails(Map<String, Object> details) {
        LogUtils.d(tag, "setInfoDetails :: info = " + details);
        hurricaneInfo = HurricaneInfo.valueOf(details);
        geoCodeRequester.fetchData(hurricaneInfo.getLatitude(), hurricaneInfo.getLongitude());
    }

    @Override
    public void updateUI() {
        if (hurricaneInfo == null) {
            LogUtils.w(tag, "updateUI :: skipping, hurricaneInfo is null");
            return;
        }
        LogUtils.d(tag, "updateUI :: hurricaneInfo = " + hurricaneInfo);

        // The one wind speed label is used for sustained wind, gusts and storm motion alike.
        String units = unitsSettings.getUnits().getWindSpeedUnits().getLabel();

        getView().setHurricaneName(UiUtils.getFormattedString(hurricaneInfo.getStormName()));
        getView().setHurricaneStatus(getFeatureType(hurricaneInfo.getStormFeatureType()), getFormattedTime(hurricaneInfo.getAdvisoryTime()));

        HurricaneType hurricaneType = hurricaneInfo.getType();

        // The type string is upper-cased before formatting, and the color passed on is a resource
        // id that the fragment resolves.
        getView().setHurricaneCode(UiUtils.getFormattedString(hurricaneType.getTypeStr().toUpperCase()), hurricaneType.getColorResId());

        getView().setHurricaneWind(getConvertedSpeed(hurricaneInfo.getMaxSustainedWind()), units);
        getView().setHurricaneGust(getConvertedSpeed(hurricaneInfo.getGust()), units);

        getView().setHurricaneMoving(hurricaneInfo.getDirection(),
                getConvertedSpeed(hurricaneInfo.getStormMovingSpeedMph()), units);
    }

    /**
     * Null becomes "--". Otherwise metric settings return mphToKph of the value as text, and any
     * other units return the value unchanged, so 85 with non-metric units gives "85".
     */
    private String getConvertedSpeed(Integer speedMphValue) {
        if (speedMphValue == null) return "--";

        if (isMetric(unitsSettings.getUnits())) {
            return Integer.valueOf(MeasurementUnitsConverter.mphToKph(speedMphValue.intValue())).toString();
        }
        return speedMphValue.toString();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onInjectComponents(HurricaneInfoComponentsInjector injector) {
        LogUtils.d(tag, "onInjectComponents :: injector = " + injector);
        injector.inject(this);
    }

    private boolean isMetric(Units units) {
        return Units.METRIC == units;
    }

    /**
     * The device's 24-hour setting picks formatHmm, otherwise formatHmma; both are prefixed by
     * formatDayWeek and a space, and a null time gives "--".
     */
    private String getFormattedTime(Long advisoryTime) {
        if (advisoryTime == null) return "--";

        if (DateFormat.is24HourFormat(getContext())) {
            return TimeDateUtils.formatDayWeek(advisoryTime)
                    + " " + TimeDateUtils.formatHmm(advisoryTime);
        } else {
            return TimeDateUtils.formatDayWeek(advisoryTime)
                    + " " + TimeDateUtils.formatHmma(advisoryTime);
        }
    }

    /**
     * Matching ignores case, so "currentposition" gives the current text. Any other non-null
     * value, such as "Track", gives the recorded text, and null returns null.
     */
    private String getFeatureType(String stormFeatureType) {
        if (stormFeatureType != null) {
            if (stormFeatureType.equalsIgnoreCase("ForecastPosition")) {
                return getContext().getString(R.string.hurricane_info_feature_type_forecast);
            }
            if (stormFeatureType.equalsIgnoreCase("CurrentPosition")) {
                return getContext().getString(R.string.hurricane_info_feature_type_current);
            }

            return getContext().getString(R.string.hurricane_info_feature_type_recorded);
        }

        return null;
    }

    @Override
    public void onCloseClick() {
        LogUtils.d(tag, "onCloseClick");
        // The presenter only announces the click; closing is left to whatever subscribes to
        // InfoCloseClickEvent.
        getEventBus().post(new InfoCloseClickEvent());
    }
}
