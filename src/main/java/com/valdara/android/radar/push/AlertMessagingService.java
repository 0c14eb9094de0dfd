/*
 * Turns each incoming push message into a user notification. onCreate fills a map from product to
 * notification data builder, keyed by the product each builder reports. onMessageReceived wraps
 * the message data in a JSONObject, looks up the product named in its product field and passes the
 * payload to that builder, then shows whatever notification data comes back. A missing or unknown
 * product, a null result or a JSON error ends the message with at most a log entry.
 */
package com.valdara.android.radar.push;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.valdara.android.radar.logging.LogUtils;
import com.valdara.android.radar.push.notifications.AlertNotificationData;
import com.valdara.android.radar.push.notifications.AlertNotificationDataBuilder;
import com.valdara.android.radar.push.notifications.DenseFogAlertNotificationDataBuilder;
import com.valdara.android.radar.push.notifications.ExtremeColdAlertNotificationDataBuilder;
import com.valdara.android.radar.push.notifications.ExtremeHeatAlertNotificationDataBuilder;
import com.valdara.android.radar.push.notifications.HeavyRainAlertNotificationDataBuilder;
import com.valdara.android.radar.push.notifications.HeavySnowfallAlertNotificationDataBuilder;
import com.valdara.android.radar.push.notifications.HighWindAlertNotificationDataBuilder;
import com.valdara.android.radar.push.notifications.IceAlertNotificationDataBuilder;
import com.valdara.android.radar.push.notifications.LighteningStrikeAlertNotificationDataBuilder;
import com.valdara.android.radar.push.notifications.RealTimeRainAlertNotificationDataBuilder;
import com.valdara.android.radar.push.notifications.SevereAlertNotificationDataBuilder;
import com.valdara.android.radar.push.notifications.ThunderStormAlertNotificationDataBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.EnumMap;
import java.util.Map;

/**
 * Receives the alert push messages: hands each message's data to the notification data builder of
 * its product and notifies the user with what the builder returns.
 */
public class AlertMessagingService extends FirebaseMessagingService {

    private static final String TAG = "AlertMessagingService";

    /**
     * Filled once in onCreate and only read afterwards; a product with no entry has its messages
     * dropped.
     */
    private final Map<ProductType, AlertNotificationDataBuilder> builders = new EnumMap<>(ProductType.class);

    @Override
    public void onCreate() {
        super.onCreate();
        AlertNotificationDataBuilder[] all = {
                new SevereAlertNotificationDataBuilder(),
                new HeavyRainAlertNotificationDataBuilder(),
                new ThunderStormAlertNotificationDataBuilder(),
                new ExtremeHeatAlertNotificationDataBuilder(),
                new HighWindAlertNotificationDataBuilder(),
                new DenseFogAlertNotificationDataBuilder(),
                new ExtremeColdAlertNotificationDataBuilder(),
                new HeavySnowfallAlertNotificationDataBuilder(),
                new IceAlertNotificationDataBuilder(),
                new LighteningStrikeAlertNotificationDataBuilder(),
                new RealTimeRainAlertNotificationDataBuilder()
        };
        for (AlertNotificationDataBuilder builder : all) {
            // Each builder is keyed by the product it reports, so if two reported the same product
            // the later one in the array would replace the earlier.
            builders.put(builder.getProductType(), builder);
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // The message data is a map of strings, so every field reaches the builder as a JSON
        // string value.
        JSONObject payload = new JSONObject(remoteMessage.getData());
        String productName = payload.optString(AlertResponseField.PRODUCT.getName());
        ProductType productType = ProductType.fromName(productName);
        AlertNotificationDataBuilder builder = productType == null ? null : builders.get(productType);
        // A product name that matches no ProductType, or a product no builder covers, is logged
        // and the message is ignored.
        if (builder == null) {
            LogUtils.w(TAG, "No alert builder for product '%s'", productName);
            return;
        }
        try {
            AlertNotificationData<?> data = builder.buildNotificationData(this, payload);
            // A null result means the builder chose to show nothing for this payload.
            if (data != null) {
                data.notifyUser(this);
            }
        } catch (JSONException e) {
            // The message is logged and dropped; nothing is stored or retried here.
            LogUtils.e(TAG, "Invalid alert payload for product " + productName, e);
        }
    }
}
