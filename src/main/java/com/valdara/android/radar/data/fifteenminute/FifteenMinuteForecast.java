/*
 * Holds one entry of the fifteen-minute forecast list, mapped field by field from JSON by Gson and
 * passed between Android components as a Parcelable. Every field is a boxed Long, Double or
 * String, so a key absent from the response leaves null rather than zero, and callers must check
 * before unboxing. writeToParcel and createFromParcel walk the same twenty-nine fields in the same
 * order, and that shared order is what puts each value back in its own field. The string constants
 * name the precipitation type values.
 */
package com.valdara.android.radar.data.fifteenminute;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class FifteenMinuteForecast implements Parcelable {

    /**
     * Source retention means the compiler discards this annotation, so it adds no runtime check;
     * it declares no members, and the values below are plain String constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PRECIP_TYPE {
    }

    /**
     * Different types of precipitation:
     * NONE - empty string,
     * RAIN - rain,
     * SNOW - snow,
     * MIX - mixed.
     */

    public static final String NONE = "";

    /**
     * These are plain Strings: compare them with the parsed precipType using equals, because a
     * String built by Gson is not guaranteed to be the same instance as the constant, so == can be
     * false for equal text.
     */
    public static final String RAIN = "rain";

    public static final String SNOW = "snow";

    /**
     * MIX holds the text precip rather than mix, so a check for the mixed type compares against
     * that exact lowercase string.
     */
    public static final String MIX = "precip";

    @SerializedName("class")
    @Expose
    private String _class;

    /**
     * A boxed Long rather than long, so a missing or null key leaves null here. Gson rejects the
     * whole response if this key holds a number with a fractional part, because its Long adapter
     * does not truncate; the same holds for every Long field below.
     */
    @SerializedName("expire_time_gmt")
    @Expose
    private Long expireTimeGmt;

    @SerializedName("fcst_valid")
    @Expose
    private Long fcstValid;

    /**
     * Kept as the raw text from the response; nothing in this class parses it into a date or
     * compares it with fcstValid.
     */
    @SerializedName("fcst_valid_local")
    @Expose
    private String fcstValidLocal;

    /**
     * Stored as received; nothing here checks it against the entry's position in the list.
     */
    @SerializedName("num")
    @Expose
    private Long num;

    @SerializedName("day_ind")
    @Expose
    private String dayInd;

    @SerializedName("temp")
    @Expose
    private Long temp;

    @SerializedName("dewpt")
    @Expose
    private Long dewpt;

    @SerializedName("hi")
    @Expose
    private Long hi;

    @SerializedName("wc")
    @Expose
    private Long wc;

    @SerializedName("feels_like")
    @Expose
    private Long feelsLike;

    @SerializedName("icon_extd")
    @Expose
    private Long iconExtd;

    @SerializedName("wxman")
    @Expose
    private String wxman;

    @SerializedName("icon_code")
    @Expose
    private Long iconCode;

    @SerializedName("dow")
    @Expose
    private String dow;

    /**
     * The three phrase fields are stored exactly as received; nothing in this class truncates them
     * or checks their lengths.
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
     * The three subphrase parts are separate fields; nothing in this class joins them.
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

    /**
     * A Long, so a value sent with a decimal part fails parsing, unlike precipRate and snowRate,
     * which are Doubles and accept fractions.
     */
    @SerializedName("pop")
    @Expose
    private Long pop;

    /**
     * Free text from the response, not limited to the constants above; an unlisted value is stored
     * unchanged.
     */
    @SerializedName("precip_type")
    @Expose
    private String precipType;

    /**
     * precipRate and snowRate are the only Double fields. Their parcel reads cast to Double, so
     * changing either field's type means changing the matching cast too, or the read throws
     * ClassCastException.
     */
    @SerializedName("precip_rate")
    @Expose
    private Double precipRate;

    @SerializedName("snow_rate")
    @Expose
    private Double snowRate;

    @SerializedName("rh")
    @Expose
    private Long rh;

    @SerializedName("wspd")
    @Expose
    private Long wspd;

    @SerializedName("wdir")
    @Expose
    private Long wdir;

    @SerializedName("wdir_cardinal")
    @Expose
    private String wdirCardinal;

    /**
     * 
     * @return
     *     The _class
     */
    public String getClass_() {
        return _class;
    }

    /**
     * 
     * @param _class
     *     The class
     */
    public void setClass_(String _class) {
        this._class = _class;
    }

    /**
     * 
     * @return
     *     The expireTimeGmt
     */
    public Long getExpireTimeGmt() {
        return expireTimeGmt;
    }

    /**
     * 
     * @param expireTimeGmt
     *     The expire_time_gmt
     */
    public void setExpireTimeGmt(Long expireTimeGmt) {
        this.expireTimeGmt = expireTimeGmt;
    }

    /**
     * 
     * @return
     *     The fcstValid
     */
    public Long getFcstValid() {
        return fcstValid;
    }

    /**
     * 
     * @param fcstValid
     *     The fcst_valid
     */
    public void setFcstValid(Long fcstValid) {
        this.fcstValid = fcstValid;
    }

    /**
     * 
     * @return
     *     The fcstValidLocal
     */
    public String getFcstValidLocal() {
        return fcstValidLocal;
    }

    /**
     * 
     * @param fcstValidLocal
     *     The fcst_valid_local
     */
    public void setFcstValidLocal(String fcstValidLocal) {
        this.fcstValidLocal = fcstValidLocal;
    }

    /**
     * 
     * @return
     *     The num
     */
    public Long getNum() {
        return num;
    }

    /**
     * 
     * @param num
     *     The num
     */
    public void setNum(Long num) {
        this.num = num;
    }

    /**
     * 
     * @return
     *     The dayInd
     */
    public String getDayInd() {
        return dayInd;
    }

    /**
     * 
     * @param dayInd
     *     The day_ind
     */
    public void setDayInd(String dayInd) {
        this.dayInd = dayInd;
    }

    /**
     * 
     * @return
     *     The temp
     */
    public Long getTemp() {
        // Like every getter here, this returns null when the key was absent; assigning the result
        // to a long unboxes it and throws NullPointerException in that case.
        return temp;
    }

    /**
     * 
     * @param temp
     *     The temp
     */
    public void setTemp(Long temp) {
        this.temp = temp;
    }

    /**
     * 
     * @return
     *     The dewpt
     */
    public Long getDewpt() {
        return dewpt;
    }

    /**
     * 
     * @param dewpt
     *     The dewpt
     */
    public void setDewpt(Long dewpt) {
        this.dewpt = dewpt;
    }

    /**
     * 
     * @return
     *     The hi
     */
    public Long getHi() {
        return hi;
    }

    /**
     * 
     * @param hi
     *     The hi
     */
    public void setHi(Long hi) {
        this.hi = hi;
    }

    /**
     * 
     * @return
     *     The wc
     */
    public Long getWc() {
        return wc;
    }

    /**
     * 
     * @param wc
     *     The wc
     */
    public void setWc(Long wc) {
        this.wc = wc;
    }

    /**
     * 
     * @return
     *     The feelsLike
     */
    public Long getFeelsLike() {
        return feelsLike;
    }

    /**
     * 
     * @param feelsLike
     *     The feels_like
     */
    public void setFeelsLike(Long feelsLike) {
        this.feelsLike = feelsLike;
    }

    /**
     * 
     * @return
     *     The iconExtd
     */
    public Long getIconExtd() {
        return iconExtd;
    }

    /**
     * 
     * @param iconExtd
     *     The icon_extd
     */
    public void setIconExtd(Long iconExtd) {
        this.iconExtd = iconExtd;
    }

    /**
     * 
     * @return
     *     The wxman
     */
    public String getWxman() {
        return wxman;
    }

    /**
     * 
     * @param wxman
     *     The wxman
     */
    public void setWxman(String wxman) {
        this.wxman = wxman;
    }

    /**
     * 
     * @return
     *     The iconCode
     */
    public Long getIconCode() {
        return iconCode;
    }

    /**
     * 
     * @param iconCode
     *     The icon_code
     */
    public void setIconCode(Long iconCode) {
        this.iconCode = iconCode;
    }

    /**
     * 
     * @return
     *     The dow
     */
    public String getDow() {
        return dow;
    }

    /**
     * 
     * @param dow
     *     The dow
     */
    public void setDow(String dow) {
        this.dow = dow;
    }

    /**
     * 
     * @return
     *     The phrase12char
     */
    public String getPhrase12char() {
        return phrase12char;
    }

    /**
     * 
     * @param phrase12char
     *     The phrase_12char
     */
    public void setPhrase12char(String phrase12char) {
        this.phrase12char = phrase12char;
    }

    /**
     * 
     * @return
     *     The phrase22char
     */
    public String getPhrase22char() {
        return phrase22char;
    }

    /**
     * 
     * @param phrase22char
     *     The phrase_22char
     */
    public void setPhrase22char(String phrase22char) {
        this.phrase22char = phrase22char;
    }

    /**
     * 
     * @return
     *     The phrase32char
     */
    public String getPhrase32char() {
        return phrase32char;
    }

    /**
     * 
     * @param phrase32char
     *     The phrase_32char
     */
    public void setPhrase32char(String phrase32char) {
        this.phrase32char = phrase32char;
    }

    /**
     * 
     * @return
     *     The subphrasePt1
     */
    public String getSubphrasePt1() {
        return subphrasePt1;
    }

    /**
     * 
     * @param subphrasePt1
     *     The subphrase_pt1
     */
    public void setSubphrasePt1(String subphrasePt1) {
        this.subphrasePt1 = subphrasePt1;
    }

    /**
     * 
     * @return
     *     The subphrasePt2
     */
    public String getSubphrasePt2() {
        return subphrasePt2;
    }

    /**
     * 
     * @param subphrasePt2
     *     The subphrase_pt2
     */
    public void setSubphrasePt2(String subphrasePt2) {
        this.subphrasePt2 = subphrasePt2;
    }

    /**
     * 
     * @return
     *     The subphrasePt3
     */
    public String getSubphrasePt3() {
        return subphrasePt3;
    }

    /**
     * 
     * @param subphrasePt3
     *     The subphrase_pt3
     */
    public void setSubphrasePt3(String subphrasePt3) {
        this.subphrasePt3 = subphrasePt3;
    }

    /**
     * 
     * @return
     *     The pop
     */
    public Long getPop() {
        return pop;
    }

    /**
     * 
     * @param pop
     *     The pop
     */
    public void setPop(Long pop) {
        this.pop = pop;
    }

    /**
     * 
     * @return
     *     The precipType
     */
    public String getPrecipType() {
        // May return null, empty or unlisted text. Calling equals on the constant, as in
        // RAIN.equals(getPrecipType()), avoids a NullPointerException when the field is null.
        return precipType;
    }

    /**
     * 
     * @param precipType
     *     The precip_type
     */
    public void setPrecipType(String precipType) {
        this.precipType = precipType;
    }

    /**
     * 
     * @return
     *     The precipRate
     */
    public Double getPrecipRate() {
        return precipRate;
    }

    /**
     * 
     * @param precipRate
     *     The precip_rate
     */
    public void setPrecipRate(Double precipRate) {
        this.precipRate = precipRate;
    }

    /**
     * 
     * @return
     *     The snowRate
     */
    public Double getSnowRate() {
        return snowRate;
    }

    /**
     * 
     * @param snowRate
     *     The snow_rate
     */
    public void setSnowRate(Double snowRate) {
        this.snowRate = snowRate;
    }

    /**
     * 
     * @return
     *     The rh
     */
    public Long getRh() {
        return rh;
    }

    /**
     * 
     * @param rh
     *     The rh
     */
    public void setRh(Long rh) {
        this.rh = rh;
    }

    /**
     * 
     * @return
     *     The wspd
     */
    public Long getWspd() {
        return wspd;
    }

    /**
     * 
     * @param wspd
     *     The wspd
     */
    public void setWspd(Long wspd) {
        this.wspd = wspd;
    }

    /**
     * 
     * @return
     *     The wdir
     */
    public Long getWdir() {
        return wdir;
    }

    /**
     * 
     * @param wdir
     *     The wdir
     */
    public void setWdir(Long wdir) {
        this.wdir = wdir;
    }

    /**
     * 
     * @return
     *     The wdirCardinal
     */
    public String getWdirCardinal() {
        return wdirCardinal;
    }

    /**
     * 
     * @param wdirCardinal
     *     The wdir_cardinal
     */
    public void setWdirCardinal(String wdirCardinal) {
        this.wdirCardinal = wdirCardinal;
    }

    /**
     * Zero because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order of these writes is the parcel format: createFromParcel reads in exactly this
     * sequence. A new field must be added at the same position in both methods, or every value
     * after it lands in the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(_class);
        // writeValue tags each entry with its type and writes a null as a bare tag, so null boxed
        // values survive the round trip as null.
        dest.writeValue(expireTimeGmt);
        dest.writeValue(fcstValid);
        dest.writeValue(fcstValidLocal);
        dest.writeValue(num);
        dest.writeValue(dayInd);
        dest.writeValue(temp);
        dest.writeValue(dewpt);
        dest.writeValue(hi);
        dest.writeValue(wc);
        dest.writeValue(feelsLike);
        dest.writeValue(iconExtd);
        dest.writeValue(wxman);
        dest.writeValue(iconCode);
        dest.writeValue(dow);
        dest.writeValue(phrase12char);
        dest.writeValue(phrase22char);
        dest.writeValue(phrase32char);
        dest.writeValue(subphrasePt1);
        dest.writeValue(subphrasePt2);
        dest.writeValue(subphrasePt3);
        dest.writeValue(pop);
        dest.writeValue(precipType);
        // Written with a double tag, so the reader gets a Double back; that is why the matching
        // read casts to Double rather than Long.
        dest.writeValue(precipRate);
        dest.writeValue(snowRate);
        dest.writeValue(rh);
        dest.writeValue(wspd);
        dest.writeValue(wdir);
        dest.writeValue(wdirCardinal);
    }

    /**
     * Rebuilds a forecast by reading the values back in write order; each readValue returns a
     * boxed object that is cast to the field's type.
     */
    public static final Parcelable.Creator<FifteenMinuteForecast> CREATOR = new Parcelable.Creator<FifteenMinuteForecast>() {

        @SuppressWarnings({
                 "unchecked"
        })
        public FifteenMinuteForecast createFromParcel(Parcel in) {
            // Fields are assigned directly, bypassing the setters, so logic added to a setter
            // would not run when a forecast is unparcelled.
            FifteenMinuteForecast instance = new FifteenMinuteForecast();
            // The class loader argument makes no difference for String, Long and Double; readValue
            // decodes these built-in types from their type tags.
            instance._class = ((String) in.readValue((String.class.getClassLoader())));
            instance.expireTimeGmt = ((Long) in.readValue((Long.class.getClassLoader())));
            instance.fcstValid = ((Long) in.readValue((Long.class.getClassLoader())));
            instance.fcstValidLocal = ((String) in.readValue((String.class.getClassLoader())));
            instance.num = ((Long) in.readValue((Long.class.getClassLoader())));
            instance.dayInd = ((String) in.readValue((String.class.getClassLoader())));
            instance.temp = ((Long) in.readValue((Long.class.getClassLoader())));
            instance.dewpt = ((Long) in.readValue((Long.class.getClassLoader())));
            instance.hi = ((Long) in.readValue((Long.class.getClassLoader())));
            instance.wc = ((Long) in.readValue((Long.class.getClassLoader())));
            instance.feelsLike = ((Long) in.readValue((Long.class.getClassLoader())));
            instance.iconExtd = ((Long) in.readValue((Long.class.getClassLoader())));
            instance.wxman = ((String) in.readValue((String.class.getClassLoader())));
            instance.iconCode = ((Long) in.readValue((Long.class.getClassLoader())));
            instance.dow = ((String) in.readValue((String.class.getClassLoader())));
            instance.phrase12char = ((String) in.readValue((String.class.getClassLoader())));
            instance.phrase22char = ((String) in.readValue((String.class.getClassLoader())));
            instance.phrase32char = ((String) in.readValue((String.class.getClassLoader())));
            instance.subphrasePt1 = ((String) in.readValue((String.class.getClassLoader())));
            instance.subphrasePt2 = ((String) in.readValue((String.class.getClassLoader())));
            instance.subphrasePt3 = ((String) in.readValue((String.class.getClassLoader())));
            // pop sits between subphrasePt3 and precipType in both methods; each later read
            // depends on every earlier value having been consumed in order.
            instance.pop = ((Long) in.readValue((Long.class.getClassLoader())));
            instance.precipType = ((String) in.readValue((String.class.getClassLoader())));
            instance.precipRate = ((Double) in.readValue((Double.class.getClassLoader())));
            instance.snowRate = ((Double) in.readValue((Double.class.getClassLoader())));
            instance.rh = ((Long) in.readValue((Long.class.getClassLoader())));
            instance.wspd = ((Long) in.readValue((Long.class.getClassLoader())));
            instance.wdir = ((Long) in.readValue((Long.class.getClassLoader())));
            instance.wdirCardinal = ((String) in.readValue((String.class.getClassLoader())));
            return instance;
        }

        // Parcel calls this to allocate arrays when reading typed arrays of forecasts; every slot
        // starts as null until filled.
        public FifteenMinuteForecast[] newArray(int size) {
            return (new FifteenMinuteForecast[size]);
        }

    }
    ;

}
