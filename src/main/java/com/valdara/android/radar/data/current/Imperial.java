package com.valdara.android.radar.data.current;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one block of current conditions. Every field is boxed, so a key missing from the
 * JSON leaves null rather than zero, and callers must check before unboxing. Metric declares the
 * same keys with the same types, so a change here usually belongs there too.
 */
public class Imperial {

    /**
     * The 24-hour extremes are Integer. A JSON value with a fractional part makes Gson fail the
     * whole parse instead of rounding.
     */
    @SerializedName("temp_max_24hour")
    @Expose
    private Integer tempMax24hour;
    @SerializedName("temp_min_24hour")
    @Expose
    private Integer tempMin24hour;
    /**
     *
     * @return
     * The tempMax24hour
     */
    public Integer getTempMax24hour() {
        return tempMax24hour;
    }
    /**
     *
     * @param tempMax24hour
     * The temp_max_24hour
     */
    public void setTempMax24hour(Integer tempMax24hour) {
        // Setters store the value without range or null checks, so passing null clears the field.
        this.tempMax24hour = tempMax24hour;
    }

    /**
     *
     * @return
     * The tempMin24hour
     */
    public Integer getTempMin24hour() {
        return tempMin24hour;
    }

    /**
     *
     * @param tempMin24hour
     * The temp_min_24hour
     */
    public void setTempMin24hour(Integer tempMin24hour) {
        this.tempMin24hour = tempMin24hour;
    }

    @SerializedName("wspd")
    @Expose
    private Integer wspd;
    @SerializedName("gust")
    @Expose
    private Integer gust;
    /**
     * temp, wc and hi are whole numbers here, and each can be null independently of the others.
     */
    @SerializedName("temp")
    @Expose
    private Integer temp;
    @SerializedName("wc")
    @Expose
    private Integer wc;
    @SerializedName("hi")
    @Expose
    private Integer hi;
    /**
     * pchange, mslp and altimeter are Float, so decimal values keep their fraction. Changing them
     * to Integer would make decimal input fail to parse.
     */
    @SerializedName("pchange")
    @Expose
    private Float pchange;
    /**
     * vis is Integer, unlike mslp below, so the same fraction rule as the 24-hour extremes
     * applies.
     */
    @SerializedName("vis")
    @Expose
    private Integer vis;
    @SerializedName("mslp")
    @Expose
    private Float mslp;
    @SerializedName("altimeter")
    @Expose
    private Float altimeter;
    @SerializedName("temp_change_24hour")
    @Expose
    private Integer tempChange24hour;


    /**
     *
     * @return
     * The wspd
     */
    public Integer getWspd() {
        // Returns the boxed value. Auto-unboxing it into int throws NullPointerException when the
        // key was absent.
        return wspd;
    }

    /**
     *
     * @param wspd
     * The wspd
     */
    public void setWspd(Integer wspd) {
        this.wspd = wspd;
    }

    /**
     *
     * @return
     * The gust
     */
    public Integer getGust() {
        return gust;
    }

    /**
     *
     * @param gust
     * The gust
     */
    public void setGust(Integer gust) {
        this.gust = gust;
    }

    /**
     *
     * @return
     * The vis
     */
    public Integer getVis() {
        return vis;
    }

    /**
     *
     * @param vis
     * The vis
     */
    public void setVis(Integer vis) {
        this.vis = vis;
    }

    /**
     *
     * @return
     * The mslp
     */
    public Float getMslp() {
        return mslp;
    }

    /**
     *
     * @param mslp
     * The mslp
     */
    public void setMslp(Float mslp) {
        this.mslp = mslp;
    }

    /**
     *
     * @return
     * The altimeter
     */
    public Float getAltimeter() {
        return altimeter;
    }

    /**
     *
     * @param altimeter
     * The altimeter
     */
    public void setAltimeter(Float altimeter) {
        this.altimeter = altimeter;
    }

    /**
     *
     * @return
     * The temp
     */
    public Integer getTemp() {
        return temp;
    }

    /**
     *
     * @param temp
     * The temp
     */
    public void setTemp(Integer temp) {
        this.temp = temp;
    }

    /**
     *
     * @return
     * The dewpt
     */
    public Integer getDewpt() {
        return dewpt;
    }

    /**
     *
     * @param dewpt
     * The dewpt
     */
    public void setDewpt(Integer dewpt) {
        this.dewpt = dewpt;
    }

    /**
     *
     * @return
     * The rh
     */
    public Integer getRh() {
        return rh;
    }

    /**
     *
     * @param rh
     * The rh
     */
    public void setRh(Integer rh) {
        this.rh = rh;
    }

    /**
     *
     * @return
     * The wc
     */
    public Integer getWc() {
        return wc;
    }

    /**
     *
     * @param wc
     * The wc
     */
    public void setWc(Integer wc) {
        this.wc = wc;
    }

    /**
     *
     * @return
     * The hi
     */
    public Integer getHi() {
        return hi;
    }

