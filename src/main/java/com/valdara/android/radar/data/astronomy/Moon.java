/*
 * Holds moon rise, set and phase data that Gson fills from the JSON keys named in each
 * @SerializedName annotation. A field stays null when its key is absent, including phaseIcon,
 * which is a boxed Integer and so cannot default to zero. The class does no parsing or conversion
 * of its own, and every getter returns the stored value as is.
 */
package com.valdara.android.radar.data.astronomy;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Moon {

    /**
     * moonrise and moonset come from keys separate from the local_time and local_date fields
     * below; the code keeps them apart and never derives one from another.
     */
    @SerializedName("moonrise")
    @Expose
    private String moonrise;
    @SerializedName("moonset")
    @Expose
    private String moonset;
    @SerializedName("local_time_moonrise")
    @Expose
    private String localTimeMoonrise;
    @SerializedName("local_date_moonrise")
    @Expose
    private String localDateMoonrise;
    @SerializedName("local_time_moonset")
    @Expose
    private String localTimeMoonset;
    @SerializedName("local_date_moonset")
    @Expose
    private String localDateMoonset;
    /**
     * Boxed, so a missing phase_icon parses to null; unboxing it into an int without a null check
     * would throw.
     */
    @SerializedName("phase_icon")
    @Expose
    private Integer phaseIcon;
    /**
     * Stored as text from phase_desc; nothing here ties it to phaseIcon.
     */
    @SerializedName("phase_desc")
    @Expose
    private String phaseDesc;

    /**
     * The getMoonrise
     * @return The moonrise
     */
    public String getMoonrise() {
        return moonrise;
    }

    /**
     * The setMoonrise
     * @param moonrise The moonrise
     */
    public void setMoonrise(String moonrise) {
        this.moonrise = moonrise;
    }

    /**
     * The getMoonset
     * @return The moonset
     */
    public String getMoonset() {
        return moonset;
    }

    /**
     * The setMoonset
     * @param moonset The moonset
     */
    public void setMoonset(String moonset) {
        this.moonset = moonset;
    }

    public String getLocalTimeMoonrise() {
        return localTimeMoonrise;
    }

    public void setLocalTimeMoonrise(String localTimeMoonrise) {
        this.localTimeMoonrise = localTimeMoonrise;
    }

    public String getLocalDateMoonrise() {
        return localDateMoonrise;
    }

    public void setLocalDateMoonrise(String localDateMoonrise) {
        this.localDateMoonrise = localDateMoonrise;
    }

    public String getLocalTimeMoonset() {
        return localTimeMoonset;
    }

    public void setLocalTimeMoonset(String localTimeMoonset) {
        this.localTimeMoonset = localTimeMoonset;
    }

    public String getLocalDateMoonset() {
        return localDateMoonset;
    }

    public void setLocalDateMoonset(String localDateMoonset) {
        this.localDateMoonset = localDateMoonset;
    }

    public Integer getPhaseIcon() {
        return phaseIcon;
    }

    public void setPhaseIcon(Integer phaseIcon) {
        this.phaseIcon = phaseIcon;
    }

    public String getPhaseDesc() {
        return phaseDesc;
    }

    public void setPhaseDesc(String phaseDesc) {
        this.phaseDesc = phaseDesc;
    }

}
