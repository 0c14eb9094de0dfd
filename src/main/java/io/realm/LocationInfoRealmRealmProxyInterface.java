/*
 * Declares realmGet$ and realmSet$ pairs for the fifteen stored fields of a location: an int id,
 * several text fields, a double latitude and longitude, int type codes, a favourite flag, a long
 * time stamp and an int position.
 */
package io.realm;

public interface LocationInfoRealmRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$city();
    public void realmSet$city(String value);
    public String realmGet$stateName();
    public void realmSet$stateName(String value);
    public String realmGet$zipCode();
    public void realmSet$zipCode(String value);
    public String realmGet$nickname();
    public void realmSet$nickname(String value);
    public String realmGet$country();
    public void realmSet$country(String value);
    public String realmGet$countryCode();
    public void realmSet$countryCode(String value);
    /**
     * Latitude and longitude are primitive doubles, so they can never be null; a value that was
     * never set reads as 0.0.
     */
    public double realmGet$latitude();
    public void realmSet$latitude(double value);
    public double realmGet$longitude();
    public void realmSet$longitude(double value);
    public int realmGet$locationType();
    public void realmSet$locationType(int value);
    public boolean realmGet$isFavorite();
    public void realmSet$isFavorite(boolean value);
    public long realmGet$timeStamp();
    public void realmSet$timeStamp(long value);
    public int realmGet$position();
    public void realmSet$position(int value);
    public int realmGet$type();
    public void realmSet$type(int value);
}
