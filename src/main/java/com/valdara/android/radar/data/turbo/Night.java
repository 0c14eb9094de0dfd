/*
 * Gson model for a second set of forecast series with the same keys, element types and accessors
 * as Day, one list per JSON key. A field is null until its key appears in the parsed JSON and
 * remains null otherwise, so each getter can return null. Lists are handed in and out by reference
 * with no copying, so whoever edits a returned list edits this object's data.
 */
package com.valdara.android.radar.data.turbo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Has only the implicit no-argument constructor, which Gson uses; the explicit null initializers
 * run before the keys are assigned.
 */
public class Night {
    @Expose
    @SerializedName("dayPartName")
    private List<String> dayPartName = null;
    /**
     * Integer list: a JSON value like 40 parses, but 40.5 aborts the whole parse.
     */
    @Expose
    @SerializedName("precipPct")
    private List<Integer> precipPct = null;
    /**
     * Double list, so fractional amounts parse; null entries in the JSON array arrive as null
     * elements.
     */
    @Expose
    @SerializedName("precipAmt")
    private List<Double> precipAmt = null;
    @Expose
    @SerializedName("precipType")
    private List<String> precipType = null;
    /**
     * Double, so readings like -3.5 survive parsing.
     */
    @Expose
    @SerializedName("temperature")
    private List<Double> temperature = null;
    @Expose
    @SerializedName("uvIndex")
    private List<Integer> uvIndex = null;
    @Expose
    @SerializedName("uvDescription")
    private List<String> uvDescription = null;
    @Expose
    @SerializedName("icon")
    private List<Integer> icon = null;
    /**
     * A separate key from icon; each list is filled only from its own key.
     */
    @Expose
    @SerializedName("iconExtended")
    private List<Integer> iconExtended = null;
    @Expose
    @SerializedName("phrase")
    private List<String> phrase = null;
    @Expose
    @SerializedName("narrative")
    private List<String> narrative = null;
    @Expose
    @SerializedName("cloudPct")
    private List<Integer> cloudPct = null;
    @Expose
    @SerializedName("windDirCompass")
    private List<String> windDirCompass = null;
    /**
     * Integer degrees, so a fractional bearing in the JSON would make the parse fail.
     */
    @Expose
    @SerializedName("windDirDegrees")
    private List<Integer> windDirDegrees = null;
    @Expose
    @SerializedName("windSpeed")
    private List<Integer> windSpeed = null;
    @Expose
    @SerializedName("humidityPct")
    private List<Integer> humidityPct = null;
    @Expose
    @SerializedName("qualifier")
    private List<String> qualifier = null;
    @Expose
    @SerializedName("snowRange")
    private List<String> snowRange = null;
    @Expose
    @SerializedName("thunderEnum")
    private List<Integer> thunderEnum = null;
    @Expose
    @SerializedName("thunderEnumPhrase")
    private List<String> thunderEnumPhrase = null;

    /**
     * Null when the key was missing; no empty list is put in its place.
     */
    public List<String> getDayPartName() {
        return dayPartName;
    }

    /**
     * Null is accepted and restores the missing-key state.
     */
    public void setDayPartName(List<String> dayPartName) {
        this.dayPartName = dayPartName;
    }

    public List<Integer> getPrecipPct() {
        return precipPct;
    }

    public void setPrecipPct(List<Integer> precipPct) {
        this.precipPct = precipPct;
    }

    public List<Double> getPrecipAmt() {
        return precipAmt;
    }

    public void setPrecipAmt(List<Double> precipAmt) {
        this.precipAmt = precipAmt;
    }

    public List<String> getPrecipType() {
        return precipType;
    }

    public void setPrecipType(List<String> precipType) {
        this.precipType = precipType;
    }

    /**
     * Boxed Double elements: unboxing a null entry throws NullPointerException.
     */
    public List<Double> getTemperature() {
        return temperature;
    }

    public void setTemperature(List<Double> temperature) {
        this.temperature = temperature;
    }

    public List<Integer> getUvIndex() {
        return uvIndex;
    }

    public void setUvIndex(List<Integer> uvIndex) {
        this.uvIndex = uvIndex;
    }

    public List<String> getUvDescription() {
        return uvDescription;
    }

    public void setUvDescription(List<String> uvDescription) {
        this.uvDescription = uvDescription;
    }

    public List<Integer> getIcon() {
        return icon;
    }

    public void setIcon(List<Integer> icon) {
        this.icon = icon;
    }

    public List<Integer> getIconExtended() {
        return iconExtended;
    }

    public void setIconExtended(List<Integer> iconExtended) {
        this.iconExtended = iconExtended;
    }

    public List<String> getPhrase() {
        return phrase;
    }

    public void setPhrase(List<String> phrase) {
        this.phrase = phrase;
    }

    public List<String> getNarrative() {
        return narrative;
    }

    public void setNarrative(List<String> narrative) {
        this.narrative = narrative;
    }

    public List<Integer> getCloudPct() {
        return cloudPct;
    }

    public void setCloudPct(List<Integer> cloudPct) {
        this.cloudPct = cloudPct;
    }

    public List<String> getWindDirCompass() {
        return windDirCompass;
    }

    public void setWindDirCompass(List<String> windDirCompass) {
        this.windDirCompass = windDirCompass;
    }

    public List<Integer> getWindDirDegrees() {
        return windDirDegrees;
    }

    public void setWindDirDegrees(List<Integer> windDirDegrees) {
        this.windDirDegrees = windDirDegrees;
    }

    public List<Integer> getWindSpeed() {
        return windSpeed;
    }

    public void setWindSpeed(List<Integer> windSpeed) {
        this.windSpeed = windSpeed;
    }

    public List<Integer> getHumidityPct() {
        return humidityPct;
    }

    public void setHumidityPct(List<Integer> humidityPct) {
        this.humidityPct = humidityPct;
    }

    public List<String> getQualifier() {
        return qualifier;
    }

    public void setQualifier(List<String> qualifier) {
        this.qualifier = qualifier;
    }

    public List<String> getSnowRange() {
        return snowRange;
    }

    public void setSnowRange(List<String> snowRange) {
        this.snowRange = snowRange;
    }

    /**
     * Integer codes that nothing here interprets; text is held separately under thunderEnumPhrase.
     */
    public List<Integer> getThunderEnum() {
        return thunderEnum;
    }

    public void setThunderEnum(List<Integer> thunderEnum) {
        this.thunderEnum = thunderEnum;
    }

    public List<String> getThunderEnumPhrase() {
        return thunderEnumPhrase;
    }

    public void setThunderEnumPhrase(List<String> thunderEnumPhrase) {
        this.thunderEnumPhrase = thunderEnumPhrase;
    }

}
