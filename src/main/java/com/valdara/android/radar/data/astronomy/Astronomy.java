/*
 * Holds one entry of moon and sun data as Gson maps it from the JSON keys "moon" and "sun"; either
 * stays null when its key is absent.
 */
package com.valdara.android.radar.data.astronomy;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Astronomy {

    @Expose
    @SerializedName("moon")
    private Moon moon;
    @Expose
    @SerializedName("sun")
    private Sun sun;

    public Moon getMoon() {
        return moon;
    }

    public Sun getSun() {
        return sun;
    }

    public void setMoon(Moon moon) {
        this.moon = moon;
    }

    public void setSun(Sun sun) {
        this.sun = sun;
    }

}