    /**
     *
     * @param hi
     * The hi
     */
    public void setHi(Integer hi) {
        this.hi = hi;
    }

    /**
     * Declared after their getters. Java allows this, and Gson fills fields by reflection, so
     * placement has no effect on parsing.
     */
    @SerializedName("dewpt")
    @Expose
    private Integer dewpt;
    @SerializedName("rh")
    @Expose
    private Integer rh;


    /**
     *
     * @return
     * The tempChange24hour
     */
    public Integer getTempChange24hour() {
        return tempChange24hour;
    }

    /**
     *
     * @param tempChange24hour
     * The temp_change_24hour
     */
    public void setTempChange24hour(Integer tempChange24hour) {
        this.tempChange24hour = tempChange24hour;
    }

    /**
     *
     * @return
     * The pchange
     */
    public Float getPchange() {
        // Returns null when the key was absent. Nothing here substitutes a default.
        return pchange;
    }

    /**
     *
     * @param pchange
     * The pchange
     */
    public void setPchange(Float pchange) {
        this.pchange = pchange;
    }

    /**
     * Snow and precipitation totals are Float, so fractional amounts survive. A missing key leaves
     * null, which is distinct from a reported 0.0.
     */
    @SerializedName("feels_like")
    @Expose
    private Integer feelsLike;
    @SerializedName("snow_1hour")
    @Expose
    private Float snow1hour;
    @SerializedName("snow_6hour")
    @Expose
    private Float snow6hour;
    @SerializedName("snow_24hour")
    @Expose
    private Float snow24hour;
    /**
     * Month-to-date, season and year-to-date totals are separate keys. None is computed from the
     * others here.
     */
    @SerializedName("snow_mtd")
    @Expose
    private Float snowMtd;
    @SerializedName("snow_season")
    @Expose
    private Float snowSeason;
    @SerializedName("snow_ytd")
    @Expose
    private Float snowYtd;
    @SerializedName("snow_2day")
    @Expose
    private Float snow2day;
    @SerializedName("snow_3day")
    @Expose
    private Float snow3day;
    @SerializedName("snow_7day")
    @Expose
    private Float snow7day;
    /**
     * ceiling is Integer. A null here means the key was absent, not zero.
     */
    @SerializedName("ceiling")
    @Expose
    private Integer ceiling;
    @SerializedName("precip_1hour")
    @Expose
    private Float precip1hour;
    @SerializedName("precip_6hour")
    @Expose
    private Float precip6hour;
    @SerializedName("precip_24hour")
    @Expose
    private Float precip24hour;
    @SerializedName("precip_mtd")
    @Expose
    private Float precipMtd;
    @SerializedName("precip_ytd")
    @Expose
    private Float precipYtd;
    @SerializedName("precip_2day")
    @Expose
    private Float precip2day;
    @SerializedName("precip_3day")
    @Expose
    private Float precip3day;
    @SerializedName("precip_7day")
    @Expose
    private Float precip7day;
    /**
     * The three qualifiers are separate keys. The character counts in the names are not enforced
     * here, so text of any length is stored as given.
     */
    @SerializedName("obs_qualifier_100char")
    @Expose
    private String obsQualifier100char;
    @SerializedName("obs_qualifier_50char")
    @Expose
    private String obsQualifier50char;
    @SerializedName("obs_qualifier_32char")
    @Expose
    private String obsQualifier32char;

    /**
     * @return
     * The feelsLike
     */
    public Integer getFeelsLike() {
        // Read straight from the JSON. Nothing here derives it from temp, wc or hi.
        return feelsLike;
    }

    /**
     * @param feelsLike
     * The feels_like
     */
    public void setFeelsLike(Integer feelsLike) {
        this.feelsLike = feelsLike;
    }

    /**
     * @return
     * The snow1hour
     */
    public Float getSnow1hour() {
        return snow1hour;
    }

    /**
     * @param snow1hour
     * The snow_1hour
     */
    public void setSnow1hour(Float snow1hour) {
        this.snow1hour = snow1hour;
    }

    /**
     * @return
     * The snow6hour
     */
    public Float getSnow6hour() {
        return snow6hour;
    }

    /**
     * @param snow6hour
     * The snow_6hour
     */
    public void setSnow6hour(Float snow6hour) {
        this.snow6hour = snow6hour;
    }

    /**
     * @return
     * The snow24hour
     */
    public Float getSnow24hour() {
        return snow24hour;
    }

    /**
     * @param snow24hour
     * The snow_24hour
     */
    public void setSnow24hour(Float snow24hour) {
        this.snow24hour = snow24hour;
    }

    /**
     * @return
     * The snowMtd
     */
    public Float getSnowMtd() {
        return snowMtd;
    }

    /**
     * @param snowMtd
     * The snow_mtd
     */
    public void setSnowMtd(Float snowMtd) {
        this.snowMtd = snowMtd;
    }

    /**
     *@return
     * The snowSeason
     */
    public Float getSnowSeason() {
        return snowSeason;
    }

