/*
 * Describes a push notification subscription for one location: a persisted id, the location, an
 * on/off flag, a follow-me flag and the set of enabled notification types. Static factories build
 * the two kinds. Follow-me GPS entries enable all three types, while favorite locations enable
 * only severe weather, and only when the country passes the config's country lists. The type set
 * is the only field included in equality and hashing that cannot be replaced, and each type maps
 * to a push ProductType.
 */
package com.valdara.android.radar.app.pushnotification;

import com.valdara.android.radar.app.location.LocationInfo;
import com.valdara.android.radar.push.ProductType;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

public class PushNotificationInfo
        implements Comparable<PushNotificationInfo> {
    /**
     * An id of -1 means the entry has not been stored yet, and isPersisted checks for exactly this
     * value.
     */
    public static final int UNPERSISTED_INSTANCE_ID = -1;

    private int id = UNPERSISTED_INSTANCE_ID;
    private LocationInfo locationInfo;
    private boolean isEnabled;
    /**
     * Being a set, it ignores duplicate types, so enabling the same type twice leaves one entry.
     */
    private final Set<NotificationType> enabledNotificationTypes = new HashSet<>();
    private boolean isFollowMe;

    /**
     * Wraps the coordinates in a GPS-typed LocationInfo and then applies the same defaults as the
     * LocationInfo overload.
     */
    public static PushNotificationInfo pushNotificationInfoForFollowMeGPSLocation(double latitude, double longitude) {
        return pushNotificationInfoForFollowMeGPSLocation(new LocationInfo.Builder()
                .latitude(latitude)
                .longitude(longitude)
                .type(LocationInfo.Type.GPS)
                .build());
    }

    public static PushNotificationInfo pushNotificationInfoForFollowMeGPSLocation(LocationInfo locationInfo) {
        PushNotificationInfo pushNotificationInfo = new PushNotificationInfo();
        pushNotificationInfo.setLocationInfo(locationInfo);
        pushNotificationInfo.enableNotificationTypes(
                NotificationType.SEVERE_WEATHER,
                NotificationType.LIGHTNING,
                NotificationType.PRECIPITATION);
        pushNotificationInfo.setEnabled(true);
        pushNotificationInfo.setFollowMe(true);
        return pushNotificationInfo;
    }

    /**
     * The country code is lowercased before matching, so the config lists must hold lowercase
     * codes. For example, "US" becomes "us": if the blacklist holds "us", no type is enabled, and
     * if the government list is ["us"] or null, severe weather is enabled. A null country code
     * only qualifies when the government list is null. The entry is enabled even when no type is,
     * so check isAtLeastOneNotificationTypeEnabled.
     */
    public static PushNotificationInfo pushNotificationInfoForFavoriteLocation(LocationInfo locationInfo,
                                                                               PushNotificationConfig config) {
        PushNotificationInfo pushNotificationInfo = new PushNotificationInfo();
        pushNotificationInfo.setLocationInfo(locationInfo);
        String rawCountryCode = locationInfo.getCountryCode();
        String countryCode = rawCountryCode != null ? rawCountryCode.toLowerCase() : null;
        List<String> blackListedCountries = config.getBlackListedCountries();
        List<String> governmentIssuedAlertsCountries = config.getCountriesWithGovernmentIssuedAlerts();
        // Both conditions must hold: the country is not blacklisted, and either there is no
        // government list or the list contains the country.
        if ((blackListedCountries == null || !blackListedCountries.contains(countryCode))
                && (governmentIssuedAlertsCountries == null || governmentIssuedAlertsCountries
                .contains(countryCode))) {
            pushNotificationInfo.enableNotificationTypes(NotificationType.SEVERE_WEATHER);
        }
        pushNotificationInfo.setEnabled(true);
        pushNotificationInfo.setFollowMe(false);
        return pushNotificationInfo;
    }

    /**
     * A null array is ignored. A varargs call with no arguments adds nothing.
     */
    public void enableNotificationTypes(@Nullable NotificationType... notificationType) {
        if (notificationType == null) {
            return;
        }
        enabledNotificationTypes.addAll(Arrays.asList(notificationType));
    }

    public void disableNotificationTypes(@Nullable NotificationType... notificationType) {
        if (notificationType == null) {
            return;
        }
        enabledNotificationTypes.removeAll(Arrays.asList(notificationType));
    }

    public boolean isNotificationTypeEnabled(@Nullable NotificationType notificationType) {
        return enabledNotificationTypes.contains(notificationType);
    }

    public boolean isAtLeastOneNotificationTypeEnabled() {
        return !enabledNotificationTypes.isEmpty();
    }

    /**
     * Fills the caller's collection instead of returning the internal set. Any earlier contents
     * are cleared first, so the collection holds only the current types.
     */
    public void getEnabledNotificationTypes(@Nullable Collection<NotificationType> result) {
        if (result == null) {
            return;
        }
        result.clear();
        result.addAll(enabledNotificationTypes);
    }

    public boolean isPersisted() {
        return UNPERSISTED_INSTANCE_ID != id;
    }

    public LocationInfo getLocationInfo() {
        return locationInfo;
    }

    public void setLocationInfo(LocationInfo locationInfo) {
        this.locationInfo = locationInfo;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    public boolean isFollowMe() {
        return isFollowMe;
    }

    public void setFollowMe(boolean followMe) {
        isFollowMe = followMe;
    }

    /**
     * Orders entries by id only, so unpersisted entries (-1) sort before stored ones. Two entries
     * with equal ids compare as 0 even when their other fields differ.
     */
    @Override
    public int compareTo(PushNotificationInfo another) {
        if (id < another.id) {
            return -1;
        } else if (id > another.id) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PushNotificationInfo)) {
            return false;
        }

        PushNotificationInfo that = (PushNotificationInfo) o;

        if (id != that.id) {
            return false;
        }
        if (isEnabled != that.isEnabled) {
            return false;
        }
        if (isFollowMe != that.isFollowMe) {
            return false;
        }
        if (locationInfo != null ? !locationInfo.equals(that.locationInfo) : that.locationInfo != null) {
            return false;
        }
        return enabledNotificationTypes != null ? enabledNotificationTypes.equals(that.enabledNotificationTypes)
                : that.enabledNotificationTypes == null;

    }

    @Override
    public int hashCode() {
        // Mixes in the same fields equals compares, each folded in with factor 31, so equal
        // entries hash alike.
        int result = id;
        result = 31 * result + (locationInfo != null ? locationInfo.hashCode() : 0);
        result = 31 * result + (isEnabled ? 1 : 0);
        result = 31 * result + (enabledNotificationTypes != null ? enabledNotificationTypes.hashCode() : 0);
        result = 31 * result + (isFollowMe ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "PushNotificationInfo{"
                + "id=" + id
                + ", locationInfo=" + locationInfo
                + ", isEnabled=" + isEnabled
                + ", enabledNotificationTypes=" + enabledNotificationTypes
                + ", isFollowMe=" + isFollowMe
                + "}";
    }

    /**
     * Each constant overrides getProductType to name the push product it subscribes to.
     */
    public enum NotificationType {
        SEVERE_WEATHER {
            @Override
            public ProductType getProductType() {
                return ProductType.FOLLOW_ME_SEVERE;
            }
        },
        LIGHTNING {
            @Override
            public ProductType getProductType() {
                return ProductType.FOLLOW_ME_LIGHTNING_STRIKES;
            }
        },
        PRECIPITATION {
            @Override
            public ProductType getProductType() {
                return ProductType.FOLLOW_ME_REAL_TIME_RAIN;
            }
        };

        public abstract ProductType getProductType();
    }
}
