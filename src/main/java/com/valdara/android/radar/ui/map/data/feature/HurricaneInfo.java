/*
 * Extracts storm advisory fields, including some from a nested heading map, into typed fields in
 * one constructor pass. Text, integer and double entries are cast directly, so a present entry of
 * another type throws ClassCastException, while absent or null entries leave the field null. The
 * storm type is resolved lazily on the first getType call. Only latitude and longitude stay
 * writable after construction.
 */
package com.valdara.android.radar.ui.map.data.feature;

import android.text.TextUtils;

import com.valdara.android.radar.app.layersettings.HurricaneType;
import com.valdara.android.radar.date.DateISO8601;

import java.util.Map;

public class HurricaneInfo {

    private String stormTypeCd;

    private Long advisoryTime;

    private String stormFeatureType;

    private Integer maxSustainedWind;

    private String stormName;

    private String direction;

    private Integer speedMph;

    private Integer gust;

    private HurricaneType type;

    private String subTypeCd;

    private Double latitude;
    private Double longitude;

    public static HurricaneInfo valueOf(final Map<String, Object> detailsMap) {
        return new HurricaneInfo(detailsMap);
    }

    private HurricaneInfo(final Map<String, Object> detailsMap) {
        // The advisory time string is converted with DateISO8601 into the Long that
        // getAdvisoryTime returns. The null check only avoids casting a missing value.
        final String advisoryTimeStr = detailsMap.get("adv_dt_tm") != null ?
                                  (String)detailsMap.get("adv_dt_tm") : null;
        advisoryTime = new DateISO8601(advisoryTimeStr).getDateInMS();

        stormTypeCd = detailsMap.get("storm_type_cd") != null ?
                      (String)detailsMap.get("storm_type_cd") : null;

        stormFeatureType = detailsMap.get("stormFeatureType") != null ?
                           (String) detailsMap.get("stormFeatureType") : null;

        maxSustainedWind = detailsMap.get("max_sustained_wind") != null ?
                           (Integer)detailsMap.get("max_sustained_wind") : null;

        stormName = detailsMap.get("storm_name") != null ?
                    (String)detailsMap.get("storm_name") : null;

        gust = detailsMap.get("wind_gust") != null ?
                    (Integer)detailsMap.get("wind_gust") : null;

        subTypeCd = detailsMap.get("storm_sub_type_cd") != null ?
                    (String)detailsMap.get("storm_sub_type_cd") : null;

        // Direction and speed live one level down under heading, and without that map both stay
        // null. The cast to Map is unchecked, so the inner value types are only checked when each
        // entry is read.
        final Map<String, Object> headingInfo = detailsMap.get("heading") != null ?
                                                (Map<String, Object>)detailsMap.get("heading") : null;

        if (headingInfo != null) {
            direction = headingInfo.get("storm_dir_cardinal") != null ?
                        (String)headingInfo.get("storm_dir_cardinal") : null;

            speedMph = headingInfo.get("storm_spd") != null ?
                       (Integer)headingInfo.get("storm_spd") : null;
        }

        latitude = detailsMap.get("lat") != null ?
                (Double)detailsMap.get("lat") : null;

        longitude = detailsMap.get("lng") != null ?
                (Double)detailsMap.get("lng") : null;
    }


    /**
     * Prefers the sub-type code when it is non-empty and otherwise falls back to the main type
     * code. A non-null result is cached in type. A null result is not cached and is looked up
     * again on the next call.
     */
    public HurricaneType getType() {
        if (type == null) {
            type = !TextUtils.isEmpty(subTypeCd) ?
                   HurricaneType.hurricaneTypeValueOf(this.subTypeCd) :
                   HurricaneType.hurricaneTypeValueOf(this.stormTypeCd);
        }
        return type;
    }

    public Long getAdvisoryTime() {
        return advisoryTime;
    }

    public String getStormFeatureType() {
        return stormFeatureType;
    }

    public Integer getMaxSustainedWind() {
        return maxSustainedWind;
    }

    public String getStormName() {
        return stormName;
    }

    public String getDirection() {
        return direction;
    }

    public Integer getStormMovingSpeedMph() {
        return speedMph;
    }

    public Integer getGust() {
        return gust;
    }

    /**
     * Includes subTypeCd and the coordinates but not the cached type, so printing never triggers
     * the type lookup.
     */
    @Override
    public String toString() {
        return "HurricaneInfo{" +
                "stormTypeCd='" + stormTypeCd + '\'' +
                ", advisoryTime=" + advisoryTime +
                ", stormFeatureType='" + stormFeatureType + '\'' +
                ", maxSustainedWind=" + maxSustainedWind +
                ", stormName='" + stormName + '\'' +
                ", direction='" + direction + '\'' +
                ", speedMph=" + speedMph +
                ", gust=" + gust +
                ", subTypeCd='" + subTypeCd + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                '}';
    }

    public Double getLatitude() {
        return latitude;
    }

    /**
     * Lets callers replace the coordinates read from the map. getType and the other getters do not
     * depend on them.
     */
    public void setLatitude(final Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(final Double longitude) {
        this.longitude = longitude;
    }
}
