/*
 * Holds one decoded fifteen-minute forecast response: a Metadata object and a list of
 * FifteenMinuteForecast entries, filled by Gson through the serialized names and passed between
 * Android components as a Parcelable. writeToParcel and CREATOR must handle the two fields in the
 * same order.
 */
package com.valdara.android.radar.data.fifteenminute;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FifteenMinute implements Parcelable {

    @SerializedName("metadata")
    @Expose
    private Metadata metadata;

    @SerializedName("forecasts")
    @Expose
    private List<FifteenMinuteForecast> fifteenMinuteForecasts = new ArrayList<FifteenMinuteForecast>();

    /**
     * 
     * @return
     *     The metadata
     */
    public Metadata getMetadata() {
        return metadata;
    }

    /**
     * 
     * @param metadata
     *     The metadata
     */
    public void setMetadata(Metadata metadata) {
        this.metadata = metadata;
    }

    /**
     * 
     * @return
     *     The forecasts
     */
    public List<FifteenMinuteForecast> getForecasts() {
        return fifteenMinuteForecasts;
    }

    /**
     * 
     * @param fifteenMinuteForecasts
     *     The forecasts
     */
    public void setForecasts(List<FifteenMinuteForecast> fifteenMinuteForecasts) {
        this.fifteenMinuteForecasts = fifteenMinuteForecasts;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue needs each value to be of a type Parcel supports, such as Parcelable; a List
        // is written element by element, so each forecast is parcelled in turn.
        dest.writeValue(metadata);

        dest.writeValue(fifteenMinuteForecasts);
    }

    public static final Parcelable.Creator<FifteenMinute> CREATOR = new Parcelable.Creator<FifteenMinute>() {

        @SuppressWarnings({
                 "unchecked"
        })
        public FifteenMinute createFromParcel(Parcel in) {
            FifteenMinute instance = new FifteenMinute();

            // Reads must mirror the write order, metadata first and then the list; swapping either
            // side makes the casts throw ClassCastException.
            instance.metadata = ((Metadata)in.readValue((Metadata.class.getClassLoader())));

            instance.fifteenMinuteForecasts = ((List<FifteenMinuteForecast> )in.readValue((FifteenMinuteForecast.class.getClassLoader())));

            return instance;
        }

        public FifteenMinute[] newArray(int size) {
            return (new FifteenMinute[size]);
        }

    }
    ;

}
