/*
 * Holds one forecast entry as Gson parses it from JSON, with one field per JSON key named in its
 * @SerializedName annotation and a plain getter and setter for each. Every field is a boxed type
 * or a String, so a key missing from the JSON leaves the field null rather than zero, and callers
 * must null-check before unboxing. The @Expose marks matter only when the Gson instance is built
 * to exclude fields without that annotation; every field here carries it, so all of them are read
 * and written.
 */
package com.valdara.android.radar.data.forecast;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The class has no constructor, so Gson creates instances through the implicit no-argument one and
 * fills the fields by reflection, without calling the setters.
 */
public class Day {

    @SerializedName("fcst_valid")
    @Expose
    private Integer fcstValid;
    /**
     * Kept as the raw JSON text; this class does no date parsing.
     */
    @SerializedName("fcst_valid_local")
    @Expose
    private String fcstValidLocal;
    @SerializedName("day_ind")
    @Expose
    private String dayInd;
    @SerializedName("thunder_enum")
    @Expose
    private Integer thunderEnum;
    @SerializedName("daypart_name")
    @Expose
    private String daypartName;
    @SerializedName("long_daypart_name")
    @Expose
    private String longDaypartName;
    @SerializedName("alt_daypart_name")
    @Expose
    private String altDaypartName;
    @SerializedName("thunder_enum_phrase")
    @Expose
    private String thunderEnumPhrase;
    /**
     * Integer fields need whole-number JSON values; a value such as 2.5 arriving for one of them
     * makes Gson fail the whole parse, not just this field.
     */
    @SerializedName("num")
    @Expose
    private Integer num;
    @SerializedName("temp")
    @Expose
    private Integer temp;
    @SerializedName("hi")
    @Expose
    private Integer hi;
    @SerializedName("wc")
    @Expose
    private Integer wc;
    @SerializedName("pop")
    @Expose
    private Integer pop;
    @SerializedName("icon_extd")
    @Expose
    private Integer iconExtd;
    @SerializedName("icon_code")
    @Expose
    private Integer iconCode;
    /**
     * String fields take the JSON value as text; Gson also accepts a JSON number here and stores
     * its digits as a String.
     */
    @SerializedName("wxman")
    @Expose
    private String wxman;
    /**
     * The three phrase fields are independent values from the JSON; nothing here derives one from
     * another or checks their lengths.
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
    /**
     * The three parts are stored separately; nothing in this class joins them.
     */
    @SerializedName("subphrase_pt1")
    @Expose
    private String subphrasePt1;
    @SerializedName("subphrase_pt2")
    @Expose
    private String subphrasePt2;
    @SerializedName("subphrase_pt3")
    @Expose
    private String subphrasePt3;
    @SerializedName("precip_type")
    @Expose
    private String precipType;
    @SerializedName("rh")
    @Expose
    private Integer rh;
    @SerializedName("wspd")
    @Expose
    private Integer wspd;
    /**
     * The Integer and the String come from two separate keys, and this class does not keep them in
     * sync.
     */
    @SerializedName("wdir")
    @Expose
    private Integer wdir;
    @SerializedName("wdir_cardinal")
    @Expose
    private String wdirCardinal;
    @SerializedName("clds")
    @Expose
    private Integer clds;
    /**
     * Separate key from pop; setting one through its setter does not update the other.
     */
    @SerializedName("pop_phrase")
    @Expose
    private String popPhrase;
    @SerializedName("temp_phrase")
    @Expose
    private String tempPhrase;
    @SerializedName("accumulation_phrase")
    @Expose
    private String accumulationPhrase;
    @SerializedName("wind_phrase")
    @Expose
    private String windPhrase;
    @SerializedName("shortcast")
    @Expose
    private String shortcast;
    @SerializedName("narrative")
    @Expose
    private String narrative;
    /**
     * Double fields accept both whole and fractional JSON numbers, so a 3 in the JSON arrives as
     * 3.0.
     */
    @SerializedName("qpf")
    @Expose
    private Double qpf;
    @SerializedName("snow_qpf")
    @Expose
    private Double snowQpf;
    @SerializedName("snow_range")
    @Expose
    private String snowRange;
    @SerializedName("snow_phrase")
    @Expose
    private String snowPhrase;
    @SerializedName("snow_code")
    @Expose
    private String snowCode;
    @SerializedName("vocal_key")
    @Expose
    private String vocalKey;
    @SerializedName("qualifier_code")
    @Expose
    private String qualifierCode;
    @SerializedName("qualifier")
    @Expose
    private String qualifier;
    /**
     * A Double form and an Integer form are stored side by side, each filled only from its own
     * JSON key, so they can disagree or one of them can be null.
     */
    @SerializedName("uv_index_raw")
    @Expose
    private Double uvIndexRaw;
    @SerializedName("uv_index")
    @Expose
    private Integer uvIndex;
    @SerializedName("uv_warning")
    @Expose
    private Integer uvWarning;
    @SerializedName("uv_desc")
    @Expose
    private String uvDesc;
    /**
     * An Integer and a String from two separate keys; nothing here maps one to the other.
     */
    @SerializedName("golf_index")
    @Expose
    private Integer golfIndex;
    @SerializedName("golf_category")
    @Expose
    private String golfCategory;

