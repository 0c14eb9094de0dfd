/*
 * Gson model whose fields are JSON arrays read into Lists, plus two nested objects under "day" and
 * "night". Nothing here checks that the lists have equal length, so code indexing several of them
 * together must bound each access by that list's own size.
 */
package com.valdara.android.radar.data.turbo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Vt1dailyForecast {

    /**
     * The = null initialisers match the default; Gson leaves a field at that value when its key is
     * absent, so every list getter can return null rather than an empty list.
     */
    @Expose
    @SerializedName("dayOfWeek")
    private List<String> dayOfWeek = null;
    @SerializedName("validDate")
    @Expose
    private List<String> validDate = null;
    @SerializedName("sunrise")
    @Expose
    private List<String> sunrise = null;
    @SerializedName("sunset")
    @Expose
    private List<String> sunset = null;
    @SerializedName("moonIcon")
    @Expose
    private List<String> moonIcon = null;
    @SerializedName("moonPhrase")
    @Expose
    private List<String> moonPhrase = null;
    @SerializedName("moonrise")
    @Expose
    private List<String> moonrise = null;
    @SerializedName("moonset")
    @Expose
    private List<String> moonset = null;
    /**
     * Day and Night are separate types read from nested objects; either is null when its key is
     * missing.
     */
    @SerializedName("day")
    @Expose
    private Day day;
    @SerializedName("night")
    @Expose
    private Night night;
    /**
     * Element type is Double, so a JSON null inside the array becomes a null element that throws
     * NullPointerException if unboxed to double.
     */
    @SerializedName("snowQpf")
    @Expose
    private List<Double> snowQpf = null;


    /**
     * Getters return the stored list reference, not a copy, and setters keep the reference they
     * receive.
     */
    public List<String> getValidDate() {
        return validDate;
    }

    public void setValidDate(List<String> validDate) {
        this.validDate = validDate;
    }

    public List<String> getSunrise() {
        return sunrise;
    }

    public void setSunrise(List<String> sunrise) {
        this.sunrise = sunrise;
    }

    public List<String> getSunset() {
        return sunset;
    }

    public void setSunset(List<String> sunset) {
        this.sunset = sunset;
    }

    public List<String> getMoonIcon() {
        return moonIcon;
    }

    public void setMoonIcon(List<String> moonIcon) {
        this.moonIcon = moonIcon;
    }

    public List<String> getMoonPhrase() {
        return moonPhrase;
    }

    public void setMoonPhrase(List<String> moonPhrase) {
        this.moonPhrase = moonPhrase;
    }

    public List<String> getMoonrise() {
        return moonrise;
    }

    public void setMoonrise(List<String> moonrise) {
        this.moonrise = moonrise;
    }

    public List<String> getMoonset() {
        return moonset;
    }

    public void setMoonset(List<String> moonset) {
        this.moonset = moonset;
    }

    public List<String> getDayOfWeek() {
        return dayOfWeek;
    }

    public void setDayOfWeek(List<String> dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public Day getDay() {
        return day;
    }

    public void setDay(Day day) {
        this.day = day;
    }

    public Night getNight() {
        return night;
    }

    public void setNight(Night night) {
        this.night = night;
    }

    public List<Double> getSnowQpf() {
        return snowQpf;
    }

    public void setSnowQpf(List<Double> snowQpf) {
        this.snowQpf = snowQpf;
    }
}
