/*
 * Names the JSON keys of a push alert's payload and pairs each constant with the exact key string,
 * grouped by the kind of alert that uses it; getName returns that key.
 */
package com.valdara.android.radar.push;

/**
 * The keys of a push alert's payload (and of the extras that carry it to the alerts screen).
 */
public enum AlertResponseField {
    PRODUCT("product"),
    LOCATION_CODE("locationCode"),
    PUSH_ALERT("pushAlert"),
    LOCALYTICS_TRACKING("localyticsTracking"),
    // severe weather
    SEVERITY_NUM("severityNum"),
    ETNPHENOM("etnPhenom"),
    SIGNIFICANCE("significance"),
    EXPIRATION_TIME("expirationTime"),
    GMT_OFFSET("gmtOffset"),
    COUNTRY_CODE("countryCode"),
    CITY("city"),
    STATE("state"),
    COUNTRY("country"),
    DESCRIPTION("description"),
    TWC_EVENT_ID("eventId"),
    PRESENTATION_NAME("presentationName"),
    LOC_TYPE("locType"),
    LOCATION("location"),
    OFFICE_ID("officeId"),
    ETN("etn"),
    LAT("lat"),
    LON("lon"),
    // significant weather
    SIGNIFICANT_WEATHER_ALERT_LOCALIZED_TEXT("localizedText"),
    SIGNIFICANT_WEATHER_ALERT_EXPIRE("expireTime"),
    SIGNIFICANT_WEATHER_ALERT_LATITUDE("latitude"),
    SIGNIFICANT_WEATHER_ALERT_LONGITUDE("longitude"),
    // follow-me lightning and real-time rain
    FIELD_LAT("fieldLat"),
    FIELD_LONG("fieldLong"),
    TITLE("title"),
    TEXT("text"),
    TIMESTAMP("timestamp"),
    CARDINAL_DEGREES("cardinalDegrees"),
    CARDINAL_DIRECTION("cardinalDirection"),
    DISTANCE_KM("distanceKm"),
    DISTANCE_MILES("distanceMiles"),
    STRIKE_LATITUDE("strikeLatitude"),
    STRIKE_LONGITUDE("strikeLongitude"),
    RAIN_ALERT_PRODUCT_TYPE_ID("rainProductTypeId"),
    RAIN_ALERT_START_TIME("rainStartTime"),
    RAIN_ALERT_STOP_TIME("rainStopTime");

    private final String name;

    AlertResponseField(String name) {
        this.name = name;
    }

    /**
     * The payload key can differ from the constant's own name(): TWC_EVENT_ID gives "eventId",
     * while name() gives "TWC_EVENT_ID".
     */
    public String getName() {
        return name;
    }
}
