/*
 * Collects the text key-value pairs for an ad request from three sources and copies them into a
 * Bundle. The constructor fills in the app version name, the device language and the platform
 * name. addWeatherDetails copies tags from a Turbo response, and addLocationData copies the
 * non-empty fields of a LocationInfo. udpateBundleValues then writes each non-empty field under
 * its EXTRA_ key. All values live in mutable fields that these methods share, so the order of
 * calls decides zip and ct, which both loaders write.
 */
package com.valdara.android.radar.targeting;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.valdara.android.radar.app.location.LocationInfo;
import com.valdara.android.radar.data.turbo.Tags;
import com.valdara.android.radar.data.turbo.Turbo;
import com.valdara.android.radar.logging.LogUtils;

import java.util.Locale;

public class GenericAdTargeting {

    private static final String TAG = GenericAdTargeting.class.getSimpleName();

    /**
     * The constructor stores this in plat, so every instance starts with a non-empty plat, and
     * udpateBundleValues sends it under EXTRA_PLAT unless setPlat later replaces it with null or
     * empty text.
     */
    private static final String DEFAULT_PLATFORM_NAME = "stormradar_android";

    /**
     * Static parameter names.
     */
    public static final String EXTRA_DMA = "dma";
    public static final String EXTRA_ZIP = "zip";
    public static final String EXTRA_ST = "st";
    public static final String EXTRA_CC = "cc";
    public static final String EXTRA_CT = "ct";
    public static final String EXTRA_LOCALE = "locale";
    public static final String EXTRA_APPID = "appid";
    public static final String EXTRA_VER = "ver";
    public static final String EXTRA_CND = "cnd";
    public static final String EXTRA_TMP = "tmp";
    public static final String EXTRA_TMPR = "tmpr";
    public static final String EXTRA_WIND = "wind";
    public static final String EXTRA_HMID = "hmid";
    public static final String EXTRA_UV = "uv";
    public static final String EXTRA_POLLEN = "pollen";
    public static final String EXTRA_SEV = "sev";
    public static final String EXTRA_LAT = "lat";
    public static final String EXTRA_LNG = "lng";
    public static final String EXTRA_TMPC = "tmpc";//global weather - current temperature in celsius
    public static final String EXTRA_INTL = "intl";// global weather - international location
    public static final String EXTRA_FLOC = "floc";// global weather - international 4 day forecast location
    public static final String EXTRA_FHIC = "fhic";
    public static final String EXTRA_PLAT = "plat";// platform information. "stormradar_android".
    /**
     * Every field holds text. When a field is null or empty, udpateBundleValues leaves its key out
     * of the Bundle, while the literal nl written by addWeatherDetails is non-empty and is sent as
     * it is.
     */
    private String dma; //dma;
    private String zip; //Zip code;
    private String st; // State name. Example  "CT"
    private String cc; // Country short name code Example : "US"
    private String ct; // City name
    private String locale; //locale
    private String appid; //app id
    private String ver; // app version name
    private String cnd; // condition
    private String tmp; // temperature
    private String tmpr; //temperature range in xx-yy format
    private String wind; // wind in xx mph
    private String hmid; // humidity , xx%
    private String uv; //uv index xx nl if no value
    private String pollen; // pollen index  xx nl if no value
    private String sev; // severity - nl if no value
    private String lat;
    private String lng;
    private String tmpc;//global weather - current temperature in celsius
    private String intl;// global weather - international location
    private String floc;// global weather - international 4 day forecast location
    private String fhic;
    private String plat;// platform information. "stormradar_android".
    /**
     * Adds weather related information to generic ad targeting class.
     *
     * @param turbo
     */
    public void addWeatherDetails(Turbo turbo) {
        // Any exception from the Turbo accessors or the setters is logged and swallowed. Setters
        // that already ran before the failure keep their new values, and the later ones keep the
        // old values.
        try {
            // Each level of the accessor chain is checked for null. If any level is missing, no
            // field changes.
            if (turbo != null && turbo.getVt1adTargeting() != null
                    && turbo.getVt1adTargeting().getTags() != null) {
                Tags tags = turbo.getVt1adTargeting().getTags();
                // A missing temperature is stored as the text nl rather than null, so the tmp and
                // tmpc keys still reach the Bundle. A present value becomes its String.valueOf
                // text.
                setTmp(tags.getTemp() != null ? String.valueOf(tags.getTemp()) : "nl");
                setTmpc(tags.getTmpc() != null ? String.valueOf(tags.getTmpc()) : "nl");
                // The remaining tags are copied unchanged, including null, so this call clears the
                // earlier value of any tag the response lacks.
                setWind(tags.getWind());
                setUv(tags.getUv());
                setHmid(tags.getHmid());
                setCnd(tags.getCnd());
                setPollen(tags.getPlln());
                setSev(tags.getSev());
                // addLocationData also writes zip and ct, and whichever of the two methods runs
                // last decides them. The difference is that addLocationData skips empty values,
                // while this method overwrites even with null.
                setZip(tags.getZip());
                setDma(tags.getDma());
                setTmpr(tags.getTempr());
                setIntl(tags.getIntl());
                setFloc(tags.getFloc());
                setFhic(tags.getFhi());
                setCt(tags.getCt());
            }
        } catch (Exception ex) {
            LogUtils.e(TAG, " addWeatherDetails:: unable to add targeting information ", ex);
        }
    }

