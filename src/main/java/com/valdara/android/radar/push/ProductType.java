package com.valdara.android.radar.push;

import androidx.annotation.Nullable;

/**
 * Alert products a push notification can carry, each under the product name that the payload's
 * product field and the profile service's alert subscriptions use. Each follow-me notification type
 * names its product through
 * {@link com.valdara.android.radar.app.pushnotification.PushNotificationInfo.NotificationType}.
 */
public enum ProductType {
    SEVERE("severe"),
    HEAVY_RAIN("heavyrain"),
    THUNDERSTORM("thunderstorm"),
    EXTREME_HEAT("extremeheat"),
    HIGH_WIND("highwind"),
    DENSE_FOG("densefog"),
    EXTREME_COLD("extremecold"),
    HEAVY_SNOWFALL("heavysnowfall"),
    ICE("ice"),
    FOLLOW_ME_SEVERE("followme-severe"),
    FOLLOW_ME_LIGHTNING_STRIKES("followme-lightning"),
    FOLLOW_ME_REAL_TIME_RAIN("followme-rain");

    /**
     * The eight significant-weather products that every saved location subscribes to.
     */
    private static final ProductType[] CORE_ALERTS = {HEAVY_RAIN, THUNDERSTORM, EXTREME_HEAT,
            HIGH_WIND, DENSE_FOG, EXTREME_COLD, HEAVY_SNOWFALL, ICE};

    private final String productName;

    ProductType(String productName) {
        this.productName = productName;
    }

    public String getProductName() {
        return productName;
    }

    public static ProductType[] getCoreAlerts() {
        return CORE_ALERTS.clone();
    }

    /**
     * @return the product with this name, or null for an unknown or null name
     */
    @Nullable
    public static ProductType fromName(@Nullable String productName) {
        for (ProductType productType : values()) {
            if (productType.productName.equals(productName)) {
                return productType;
            }
        }
        return null;
    }
}
