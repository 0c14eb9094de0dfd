/*
 * Holds one place as a mutable value object: its names, coordinates, postal data, how it was
 * obtained, its position in a list and a favorite flag. Instances are created either through
 * Builder or through the package-private no-arg constructor that the Parcel converter fills
 * directly. The Builder constructor copies the builder's values and derives locKey from the
 * coordinates through LocationUtils. equals and hashCode cover every field except id and position,
 * while compareTo orders by position alone. getDisplayName and getFullName join name parts for
 * display, and isPersisted compares id with UNPERSISTED_INSTANCE_ID.
 */
package com.valdara.android.radar.app.location;

import android.text.TextUtils;

import com.valdara.android.radar.annotations.VisibleForParceler;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.annotation.Nullable;

import org.parceler.Parcel;

@Parcel
public class LocationInfo implements Comparable<LocationInfo> {

    /**
     * Values declared for locationType; they stay plain ints, marked with the LocationType
     * annotation.
     */
    public static final int QUICK_LOCATION = 1;
    public static final int SAVED_LOCATION = 2;
    /**
     * Id for an instance that has not been stored yet; Builder starts every id at this value, and
     * isPersisted compares against it.
     */
    public static final int UNPERSISTED_INSTANCE_ID = -1;

    int id;
    String name;
    String city;

    String stateName;

    String country;

    String countryCode;

    double latitude;

    double longitude;

    String zipCode;

    /**
     * QUICK_LOCATION and SAVED_LOCATION are the only values declared for this field, but nothing
     * here checks the value when it is assigned.
     */
    @LocationType
    int locationType;

    String nickname;

    Type type;

    int position;

    long timeStamp;

    /**
     * Derived from the coordinates only in the Builder constructor, or restored from a parcel;
     * this field has no setter.
     */
    String locKey;

    boolean isFavorite;

    /**
     * Marker annotation with SOURCE retention, so it exists only in source and is gone at runtime;
     * it does not list the allowed values itself.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LocationType {
    }

    /**
     * How the location was obtained; each constant carries a numeric id, separate from its ordinal
     * and name, which valueOf(int) maps back to the constant.
     */
    public enum Type {

        GPS(0),
        SEARCH(1);

        private int id;

        Type(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        /**
         * Scans the constants in order; an id with no match, such as 5, returns null instead of
         * throwing. Because it takes an int, it does not clash with the enum's implicit
         * valueOf(String).
         */
        public static Type valueOf(int typeId) {
            for (Type type : Type.values()) {
                if (type.id == typeId) {
                    return type;
                }
            }
            return null;
        }
    }

    /**
     * Leaves every field at its Java default, so id is 0 and isPersisted returns true until id is
     * set otherwise.
     */
    @VisibleForParceler
    LocationInfo() {
    }