    /**
     * Copies only non-empty location fields, so a value set earlier, such as a zip from
     * addWeatherDetails, survives when the location lacks one. A null locationInfo changes
     * nothing.
     */
    public void addLocationData(LocationInfo locationInfo){
        if (locationInfo != null) {
            if (!TextUtils.isEmpty(locationInfo.getZipCode())) {
                setZip(locationInfo.getZipCode());
            }

            // A coordinate of exactly 0 counts as unknown and leaves lat unchanged, so a point on
            // the equator sends no lat. A latitude of 41.7 becomes "41.7".
            if (locationInfo.getLatitude() != 0) {
                setLat(String.valueOf(locationInfo.getLatitude()));
            }

            if (locationInfo.getLongitude() != 0) {
                setLng(String.valueOf(locationInfo.getLongitude()));
            }

            if (!TextUtils.isEmpty(locationInfo.getCountryCode())){
                setCc(locationInfo.getCountryCode());
            }

            if (!TextUtils.isEmpty(locationInfo.getCity())){
                setCt(locationInfo.getCity());
            }

            if (!TextUtils.isEmpty(locationInfo.getStateName())) {
                setSt(locationInfo.getStateName());
            }
        }
    }


    /**
     * Fills the values that do not depend on location or weather: ver from the installed package's
     * versionName, locale and plat. Each step has its own try, so one failure does not stop the
     * others. A failed lookup leaves that field null, and udpateBundleValues then omits it.
     */
    public GenericAdTargeting(Context context){
        try {
            String vName = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            setVer(vName);
        } catch (PackageManager.NameNotFoundException nameNotFound) {
            LogUtils.e(TAG, " GenericAdTargetingModel:: Package not found while getting version name", nameNotFound);
        } catch (Exception ex) {
            LogUtils.e(TAG, " GenericAdTargetingModel:: error while getting version name", ex);
        }

        try {
            // getLanguage gives only the language part, for example "en" for an English (US)
            // default, without the country.
            setLocale(Locale.getDefault().getLanguage());
        } catch (Exception ex) {
            LogUtils.e(TAG, " GenericAdTargetingModel:: error while setting the locale.", ex);
        }

        setPlat(DEFAULT_PLATFORM_NAME);

    }

    public String getCt() {
        return ct;
    }

    public void setCt(String ct) {
        this.ct = ct;
    }

