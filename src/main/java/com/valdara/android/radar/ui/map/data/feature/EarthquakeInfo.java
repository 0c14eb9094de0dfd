/*
 * Turns a map of earthquake feature properties into three optional strings and carries them across
 * Android Parcel boundaries. valueOf reads the map once. writeToParcel and the Parcel constructor
 * must handle the fields in the same order (update time, place, magnitude), or values land in the
 * wrong field.
 */
package com.valdara.android.radar.ui.map.data.feature;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

public final class EarthquakeInfo implements Parcelable {

    public static final Creator<EarthquakeInfo> CREATOR = new Creator<EarthquakeInfo>() {

        @Override
        public EarthquakeInfo createFromParcel(Parcel in) {
            return new EarthquakeInfo(in);
        }


        @Override
        public EarthquakeInfo[] newArray(int size) {
            return new EarthquakeInfo[size];
        }
    };

    private static final String KEY_UPDATE_TIME = "updated";
    private static final String KEY_PLACE = "place";
    private static final String KEY_MAGNITUDE = "mag";

    private final String updateTime;

    private final String place;

    private final String magnitude;

    private EarthquakeInfo(Parcel in) {
        updateTime = in.readString();
        place = in.readString();
        magnitude = in.readString();
    }

    private EarthquakeInfo(final String updateTime, final String place, final String magnitude) {
        this.updateTime = updateTime;
        this.place = place;
        this.magnitude = magnitude;
    }

    /**
     * Each value is kept only as text. A present non-null entry is converted with String.valueOf,
     * so a numeric magnitude of 4.5 becomes "4.5". An absent key or a null value stays null rather
     * than becoming the word null.
     */
    public static EarthquakeInfo valueOf(Map<String, Object> detailsMap) {
        final Object updatedObj = detailsMap.get(KEY_UPDATE_TIME);
        final String updateTime = updatedObj != null ? String.valueOf(updatedObj) : null;

        final Object placeObj = detailsMap.get(KEY_PLACE);
        final String place = placeObj != null ? String.valueOf(placeObj) : null;

        final Object magnitudeObj = detailsMap.get(KEY_MAGNITUDE);
        final String magnitude = magnitudeObj != null ? String.valueOf(magnitudeObj) : null;

        return new EarthquakeInfo(updateTime, place, magnitude);
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getPlace() {
        return place;
    }

    public String getMagnitude() {
        return magnitude;
    }


    /**
     * No file descriptors are written, so no special content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(updateTime);
        dest.writeString(place);
        dest.writeString(magnitude);
    }
}
