/*
 * Holds one forecast entry that Gson binds from JSON by reflection, linking each field to a JSON
 * key through @SerializedName and marking it with @Expose. Gson writes the fields directly during
 * parsing, without calling the setters, and the rest of the program reads them back through the
 * getters. Every field is a boxed type, so a key that is missing from the payload, or sent as JSON
 * null, leaves its field null. Any getter may therefore return null.
 */
package com.valdara.android.radar.data.hourlyforecast;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Forecast {

    @SerializedName("class")
    @Expose
    private String _class;
    /**
     * Long fields accept only whole JSON numbers. If one of these keys carries a fractional value
     * such as 3.5, Gson's default adapter fails the whole parse with a syntax exception rather
     * than rounding.
     */
    @SerializedName("clds")
    @Expose
    private Long clds;
    @SerializedName("day_ind")
    @Expose
    private String dayInd;
    @SerializedName("dewpt")
    @Expose
    private Long dewpt;
    @SerializedName("dow")
    @Expose
    private String dow;
    @SerializedName("expire_time_gmt")
    @Expose
    private Long expireTimeGmt;
    /**
     * fcst_valid is read as a number, while fcst_valid_local below is kept as the raw String from
     * the payload. The class does no conversion between the two.
     */
    @SerializedName("fcst_valid")
    @Expose
    private Long fcstValid;
    @SerializedName("fcst_valid_local")
    @Expose
    private String fcstValidLocal;
    @SerializedName("feels_like")
    @Expose
    private Long feelsLike;
    @SerializedName("golf_category")
    @Expose
    private String golfCategory;
    @SerializedName("golf_index")
    @Expose
    private Long golfIndex;
    @SerializedName("gust")
    @Expose
    private Long gust;
    @SerializedName("hi")
    @Expose
    private Long hi;
    /**
     * This field is Integer rather than Long. A value outside the 32-bit range, for example
     * 3000000000, makes Gson throw, whereas a Long field would hold it.
     */
    @SerializedName("icon_code")
    @Expose
    private Integer iconCode;
    @SerializedName("icon_extd")
    @Expose
    private Long iconExtd;
    /**
     * Double fields take both whole and fractional JSON numbers, so 1013 and 1013.2 both parse.
     * Like the other fields, they are null when the key is absent.
     */
    @SerializedName("mslp")
    @Expose
    private Double mslp;
    @SerializedName("num")
    @Expose
    private Long num;
    /**
     * These three text fields differ only in the numeric suffix of their JSON keys. Each is stored
     * exactly as sent, with no length check or trimming.
     */
    @SerializedName("phrase_12char")
    @Expose
    private String phrase12char;
    @SerializedName("phrase_22char")
    @Expose
    private String phrase22char;
    @SerializedName("phrase_32char")
    @Expose
    private String phrase32char;
    @SerializedName("pop")
    @Expose
    private Integer pop;
    @SerializedName("precip_type")
    @Expose
    private String precipType;
    @SerializedName("qpf")
    @Expose
    private Double qpf;
    @SerializedName("rh")
    @Expose
    private Long rh;
    @SerializedName("severity")
    @Expose
    private Long severity;
    @SerializedName("snow_qpf")
    @Expose
    private Double snowQpf;
    @SerializedName("subphrase_pt1")
    @Expose
    private String subphrasePt1;
    @SerializedName("subphrase_pt2")
    @Expose
    private String subphrasePt2;
    @SerializedName("subphrase_pt3")
    @Expose
    private String subphrasePt3;
    /**
     * temp, pop, wdir and wspd are Integer while most other whole-number keys are Long. Changing
     * one of these types changes both the accepted range and the return type of its getter.
     */
    @SerializedName("temp")
    @Expose
    private Integer temp;
    @SerializedName("uv_desc")
    @Expose
    private String uvDesc;
    @SerializedName("uv_index")
    @Expose
    private Long uvIndex;
    @SerializedName("uv_index_raw")
    @Expose
    private Double uvIndexRaw;
    @SerializedName("uv_warning")
    @Expose
    private Long uvWarning;
    @SerializedName("vis")
    @Expose
    private Double vis;
    @SerializedName("wc")
    @Expose
    private Long wc;
    @SerializedName("wdir")
    @Expose
    private Integer wdir;
    @SerializedName("wdir_cardinal")
    @Expose
    private String wdirCardinal;
    @SerializedName("wspd")
    @Expose
    private Integer wspd;
    @SerializedName("wxman")
    @Expose
    private String wxman;


    /**
     * The trailing underscore is needed because Object.getClass() is final and cannot be replaced
     * by a getter of that name. This method returns the value of the JSON key class, not the Java
     * runtime class.
     */
    public String getClass_() {
        return _class;
    }

    /**
     * Getters return the stored reference as it is. Unboxing a null Long, Integer or Double into a
     * primitive throws NullPointerException, so check for null when a key may be absent.
     */
    public Long getClds() {
        return clds;
    }

    public String getDayInd() {
        return dayInd;
    }

    public Long getDewpt() {
        return dewpt;
    }

    public String getDow() {
        return dow;
    }

    public Long getExpireTimeGmt() {
        return expireTimeGmt;
    }

    public Long getFcstValid() {
        return fcstValid;
    }

    public String getFcstValidLocal() {
        return fcstValidLocal;
    }

    public Long getFeelsLike() {
        return feelsLike;
    }

    public String getGolfCategory() {
        return golfCategory;
    }

    public Long getGolfIndex() {
        return golfIndex;
    }

    public Long getGust() {
        return gust;
    }

    public Long getHi() {
        return hi;
    }

    public Integer getIconCode() {
        return iconCode;
    }

    public Long getIconExtd() {
        return iconExtd;
    }

    public Double getMslp() {
        return mslp;
    }

    public Long getNum() {
        return num;
    }

    public String getPhrase12char() {
        return phrase12char;
    }

    public String getPhrase22char() {
        return phrase22char;
    }

    public String getPhrase32char() {
        return phrase32char;
    }

    public Integer getPop() {
        return pop;
    }

    public String getPrecipType() {
        return precipType;
    }

    public Double getQpf() {
        return qpf;
    }

    public Long getRh() {
        return rh;
    }

    public Long getSeverity() {
        return severity;
    }

    public Double getSnowQpf() {
        return snowQpf;
    }

    public String getSubphrasePt1() {
        return subphrasePt1;
    }

    public String getSubphrasePt2() {
        return subphrasePt2;
    }

    public String getSubphrasePt3() {
        return subphrasePt3;
    }

    public Integer getTemp() {
        return temp;
    }

    public String getUvDesc() {
        return uvDesc;
    }

    public Long getUvIndex() {
        return uvIndex;
    }

    public Double getUvIndexRaw() {
        return uvIndexRaw;
    }

    public Long getUvWarning() {
        return uvWarning;
    }

    public Double getVis() {
        return vis;
    }

    public Long getWc() {
        return wc;
    }

    public Integer getWdir() {
        return wdir;
    }

    public String getWdirCardinal() {
        return wdirCardinal;
    }

    public Integer getWspd() {
        return wspd;
    }

    public String getWxman() {
        return wxman;
    }

    /**
     * Setters assign without validation and accept null. They let code build or adjust an instance
     * by hand, since Gson's parsing writes the fields without them.
     */
    public void setClass_(String _class) {
        this._class = _class;
    }

    public void setClds(Long clds) {
        this.clds = clds;
    }

    public void setDayInd(String dayInd) {
        this.dayInd = dayInd;
    }

    public void setDewpt(Long dewpt) {
        this.dewpt = dewpt;
    }

    public void setDow(String dow) {
        this.dow = dow;
    }

    public void setExpireTimeGmt(Long expireTimeGmt) {
        this.expireTimeGmt = expireTimeGmt;
    }

    public void setFcstValid(Long fcstValid) {
        this.fcstValid = fcstValid;
    }

    public void setFcstValidLocal(String fcstValidLocal) {
        this.fcstValidLocal = fcstValidLocal;
    }

    public void setFeelsLike(Long feelsLike) {
        this.feelsLike = feelsLike;
    }

    public void setGolfCategory(String golfCategory) {
        this.golfCategory = golfCategory;
    }

    public void setGolfIndex(Long golfIndex) {
        this.golfIndex = golfIndex;
    }

    public void setGust(Long gust) {
        this.gust = gust;
    }

    public void setHi(Long hi) {
        this.hi = hi;
    }

    public void setIconCode(Integer iconCode) {
        this.iconCode = iconCode;
    }

    public void setIconExtd(Long iconExtd) {
        this.iconExtd = iconExtd;
    }

    public void setMslp(Double mslp) {
        this.mslp = mslp;
    }

    public void setNum(Long num) {
        this.num = num;
    }

    public void setPhrase12char(String phrase12char) {
        this.phrase12char = phrase12char;
    }

    public void setPhrase22char(String phrase22char) {
        this.phrase22char = phrase22char;
    }

    public void setPhrase32char(String phrase32char) {
        this.phrase32char = phrase32char;
    }

    public void setPop(Integer pop) {
        this.pop = pop;
    }

    public void setPrecipType(String precipType) {
        this.precipType = precipType;
    }

    public void setQpf(Double qpf) {
        this.qpf = qpf;
    }

    public void setRh(Long rh) {
        this.rh = rh;
    }

    public void setSeverity(Long severity) {
        this.severity = severity;
    }

    public void setSnowQpf(Double snowQpf) {
        this.snowQpf = snowQpf;
    }

    public void setSubphrasePt1(String subphrasePt1) {
        this.subphrasePt1 = subphrasePt1;
    }

    public void setSubphrasePt2(String subphrasePt2) {
        this.subphrasePt2 = subphrasePt2;
    }

    public void setSubphrasePt3(String subphrasePt3) {
        this.subphrasePt3 = subphrasePt3;
    }

    public void setTemp(Integer temp) {
        this.temp = temp;
    }

    public void setUvDesc(String uvDesc) {
        this.uvDesc = uvDesc;
    }

    public void setUvIndex(Long uvIndex) {
        this.uvIndex = uvIndex;
    }

    public void setUvIndexRaw(Double uvIndexRaw) {
        this.uvIndexRaw = uvIndexRaw;
    }

    public void setUvWarning(Long uvWarning) {
        this.uvWarning = uvWarning;
    }

    public void setVis(Double vis) {
        this.vis = vis;
    }

    public void setWc(Long wc) {
        this.wc = wc;
    }

    public void setWdir(Integer wdir) {
        this.wdir = wdir;
    }

    public void setWdirCardinal(String wdirCardinal) {
        this.wdirCardinal = wdirCardinal;
    }

    public void setWspd(Integer wspd) {
        this.wspd = wspd;
    }

    public void setWxman(String wxman) {
        this.wxman = wxman;
    }


}
