package com.valdara.android.radar.data.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a location search answer (GET v3/location/search): one location block of parallel
 * lists, one entry per hit. Left null when the key is absent.
 */
public class Search {

    @Expose
    @SerializedName("location")
    private Location location;

    public Location getLocation() {
        return location;
    }
}
