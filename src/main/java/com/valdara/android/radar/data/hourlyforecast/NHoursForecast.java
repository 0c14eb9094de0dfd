/*
 * Top-level object of the JSON response: Gson fills metadata and the forecasts array, turning each
 * array element into a Forecast.
 */
package com.valdara.android.radar.data.hourlyforecast;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NHoursForecast {

    @SerializedName("metadata")
    @Expose
    private Metadata metadata;

    /**
     * This stays null, not an empty list, when the key is missing, so check it before iterating.
     */
    @SerializedName("forecasts")
    @Expose
    private List<Forecast> forecasts = null;

    public List<Forecast> getForecasts() {
        return forecasts;
    }

    public Metadata getMetadata() {
        return metadata;
    }

    public void setForecasts(List<Forecast> forecasts) {
        this.forecasts = forecasts;
    }

    public void setMetadata(Metadata metadata) {
        this.metadata = metadata;
    }

    @Override
    public String toString() {
        // Metadata and Forecast define no toString, so they print as class name and hash code. A
        // null field prints as null.
        return "NHoursForecast{" +
                "metadata=" + metadata +
                ", forecasts=" + forecasts +
                '}';
    }
}
