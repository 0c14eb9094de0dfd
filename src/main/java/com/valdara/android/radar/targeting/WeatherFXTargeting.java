/*
 * Turns a backend Wfx response and two locations into WFX segment strings, then writes them into
 * an ad request Bundle. The constructor stores the current tag and the scatter segments, matches
 * the device and GPS zip codes against them, and stamps lastUpdated last. Any failure along the
 * way leaves lastUpdated null, and then updateBundleValues adds nothing. The class can be written
 * to a Parcel and rebuilt from one, field by field in a fixed order.
 */
package com.valdara.android.radar.targeting;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.valdara.android.radar.app.location.LocationInfo;
import com.valdara.android.radar.data.targeting.wfx.Hzc;
import com.valdara.android.radar.data.targeting.wfx.Nzc;
import com.valdara.android.radar.data.targeting.wfx.ScatterSeg;
import com.valdara.android.radar.data.targeting.wfx.Wfx;
import com.valdara.android.radar.data.targeting.wfx.Zc;
import com.valdara.android.radar.logging.LogUtils;

import java.util.List;

/**
 * Facade class for handling WFX Targeting information
 * segments are stored as comma separated list
 */
public class WeatherFXTargeting implements Parcelable{

    private static final String TAG = WeatherFXTargeting.class.getSimpleName();

    /**
     * The three segment fields and wfxtag hold text whose square brackets their setters remove, so
     * "[a, b]" is stored as "a, b". Null means there was no match or no data.
     */
    String zcs;
    String nzcs;
    String hzcs;
    String wfxtag;
    List<ScatterSeg> allSegments;
    /**
     * Epoch milliseconds of the last successful build. It stays null when the constructor fails,
     * which updateBundleValues treats as no data.
     */
    Long lastUpdated;



    /**
     * Sets WeatherFX_Targeting information from WFX response.
     *
     * @param wfxTargeting response from backend
     */
    public WeatherFXTargeting (Wfx wfxTargeting, LocationInfo deviceLocation, LocationInfo gpsLocation) {


        try {
            // All four levels must be present before anything is set. Otherwise only an error is
            // logged and every field stays null.
            if (wfxTargeting != null && wfxTargeting.getWfxtg() != null
                    && wfxTargeting.getWfxtg().getScatterSegs() != null
                    && wfxTargeting.getWfxtg().getCurrent() != null) {

                setWfxtag(wfxTargeting.getWfxtg().getCurrent().toString());
                setAllSegments(wfxTargeting.getWfxtg().getScatterSegs());
                // This runs after setAllSegments because it iterates allSegments. lastUpdated is
                // set after it, so an exception while matching leaves lastUpdated null.
                updateWeatherFXLocations(deviceLocation, gpsLocation);
                setLastUpdated(System.currentTimeMillis()); // epoch milliseconds
            } else {
                LogUtils.e(TAG, " updateTargetingInformation:: invalid response from WFX endpoint.");

            }

        } catch (Exception ex) {
            LogUtils.e(TAG, " updateTargetingInformation:: exception while parsing the response from backend.", ex);
        }

    }

    /**
     * Walks every scatter segment, matching zcs and nzcs against the device zip and hzcs against
     * the GPS zip, case-insensitively. A match in a later segment replaces an earlier one, and a
     * segment without a match leaves the value unchanged. A null location, an unsupported country
     * or an empty zip clears the related values instead.
     */
    private void updateWeatherFXLocations(LocationInfo deviceLocation, LocationInfo gpsLocation) {

        for (ScatterSeg seg : allSegments) {
            // 1. update the zcs (ZSC_segments for current device Location)
            if (deviceLocation != null && TargetingUtils.isTargetingCountrySupported(deviceLocation.getCountryCode())
                    && !TextUtils.isEmpty(deviceLocation.getZipCode())) {

                String zipCode = deviceLocation.getZipCode();

                // Within one segment the first matching zip wins, and break stops the search.
                for (Zc zcs : seg.getZcs()) {
                    if (zipCode.equalsIgnoreCase(zcs.getZip())) {
                        setZcs(zcs.getSegments().toString());
                        break;
                    }
                }
                for (Nzc nzcs : seg.getNzcs()) {
                    if (zipCode.equalsIgnoreCase(nzcs.getZip())) {
                        setNzcs(nzcs.getSegments().toString());
                        break;
                    }
                }

            } else {
                setNzcs(null);
                setZcs(null);
            }

            // 2. update the hzcs ( HZCS segments for gps location )
            // if in US or UK
            if (gpsLocation != null && TargetingUtils.isTargetingCountrySupported(gpsLocation.getCountryCode())
                    && !TextUtils.isEmpty(gpsLocation.getZipCode())) {

                String zipCode = gpsLocation.getZipCode();

                for (Hzc hzcs : seg.getHzcs()) {
                    if (zipCode.equalsIgnoreCase(hzcs.getZip())) {
                        setHzcs(hzcs.getSegments().toString());
                        break;
                    }
                }
            } else {
                LogUtils.d(TAG, "hzcs is not matching: gpsLocation: " + gpsLocation + ", hzcs : " + this.hzcs);
                setHzcs(null);
            }
        }

    }