    /**
     * Returns the boxed value as stored; null means the key was absent from the JSON or explicitly
     * null there.
     */
    public Integer getFcstValid() {
        return fcstValid;
    }

    /**
     * Setters do no validation or range checks. Passing null clears the value, and Gson's default
     * settings then leave that key out when serializing.
     */
    public void setFcstValid(Integer fcstValid) {
        this.fcstValid = fcstValid;
    }

    public String getFcstValidLocal() {
        return fcstValidLocal;
    }

    public void setFcstValidLocal(String fcstValidLocal) {
        this.fcstValidLocal = fcstValidLocal;
    }

    /**
     * Getters return the field directly, so each String or boxed value read here is the same
     * object this entry holds.
     */
    public String getDayInd() {
        return dayInd;
    }

    public void setDayInd(String dayInd) {
        this.dayInd = dayInd;
    }

    public Integer getThunderEnum() {
        return thunderEnum;
    }

    public void setThunderEnum(Integer thunderEnum) {
        this.thunderEnum = thunderEnum;
    }

    public String getDaypartName() {
        return daypartName;
    }

    public void setDaypartName(String daypartName) {
        this.daypartName = daypartName;
    }

    public String getLongDaypartName() {
        return longDaypartName;
    }

    public void setLongDaypartName(String longDaypartName) {
        this.longDaypartName = longDaypartName;
    }

    public String getAltDaypartName() {
        return altDaypartName;
    }

    public void setAltDaypartName(String altDaypartName) {
        this.altDaypartName = altDaypartName;
    }

    /**
     * Reads only the String field; the value is not derived from getThunderEnum.
     */
    public String getThunderEnumPhrase() {
        return thunderEnumPhrase;
    }

    public void setThunderEnumPhrase(String thunderEnumPhrase) {
        this.thunderEnumPhrase = thunderEnumPhrase;
    }

    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public Integer getTemp() {
        return temp;
    }

    public void setTemp(Integer temp) {
        this.temp = temp;
    }

    public Integer getHi() {
        return hi;
    }

    public void setHi(Integer hi) {
        this.hi = hi;
    }

    public Integer getWc() {
        return wc;
    }

    public void setWc(Integer wc) {
        this.wc = wc;
    }

    public Integer getPop() {
        return pop;
    }

    public void setPop(Integer pop) {
        this.pop = pop;
    }

    public Integer getIconExtd() {
        return iconExtd;
    }

    public void setIconExtd(Integer iconExtd) {
        this.iconExtd = iconExtd;
    }

    /**
     * Returns an Integer, so comparing two entries' values with == compares boxes; use equals, or
     * unbox after a null check.
     */
    public Integer getIconCode() {
        return iconCode;
    }

    public void setIconCode(Integer iconCode) {
        this.iconCode = iconCode;
    }

    public String getWxman() {
        return wxman;
    }

    public void setWxman(String wxman) {
        this.wxman = wxman;
    }

    public String getPhrase12char() {
        return phrase12char;
    }

    public void setPhrase12char(String phrase12char) {
        this.phrase12char = phrase12char;
    }

    public String getPhrase22char() {
        return phrase22char;
    }

    public void setPhrase22char(String phrase22char) {
        this.phrase22char = phrase22char;
    }

    public String getPhrase32char() {
        return phrase32char;
    }

    public void setPhrase32char(String phrase32char) {
        this.phrase32char = phrase32char;
    }

    public String getSubphrasePt1() {
        return subphrasePt1;
    }

    public void setSubphrasePt1(String subphrasePt1) {
        this.subphrasePt1 = subphrasePt1;
    }

    public String getSubphrasePt2() {
        return subphrasePt2;
    }

    public void setSubphrasePt2(String subphrasePt2) {
        this.subphrasePt2 = subphrasePt2;
    }

