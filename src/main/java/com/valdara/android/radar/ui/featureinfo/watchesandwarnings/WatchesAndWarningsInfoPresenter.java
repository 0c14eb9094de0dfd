/*
 * Presents one weather alert straight from its raw property map. setInfoDetails stores the map and
 * caches the no-data placeholder, and updateUI reads four values from it for the view. Each value
 * has its own fallback: a missing or empty expiry time shows the placeholder, a missing office
 * name shows the selected_location string, and a missing severity code counts as 0. The
 * description has no fallback. setInfoDetails must run before updateUI, since both the map and the
 * placeholder are set only there.
 */
package com.valdara.android.radar.ui.featureinfo.watchesandwarnings;

import android.text.TextUtils;

import com.twc.radar.R;
import com.valdara.android.radar.date.TwcDateFormatter;
import com.valdara.android.radar.date.TwcDateParser;
import com.valdara.android.radar.ui.FragmentPresenter;
import com.valdara.android.radar.ui.featureinfo.AbstractBaseSecondaryInfoViewPresenter;
import com.valdara.android.radar.ui.featureinfo.BaseSecondaryInfoPresenter;
import com.valdara.android.radar.ui.featureinfo.InfoCloseClickEvent;
import com.valdara.android.radar.utils.TimeDateUtils;
import com.valdara.android.radar.utils.UiUtils;

import java.util.Date;
import java.util.Map;

class WatchesAndWarningsInfoPresenter
        extends AbstractBaseSecondaryInfoViewPresenter<WatchesAndWarningsInfoView, WatchesAndWarningsComponentInjector>
        implements FragmentPresenter<WatchesAndWarningsInfoView, WatchesAndWarningsComponentInjector>,
        BaseSecondaryInfoPresenter {

    private static final String EXPIRE_TIME_KEY = "expireTimeLocal";
    private static final String EVENT_DESCRIPTION_KEY = "eventDescription";
    private static final String OFFICE_NAME = "officeName";
    private static final String ADMIN_DISTRICT_CODE = "officeAdminDistrictCode";
    private static final String SEVERITY = "severityCode";

    private Map<String, Object> infoMap;
    private String noDataDoubleDash;

    @Override
    public void setInfoDetails(Map<String, Object> weatherAlertRawInfo) {
        this.infoMap = weatherAlertRawInfo;
        // Cached once per details update so getValidatedTime can use it without another resource
        // lookup.
        this.noDataDoubleDash = getContext().getResources().getString(R.string.no_data_double_dash);
    }

    @Override
    public void updateUI() {
        getView().displayType(getEventDescription());
        getView().displayTime(getValidatedTime());
        getView().displayLocationName(getLocationName());
        getView().showSeverityColor(getSeverityColor());
    }

    /**
     * Returns the placeholder for a missing key, a null value or an empty string; any other value
     * must be a String, or the cast throws.
     */
    private String getValidatedTime() {
        String time = infoMap.containsKey(EXPIRE_TIME_KEY)
                ? (String) infoMap.get(EXPIRE_TIME_KEY) : null;
        return TextUtils.isEmpty(time) ? noDataDoubleDash : formatTime(time);
    }

    /**
     * The offset is read from the same text the Date was parsed from, so both parts use the offset
     * written in the timestamp; the result fills the severe_alert_format string with a day part
     * and a time part.
     */
    private String formatTime(String time) {
        Date date = TwcDateParser.parseISO(time);
        String timeZone = TimeDateUtils.getTimeZoneOffset(time);
        return getContext().getString(R.string.severe_alert_format,
                TwcDateFormatter.formatEEE(date, timeZone),
                TwcDateFormatter.formathmma(date, timeZone));
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCloseClick() {
        getEventBus().post(new InfoCloseClickEvent());
    }

    @Override
    protected void onInjectComponents(WatchesAndWarningsComponentInjector componentsInjector) {
        componentsInjector.inject(this);
    }

    public String getEventDescription() {
        // No fallback: a missing key gives null, which goes straight to displayType.
        return (String) infoMap.get(EVENT_DESCRIPTION_KEY);
    }

    /**
     * Example: office X with district Y gives "X, Y"; an empty or absent district gives just X. A
     * null or empty office falls back to the selected_location string, so the district is never
     * shown alone.
     */
    public String getLocationName() {
        String officeName = infoMap.containsKey(OFFICE_NAME) ? (String) infoMap.get(OFFICE_NAME) : null;
        String adminDistrict = infoMap.containsKey(ADMIN_DISTRICT_CODE) ? (String) infoMap.get(ADMIN_DISTRICT_CODE) : null;
        String locationName = null;

        if (null != officeName) {
            locationName = !TextUtils.isEmpty(adminDistrict) ? officeName + ", " + adminDistrict : officeName;
        }

        return TextUtils.isEmpty(locationName) ? getContext().getString(R.string.selected_location) : locationName;
    }

    private int getSeverityColor() {
        // A present value must be a non-null Number; an absent key maps to 0 before the color
        // lookup.
        int severity = infoMap.containsKey(SEVERITY) ? ((Number) infoMap.get(SEVERITY)).intValue() : 0;
        return UiUtils.getWwAlertColorFromSeverityCode(getContext(), severity);
    }

}