    public String getDma() {
        return dma;
    }

    public void setDma(String dma) {
        this.dma = dma;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getSt() {
        return st;
    }

    public void setSt(String st) {
        this.st = st;
    }

    public String getCc() {
        return cc;
    }

    public void setCc(String cc) {
        this.cc = cc;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    /**
     * appid starts null and changes only through setAppid. Until then udpateBundleValues leaves
     * the appid key out.
     */
    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public String getCnd() {
        return cnd;
    }

    public void setCnd(String cnd) {
        this.cnd = cnd;
    }

    public String getTmp() {
        return tmp;
    }

    public void setTmp(String tmp) {
        this.tmp = tmp;
    }

    public String getTmpr() {
        return tmpr;
    }

    public void setTmpr(String tmpr) {
        this.tmpr = tmpr;
    }

    public String getWind() {
        return wind;
    }

    public void setWind(String wind) {
        this.wind = wind;
    }

    public String getHmid() {
        return hmid;
    }

    public void setHmid(String hmid) {
        this.hmid = hmid;
    }

    public String getUv() {
        return uv;
    }

    public void setUv(String uv) {
        this.uv = uv;
    }

    public String getPollen() {
        return pollen;
    }

    public void setPollen(String pollen) {
        this.pollen = pollen;
    }

    public String getSev() {
        return sev;
    }

    public void setSev(String sev) {
        this.sev = sev;
    }

    /**
     * Updates the bundle with Generic Ad values.
     *
     * @param admobAdRequestBundle
     */
    public void udpateBundleValues(Bundle admobAdRequestBundle) {

        // Each field is written under its EXTRA_ key only when it is non-empty. Keys for null or
        // empty fields are neither added nor removed, so a reused Bundle keeps whatever those keys
        // held before. A null Bundle throws as soon as one field is non-empty.
        if (!TextUtils.isEmpty(getDma())){
            admobAdRequestBundle.putString(GenericAdTargeting.EXTRA_DMA, getDma());
        }

        if (!TextUtils.isEmpty(getZip())) {
            admobAdRequestBundle.putString(GenericAdTargeting.EXTRA_ZIP, getZip());
        }

        if (!TextUtils.isEmpty(getSt())) {
            admobAdRequestBundle.putString(GenericAdTargeting.EXTRA_ST, getSt());
        }

        if (!TextUtils.isEmpty(getCc())) {
            admobAdRequestBundle.putString(GenericAdTargeting.EXTRA_CC, getCc());
        }

        if (!TextUtils.isEmpty(getCt())) {
            admobAdRequestBundle.putString(GenericAdTargeting.EXTRA_CT, getCt());
        }

        if (!TextUtils.isEmpty(getLocale())) {
            admobAdRequestBundle.putString(GenericAdTargeting.EXTRA_LOCALE, getLocale());
        }

        if (!TextUtils.isEmpty(getAppid())) {
            admobAdRequestBundle.putString(GenericAdTargeting.EXTRA_APPID, getAppid());
        }

        if (!TextUtils.isEmpty(getVer())) {
            admobAdRequestBundle.putString(GenericAdTargeting.EXTRA_VER, getVer());
        }

        if (!TextUtils.isEmpty(getCnd())) {
            admobAdRequestBundle.putString(GenericAdTargeting.EXTRA_CND, getCnd());
        }

        if (!TextUtils.isEmpty(getTmp())) {
            admobAdRequestBundle.putString(GenericAdTargeting.EXTRA_TMP, getTmp());
        }

        if (!TextUtils.isEmpty(getTmpr())) {
            admobAdRequestBundle.putString(GenericAdTargeting.EXTRA_TMPR, getTmpr());
        }

        if (!TextUtils.isEmpty(getWind())) {
            admobAdRequestBundle.putString(GenericAdTargeting.EXTRA_WIND, getWind());
        }

        if (!TextUtils.isEmpty(getHmid())) {
            admobAdRequestBundle.putString(GenericAdTargeting.EXTRA_HMID, getHmid());
        }

        if (!TextUtils.isEmpty(getUv())) {
            admobAdRequestBundle.putString(GenericAdTargeting.EXTRA_UV, getUv());
        }

        if (!TextUtils.isEmpty(getPollen())) {
            admobAdRequestBundle.putString(GenericAdTargeting.EXTRA_POLLEN, getPollen());
        }

        if (!TextUtils.isEmpty(getSev())) {
            admobAdRequestBundle.putString(GenericAdTargeting.EXTRA_SEV, getSev());
        }

        if (!TextUtils.isEmpty(getLat())) {
            admobAdRequestBundle.putString(GenericAdTargeting.EXTRA_LAT, getLat());
        }

        if (!TextUtils.isEmpty(getLng())) {
            admobAdRequestBundle.putString(GenericAdTargeting.EXTRA_LNG, getLng());
        }

        if (!TextUtils.isEmpty(getIntl())) {
            admobAdRequestBundle.putString(GenericAdTargeting.EXTRA_INTL, getIntl());

        }

        if (!TextUtils.isEmpty(getTmpc())) {
            admobAdRequestBundle.putString(GenericAdTargeting.EXTRA_TMPC, getTmpc());

        }

        if (!TextUtils.isEmpty(getFloc())) {
            admobAdRequestBundle.putString(GenericAdTargeting.EXTRA_FLOC, getFloc());

        }

        if (!TextUtils.isEmpty(getFhic())) {
            admobAdRequestBundle.putString(GenericAdTargeting.EXTRA_FHIC, getFhic());
        }
        // plat is non-empty from the constructor onward, so this key is present unless setPlat was
        // given null or empty text.
        if (!TextUtils.isEmpty(getPlat())) {
            admobAdRequestBundle.putString(GenericAdTargeting.EXTRA_PLAT,getPlat());
        }

    }

    /**
     * Latitude of device.
     *
     * @param lat of device
     */
    public void setLat(String lat) {
        this.lat = lat;
    }

    /**
     * Longitude of device
     *
     * @param lng of device
     */
    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLng() {
        return lng;
    }

    public String getLat() {
        return lat;
    }

    public String getIntl() {
        return intl;
    }

    public void setIntl(String intl) {
        this.intl = intl;
    }

    public String getTmpc() {
        return tmpc;
    }

    public void setTmpc(String tmpc) {
        this.tmpc = tmpc;
    }

    public String getFhic() {
        return fhic;
    }

    public void setFhic(String fhic) {
        this.fhic = fhic;
    }

    public String getFloc() {
        return floc;
    }

    public void setFloc(String floc) {
        this.floc = floc;
    }

    public String getPlat() {
        return plat;
    }

    public void setPlat(String plat) {
        this.plat = plat;
    }

    @Override
    public String toString() {
        // Prints dma through lng in declaration order, with each value in single quotes and null
        // printed as null. tmpc, intl, floc, fhic and plat do not appear in the output.
        return "GenericAdTargetingModel{" +
                "dma='" + dma + '\'' +
                ", zip='" + zip + '\'' +
                ", st='" + st + '\'' +
                ", cc='" + cc + '\'' +
                ", ct='" + ct + '\'' +
                ", locale='" + locale + '\'' +
                ", appid='" + appid + '\'' +
                ", ver='" + ver + '\'' +
                ", cnd='" + cnd + '\'' +
                ", tmp='" + tmp + '\'' +
                ", tmpr='" + tmpr + '\'' +
                ", wind='" + wind + '\'' +
                ", hmid='" + hmid + '\'' +
                ", uv='" + uv + '\'' +
                ", pollen='" + pollen + '\'' +
                ", sev='" + sev + '\'' +
                ", lat='" + lat + '\'' +
                ", lng='" + lng + '\'' +
                '}';
    }

}
