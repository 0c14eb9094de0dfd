package com.valdara.android.radar.ui.inapp

import com.valdara.android.radar.app.layersettings.LayerType

/**
 * Should be fired around the app when a subscription was purchased
 * */
class SubscriptionPurchasedEvent(val subscriptionReason: Reason, val layerType: LayerType?) {

    /**
     * Why the purchase happened; layerType may be null when no layer applies.
     */
    enum class Reason {
        LAYER,
        FULL_SCREEN
    }

}