    /**
     * Copies every builder value, but computes locKey from the coordinates instead of taking it
     * from the builder, which has no such field.
     */
    @VisibleForParceler
    LocationInfo(Builder builder) {
        this.id = builder.id;
        this.name = builder.name;
        this.city = builder.city;
        this.country = builder.country;
        this.countryCode = builder.countryCode;
        this.stateName = builder.stateName;
        this.latitude = builder.latitude;
        this.longitude = builder.longitude;
        this.zipCode = builder.zipCode;
        this.locationType = builder.locationType;
        this.nickname = builder.nickname;
        this.type = builder.type;
        this.position = builder.position;
        // Runs after latitude and longitude are assigned, because it reads them from this
        // instance.
        this.locKey = LocationUtils.getLocKey(this.latitude, this.longitude);
        this.isFavorite = builder.isFavorite;
        this.timeStamp = builder.timeStamp;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCountry() {
        return country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getStateName() {
        return stateName;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getZipCode() {
        return zipCode;
    }

    @LocationType
    public int getLocationType() {
        return locationType;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public String getNickname() {
        return nickname;
    }

    public Type getType() {
        return type;
    }

    public int getPosition() {
        return position;
    }

    public String getCity() {
        return city;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setLocationType(@LocationType int locationType) {
        this.locationType = locationType;
    }

    /**
     * Sets position of this location among other locations.
     *
     * @param position the position of this location among all location.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setType(Type type) {
        this.type = type;
    }

    /**
     * Worked example: nickname "Home" returns "Home"; with an empty nickname, name "Springfield"
     * and state "Illinois" it returns "Springfield, Illinois"; with no state but country code "US"
     * it returns "Springfield, US"; with neither nickname nor name it returns null.
     * TextUtils.isEmpty treats null and "" alike.
     */
    @Nullable
    public String getDisplayName() {
        /*
            Priorities for name representation: nickname, {name}, {state name|country code}
         */


        if (!TextUtils.isEmpty(getNickname())) {
            return getNickname();
        } else if (!TextUtils.isEmpty(getName())) {

            StringBuilder nameBuilder = new StringBuilder(getName());

            if (!TextUtils.isEmpty(getStateName())) {
                nameBuilder.append(", ").append(getStateName());
            } else if (!TextUtils.isEmpty(getCountryCode())) {
                nameBuilder.append(", ").append(getCountryCode());
            }
            return nameBuilder.toString();
        } else {
            return null;
        }
    }

    /**
     * Unlike getDisplayName, this ignores the nickname and never returns null. With every part
     * empty it returns "". With no name but state "Illinois" it returns ", Illinois", because the
     * separator is always added before the state or country code.
     */
    public String getFullName() {
        StringBuilder nameBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(getName())) {
            nameBuilder.append(getName());
        }
        if (!TextUtils.isEmpty(getStateName())) {
            nameBuilder.append(", ").append(getStateName());
        } else if (!TextUtils.isEmpty(getCountryCode())) {
            nameBuilder.append(", ").append(getCountryCode());
        }
        return nameBuilder.toString();
    }

    public String getLocKey() {
        return locKey;
    }

    public void setFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    /**
     * True for any id other than -1, including the 0 that the no-arg constructor leaves in place.
     */
    public boolean isPersisted() {
        return UNPERSISTED_INSTANCE_ID != id;
    }

    /**
     * Compares every field except id and position, so the same place stored under two ids, or at
     * two positions, counts as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LocationInfo)) return false;

        LocationInfo that = (LocationInfo) o;

        // Double.compare treats NaN as equal to itself and 0.0 as different from -0.0, unlike ==.
        if (Double.compare(that.latitude, latitude) != 0) return false;
        if (Double.compare(that.longitude, longitude) != 0) return false;
        if (locationType != that.locationType) return false;
        if (timeStamp != that.timeStamp) return false;
        if (isFavorite != that.isFavorite) return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        if (city != null ? !city.equals(that.city) : that.city != null) return false;
        if (country != null ? !country.equals(that.country) : that.country != null) return false;
        if (stateName != null ? !stateName.equals(that.stateName) : that.stateName != null)
            return false;
        if (countryCode != null ? !countryCode.equals(that.countryCode) : that.countryCode != null)
            return false;
        if (zipCode != null ? !zipCode.equals(that.zipCode) : that.zipCode != null) return false;
        if (nickname != null ? !nickname.equals(that.nickname) : that.nickname != null)
            return false;
        // Enum constants are singletons, so comparing by identity is enough and also handles null.
        if (type != that.type) return false;
        return locKey != null ? locKey.equals(that.locKey) : that.locKey == null;

    }

    /**
     * Uses the same fields as equals, leaving out id and position, so objects that are equal hash
     * alike.
     */
    @Override
    public int hashCode() {
        int result;
        long temp;
        result = name != null ? name.hashCode() : 0;
        result = 31 * result + (city != null ? city.hashCode() : 0);
        result = 31 * result + (country != null ? country.hashCode() : 0);
        result = 31 * result + (stateName != null ? stateName.hashCode() : 0);
        result = 31 * result + (countryCode != null ? countryCode.hashCode() : 0);
        // Each long value, whether the bits of a double or timeStamp, is folded into an int by
        // XORing its high 32 bits into its low 32 bits.
        temp = Double.doubleToLongBits(latitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(longitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (zipCode != null ? zipCode.hashCode() : 0);
        result = 31 * result + locationType;
        result = 31 * result + (nickname != null ? nickname.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (int) (timeStamp ^ (timeStamp >>> 32));
        result = 31 * result + (locKey != null ? locKey.hashCode() : 0);
        result = 31 * result + (isFavorite ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "LocationInfo{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", city='" + city + '\'' +
                ", country='" + country + '\'' +
                ", stateName='" + stateName + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", zipCode='" + zipCode + '\'' +
                ", locationType=" + locationType +
                ", nickname='" + nickname + '\'' +
                ", type=" + type +
                ", position=" + position +
                ", timeStamp=" + timeStamp +
                ", locKey='" + locKey + '\'' +
                ", isFavorite=" + isFavorite +
                '}';
    }

    /**
     * Orders ascending by position only; two locations at the same position compare as 0 even when
     * equals is false, so a sorted set using this order keeps only one of them.
     */
    @Override
    public int compareTo(LocationInfo another) {
        // Comparing positions instead of subtracting them cannot overflow, even for values near
        // Integer.MIN_VALUE.
        if (this.position < another.position) {
            return -1;
        } else if (this.position > another.position) {
            return 1;
        }
        return 0;
    }

    /**
     * Each setter returns this so calls can be chained. build creates a new LocationInfo from the
     * current values every time it is called, so one builder can produce several instances.
     */
    public static final class Builder {

        /**
         * Starts at UNPERSISTED_INSTANCE_ID, so a built location reports isPersisted false until
         * an id is given.
         */
        private int id = UNPERSISTED_INSTANCE_ID;

        private String name;

        private String city;

        private String stateName;

        private String country;

        private String countryCode;

        private double latitude;

        private double longitude;

        private String zipCode;

        /**
         * Stays 0, which is neither QUICK_LOCATION nor SAVED_LOCATION, unless locationType is
         * called.
         */
        @LocationType
        private int locationType;

        private String nickname;

        private Type type;

        private int position;

        private long timeStamp;

        private boolean isFavorite;

        public Builder id(int id) {
            this.id = id;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder stateName(String stateName) {
            this.stateName = stateName;
            return this;
        }

        public Builder country(String country) {
            this.country = country;
            return this;
        }

        public Builder countryCode(String countryCode) {
            this.countryCode = countryCode;
            return this;
        }

        public Builder latitude(double latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder longitude(double longitude) {
            this.longitude = longitude;
            return this;
        }

        public Builder zipCode(String zipCode) {
            this.zipCode = zipCode;
            return this;
        }

        public Builder locationType(@LocationType int locationType) {
            this.locationType = locationType;
            return this;
        }

        public Builder favorite(boolean isFavorite) {
            this.isFavorite = isFavorite;
            return this;
        }

        public Builder nickname(String nickname) {
            this.nickname = nickname;
            return this;
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Builder type(Type type) {
            this.type = type;
            return this;
        }

        public Builder position(int position) {
            this.position = position;
            return this;
        }

        public Builder timeStamp(long timeStamp) {
            this.timeStamp = timeStamp;
            return this;
        }

        /**
         * locKey is computed at this point from whatever latitude and longitude were set; each
         * defaults to 0.0.
         */
        public LocationInfo build() {
            return new LocationInfo(this);
        }
    }
}