    /**
     *@param snowSeason
     * The snow_season
     */
    public void setSnowSeason(Float snowSeason) {
        this.snowSeason = snowSeason;
    }


    /**
     *@return
     * The snowYtd
     */
    public Float getSnowYtd() {
        return snowYtd;
    }

    /**
     *@param snowYtd
     * The snow_ytd
     */
    public void setSnowYtd(Float snowYtd) {
        this.snowYtd = snowYtd;
    }


    /**
     *@return
     * The snow2day
     */
    public Float getSnow2day() {
        return snow2day;
    }

    /**
     *@param snow2day
     * The snow_2day
     */
    public void setSnow2day(Float snow2day) {
        this.snow2day = snow2day;
    }

    /**
     *@return
     * The snow3day
     */
    public Float getSnow3day() {
        return snow3day;
    }

    /**
     *@param snow3day
     * The snow_3day
     */
    public void setSnow3day(Float snow3day) {
        this.snow3day = snow3day;
    }


    /**
     *@return
     * The snow7day
     */
    public Float getSnow7day() {
        return snow7day;
    }

    /**
     *@param snow7day
     * The snow_7day
     */
    public void setSnow7day(Float snow7day) {
        this.snow7day = snow7day;
    }


    /**
     *
     * @return
     * The ceiling
     */
    public Integer getCeiling() {
        return ceiling;
    }

    /**
     *
     * @param ceiling
     * The ceiling
     */
    public void setCeiling(Integer ceiling) {
        this.ceiling = ceiling;
    }


    /**
     *@return
     * The precip1hour
     */
    public Float getPrecip1hour() {
        // Each period is its own key. Nothing here derives one total from another, such as summing
        // 1-hour values into a 24-hour total.
        return precip1hour;
    }

    /**
     *@param precip1hour
     * The precip_1hour
     */
    public void setPrecip1hour(Float precip1hour) {
        this.precip1hour = precip1hour;
    }

    /**
     *@return
     * The precip6hour
     */
    public Float getPrecip6hour() {
        return precip6hour;
    }

    /**
     *
     * @param precip6hour
     * The precip_6hour
     */
    public void setPrecip6hour(Float precip6hour) {
        this.precip6hour = precip6hour;
    }


    /**
     *@return
     * The precip24hour
     */
    public Float getPrecip24hour() {
        return precip24hour;
    }

    /**
     *@param precip24hour
     * The precip_24hour
     */
    public void setPrecip24hour(Float precip24hour) {
        this.precip24hour = precip24hour;
    }


    /**
     *@return
     * The precipMtd
     */
    public Float getPrecipMtd() {
        return precipMtd;
    }

    /**
     *@param precipMtd
     * The precip_mtd
     */
    public void setPrecipMtd(Float precipMtd) {
        this.precipMtd = precipMtd;
    }

    /**
     *@return
     * The precipYtd
     */
    public Float getPrecipYtd() {
        return precipYtd;
    }

    /**
     *@param precipYtd
     * The precip_ytd
     */
    public void setPrecipYtd(Float precipYtd) {
        this.precipYtd = precipYtd;
    }


    /**
     *@return
     * The precip2day
     */
    public Float getPrecip2day() {
        return precip2day;
    }

    /**
     *@param precip2day
     * The precip_2day
     */
    public void setPrecip2day(Float precip2day) {
        this.precip2day = precip2day;
    }


    /**
     *@return
     * The precip3day
     */
    public Float getPrecip3day() {
        return precip3day;
    }

    /**
     *@param precip3day
     * The precip_3day
     */
    public void setPrecip3day(Float precip3day) {
        this.precip3day = precip3day;
    }


    /**
     *@return
     * The precip7day
     */
    public Float getPrecip7day() {
        return precip7day;
    }

    /**
     *@param precip7day
     * The precip_7day
     */
    public void setPrecip7day(Float precip7day) {
        this.precip7day = precip7day;
    }

    /**
     *@return
     * The obsQualifier100char
     */
    public String getObsQualifier100char() {
        // Returns the text as received, possibly null and not trimmed to the length in the name.
        return obsQualifier100char;
    }

    /**
     *@param obsQualifier100char
     * The obs_qualifier_100char
     */
    public void setObsQualifier100char(String obsQualifier100char) {
        this.obsQualifier100char = obsQualifier100char;
    }

    /**
     *@return
     * The obsQualifier50char
     */
    public String getObsQualifier50char() {
        return obsQualifier50char;
    }

    /**
     *@param obsQualifier50char
     * The obs_qualifier_50char
     */
    public void setObsQualifier50char(String obsQualifier50char) {
        this.obsQualifier50char = obsQualifier50char;
    }

    /**
     *@return
     * The obsQualifier32char
     */
    public String getObsQualifier32char() {
        return obsQualifier32char;
    }

    /**
     *@param obsQualifier32char
     * The obs_qualifier_32char
     */
    public void setObsQualifier32char(String obsQualifier32char) {
        this.obsQualifier32char = obsQualifier32char;
    }
}