    public String getSubphrasePt3() {
        return subphrasePt3;
    }

    public void setSubphrasePt3(String subphrasePt3) {
        this.subphrasePt3 = subphrasePt3;
    }

    public String getPrecipType() {
        return precipType;
    }

    public void setPrecipType(String precipType) {
        this.precipType = precipType;
    }

    public Integer getRh() {
        return rh;
    }

    public void setRh(Integer rh) {
        this.rh = rh;
    }

    public Integer getWspd() {
        return wspd;
    }

    public void setWspd(Integer wspd) {
        this.wspd = wspd;
    }

    public Integer getWdir() {
        return wdir;
    }

    public void setWdir(Integer wdir) {
        this.wdir = wdir;
    }

    public String getWdirCardinal() {
        return wdirCardinal;
    }

    public void setWdirCardinal(String wdirCardinal) {
        this.wdirCardinal = wdirCardinal;
    }

    public Integer getClds() {
        return clds;
    }

    public void setClds(Integer clds) {
        this.clds = clds;
    }

    public String getPopPhrase() {
        return popPhrase;
    }

    public void setPopPhrase(String popPhrase) {
        this.popPhrase = popPhrase;
    }

    public String getTempPhrase() {
        return tempPhrase;
    }

    public void setTempPhrase(String tempPhrase) {
        this.tempPhrase = tempPhrase;
    }

    public String getAccumulationPhrase() {
        return accumulationPhrase;
    }

    public void setAccumulationPhrase(String accumulationPhrase) {
        this.accumulationPhrase = accumulationPhrase;
    }

    public String getWindPhrase() {
        return windPhrase;
    }

    public void setWindPhrase(String windPhrase) {
        this.windPhrase = windPhrase;
    }

    public String getShortcast() {
        return shortcast;
    }

    public void setShortcast(String shortcast) {
        this.shortcast = shortcast;
    }

    /**
     * Returns the text as Gson read it, with no trimming or formatting.
     */
    public String getNarrative() {
        return narrative;
    }

    public void setNarrative(String narrative) {
        this.narrative = narrative;
    }

    public Double getQpf() {
        return qpf;
    }

    public void setQpf(Double qpf) {
        this.qpf = qpf;
    }

    public Double getSnowQpf() {
        return snowQpf;
    }

    public void setSnowQpf(Double snowQpf) {
        this.snowQpf = snowQpf;
    }

    public String getSnowRange() {
        return snowRange;
    }

    public void setSnowRange(String snowRange) {
        this.snowRange = snowRange;
    }

    public String getSnowPhrase() {
        return snowPhrase;
    }

    public void setSnowPhrase(String snowPhrase) {
        this.snowPhrase = snowPhrase;
    }

    public String getSnowCode() {
        return snowCode;
    }

    public void setSnowCode(String snowCode) {
        this.snowCode = snowCode;
    }

    public String getVocalKey() {
        return vocalKey;
    }

    public void setVocalKey(String vocalKey) {
        this.vocalKey = vocalKey;
    }

    /**
     * The code and its text come from separate keys, and either may be null independently of the
     * other.
     */
    public String getQualifierCode() {
        return qualifierCode;
    }

    public void setQualifierCode(String qualifierCode) {
        this.qualifierCode = qualifierCode;
    }

    public String getQualifier() {
        return qualifier;
    }

    public void setQualifier(String qualifier) {
        this.qualifier = qualifier;
    }

    public Double getUvIndexRaw() {
        return uvIndexRaw;
    }

    public void setUvIndexRaw(Double uvIndexRaw) {
        this.uvIndexRaw = uvIndexRaw;
    }

    public Integer getUvIndex() {
        return uvIndex;
    }

    /**
     * Setting uvIndex leaves uvIndexRaw untouched, so code that changes one must set both to keep
     * them consistent.
     */
    public void setUvIndex(Integer uvIndex) {
        this.uvIndex = uvIndex;
    }

    public Integer getUvWarning() {
        return uvWarning;
    }

    public void setUvWarning(Integer uvWarning) {
        this.uvWarning = uvWarning;
    }

    public String getUvDesc() {
        return uvDesc;
    }

    public void setUvDesc(String uvDesc) {
        this.uvDesc = uvDesc;
    }

    public Integer getGolfIndex() {
        return golfIndex;
    }

    public void setGolfIndex(Integer golfIndex) {
        this.golfIndex = golfIndex;
    }

    public String getGolfCategory() {
        return golfCategory;
    }

    public void setGolfCategory(String golfCategory) {
        this.golfCategory = golfCategory;
    }

}
