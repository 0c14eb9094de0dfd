package com.valdara.android.radar.data.turbo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the "location" block. Every field stays null when its key is absent. Getters
 * return the stored values and setters keep the given references.
 */
public class Location {
    @SerializedName("adminDistrict")
    @Expose
    private String adminDistrict;
    @SerializedName("adminDistrictCode")
    @Expose
    private String adminDistrictCode;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("country")
    @Expose
    private String country;
    @SerializedName("countryCode")
    @Expose
    private String countryCode;
    @SerializedName("displayName")
    @Expose
    private String displayName;
    /**
     * Kept as raw strings. Nothing in this class parses or checks their format.
     */
    @SerializedName("dstEnd")
    @Expose
    private String dstEnd;
    @SerializedName("dstStart")
    @Expose
    private String dstStart;
    /**
     * Not validated here. If passed to TimeZone.getTimeZone, an unrecognised ID silently becomes
     * GMT instead of failing.
     */
    @SerializedName("ianaTimeZone")
    @Expose
    private String ianaTimeZone;
    /**
     * Boxed Float, so a missing value is null, and unboxing throws. A float keeps about 7
     * significant digits: near 40 degrees the step is about 3.8e-6 degrees, under half a metre.
     */
    @SerializedName("latitude")
    @Expose
    private Float latitude;
    /**
     * This is the package's own Locale model, not java.util.Locale. Importing java.util.Locale
     * here would clash.
     */
    @SerializedName("locale")
    @Expose
    private Locale locale;
    /**
     * Same null and float-precision rules as latitude.
     */
    @SerializedName("longitude")
    @Expose
    private Float longitude;
    @SerializedName("neighborhood")
    @Expose
    private String neighborhood;
    @SerializedName("placeId")
    @Expose
    private String placeId;
    @SerializedName("postalCode")
    @Expose
    private String postalCode;
    @SerializedName("postalKey")
    @Expose
    private String postalKey;

    /**
     *
     * @return
     * The adminDistrict
     */
    public String getAdminDistrict() {
        return adminDistrict;
    }

    /**
     *
     * @param adminDistrict
     * The adminDistrict
     */
    public void setAdminDistrict(String adminDistrict) {
        this.adminDistrict = adminDistrict;
    }

    /**
     *
     * @return
     * The adminDistrictCode
     */
    public String getAdminDistrictCode() {
        return adminDistrictCode;
    }

    /**
     *
     * @param adminDistrictCode
     * The adminDistrictCode
     */
    public void setAdminDistrictCode(String adminDistrictCode) {
        this.adminDistrictCode = adminDistrictCode;
    }

    /**
     *
     * @return
     * The city
     */
    public String getCity() {
        return city;
    }

    /**
     *
     * @param city
     * The city
     */
    public void setCity(String city) {
        this.city = city;
    }

    /**
     *
     * @return
     * The country
     */
    public String getCountry() {
        return country;
    }

    /**
     *
     * @param country
     * The country
     */
    public void setCountry(String country) {
        this.country = country;
    }

    /**
     *
     * @return
     * The countryCode
     */
    public String getCountryCode() {
        return countryCode;
    }

    /**
     *
     * @param countryCode
     * The countryCode
     */
    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    /**
     *
     * @return
     * The displayName
     */
    public String getDisplayName() {
        return displayName;
    }

    /**
     *
     * @param displayName
     * The displayName
     */
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     *
     * @return
     * The dstEnd
     */
    public String getDstEnd() {
        return dstEnd;
    }

    /**
     *
     * @param dstEnd
     * The dstEnd
     */
    public void setDstEnd(String dstEnd) {
        this.dstEnd = dstEnd;
    }

    /**
     *
     * @return
     * The dstStart
     */
    public String getDstStart() {
        return dstStart;
    }

    /**
     *
     * @param dstStart
     * The dstStart
     */
    public void setDstStart(String dstStart) {
        this.dstStart = dstStart;
    }

    /**
     *
     * @return
     * The ianaTimeZone
     */
    public String getIanaTimeZone() {
        return ianaTimeZone;
    }

    /**
     *
     * @param ianaTimeZone
     * The ianaTimeZone
     */
    public void setIanaTimeZone(String ianaTimeZone) {
        this.ianaTimeZone = ianaTimeZone;
    }

    /**
     *
     * @return
     * The latitude
     */
    public Float getLatitude() {
        return latitude;
    }

    /**
     *
     * @param latitude
     * The latitude
     */
    public void setLatitude(Float latitude) {
        this.latitude = latitude;
    }

    /**
     *
     * @return
     * The locale
     */
    public Locale getLocale() {
        return locale;
    }

    /**
     *
     * @param locale
     * The locale
     */
    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    /**
     *
     * @return
     * The longitude
     */
    public Float getLongitude() {
        return longitude;
    }

    /**
     *
     * @param longitude
     * The longitude
     */
    public void setLongitude(Float longitude) {
        this.longitude = longitude;
    }

    /**
     *
     * @return
     * The neighborhood
     */
    public String getNeighborhood() {
        return neighborhood;
    }

    /**
     *
     * @param neighborhood
     * The neighborhood
     */
    public void setNeighborhood(String neighborhood) {
        this.neighborhood = neighborhood;
    }

    /**
     *
     * @return
     * The placeId
     */
    public String getPlaceId() {
        return placeId;
    }

    /**
     *
     * @param placeId
     * The placeId
     */
    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    /**
     *
     * @return
     * The postalCode
     */
    public String getPostalCode() {
        return postalCode;
    }

    /**
     *
     * @param postalCode
     * The postalCode
     */
    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    /**
     *
     * @return
     * The postalKey
     */
    public String getPostalKey() {
        return postalKey;
    }

    /**
     *
     * @param postalKey
     * The postalKey
     */
    public void setPostalKey(String postalKey) {
        this.postalKey = postalKey;
    }

}