    public String getZcs() {
        return zcs;
    }

    public void setZcs(String zcs) {
        this.zcs = removeArrayBrackets(zcs);
    }

    public String getNzcs() {
        return nzcs;
    }

    public void setNzcs(String nzcs) {
        this.nzcs = removeArrayBrackets(nzcs);
    }

    public String getHzcs() {
        return hzcs;
    }

    public void setHzcs(String hzcs) {
        this.hzcs = removeArrayBrackets(hzcs);
    }

    public String getWfxtag() {
        return wfxtag;
    }

    public void setWfxtag(String wfxtag) {
        this.wfxtag = removeArrayBrackets(wfxtag);
    }

    public Long getLastUpdated() {
        return lastUpdated;
    }

    public void setLastUpdated(Long lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public List<ScatterSeg> getAllSegments() {
        return allSegments;
    }

    public void setAllSegments(List<ScatterSeg> allSegments) {
        this.allSegments = allSegments;
    }

    public void updateBundleValues(Bundle bundle){

        // Nothing is added when lastUpdated is null, 0, or more than 60 minutes old. Data built at
        // 10:00 is still sent at 10:59 but not at 11:01. The 0 check runs before isExpired, which
        // throws for a time of 0.
        if (getLastUpdated() == null || getLastUpdated() == 0
                || TargetingUtils.isExpired(getLastUpdated(), 60)) {
            // Targeting data is empty or expired, don't add the segments
            LogUtils.d(TAG, " loadAd:: no last updated information.. skipping wfx");
        } else {

            LogUtils.d(TAG, " loadAd:: adding zcs : " + getZcs());
            // Once the data is fresh, all four keys are always written, with nl for empty values,
            // whereas GenericAdTargeting omits empty values.
            bundle.putString("zcs", TextUtils.isEmpty(getZcs()) ? "nl" : getZcs());

            LogUtils.d(TAG, " loadAd:: adding nzcs : " + getNzcs());
            bundle.putString("nzcs", TextUtils.isEmpty(getNzcs()) ? "nl" : getNzcs());

            LogUtils.d(TAG, " loadAd:: adding hzcs : " + getHzcs());
            bundle.putString("hzcs", TextUtils.isEmpty(getHzcs()) ? "nl" : getHzcs());

            LogUtils.d(TAG, " loadAd:: adding wfxtg");
            bundle.putString("wfxtg", !TextUtils.isEmpty(getWfxtag()) ? getWfxtag() : "nl");

        }
    }

    private String removeArrayBrackets(String segments) {

        // Strips only when both bracket characters appear, and then removes every occurrence, not
        // just the outer pair. Null is returned as it came in.
        if (segments != null && segments.contains("[") && segments.contains("]")) {
            segments = segments.replace("[", "").replace("]", "");
        }
        return segments;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor exactly. writeValue
        // is used for lastUpdated so that a null Long survives the round trip.
        dest.writeString(this.zcs);
        dest.writeString(this.nzcs);
        dest.writeString(this.hzcs);
        dest.writeString(this.wfxtag);
        dest.writeValue(this.lastUpdated);
        dest.writeTypedList(this.allSegments);
    }

    protected WeatherFXTargeting(Parcel in) {
        this.zcs = in.readString();
        this.nzcs = in.readString();
        this.hzcs = in.readString();
        this.wfxtag = in.readString();
        this.lastUpdated = (Long) in.readValue(Long.class.getClassLoader());
        this.allSegments = in.createTypedArrayList(ScatterSeg.CREATOR);
    }

    public static final Parcelable.Creator<WeatherFXTargeting> CREATOR = new Parcelable.Creator<WeatherFXTargeting>() {
        @Override
        public WeatherFXTargeting createFromParcel(Parcel source) {
            return new WeatherFXTargeting(source);
        }

        @Override
        public WeatherFXTargeting[] newArray(int size) {
            return new WeatherFXTargeting[size];
        }
    };
}
