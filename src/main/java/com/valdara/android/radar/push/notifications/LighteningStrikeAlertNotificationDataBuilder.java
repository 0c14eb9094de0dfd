/*
 * Turns a lightning-strike push message into notification data. Unlike the other builders, it
 * applies no saved-location check and needs no injection, so it always returns data built from the
 * lightning creator, the stored lightning message list and the raw JSON.
 */
package com.valdara.android.radar.push.notifications;

import android.content.Context;

import com.valdara.android.radar.push.AlertList;
import com.valdara.android.radar.push.ProductType;
import com.valdara.android.radar.push.alertmessages.LightningStrikeAlertMessage;

import org.json.JSONObject;

public class LighteningStrikeAlertNotificationDataBuilder implements AlertNotificationDataBuilder {

    @Override
    public ProductType getProductType() {
        // This builder is selected by the FOLLOW_ME_LIGHTNING_STRIKES product type.
        return ProductType.FOLLOW_ME_LIGHTNING_STRIKES;
    }

    @Override
    public AlertNotificationData<LightningStrikeAlertMessage> buildNotificationData(Context context,
                                                                                    JSONObject messageJSON) {
        // It never returns null and declares no JSONException, because it does not parse the
        // message.
        return new AlertNotificationData<>(
                NotificationCreatorFactory.buildLighteningStrikeNotificationCreator(),
                AlertList.getLightningStrikeAlertMessageList(context),
                messageJSON);
    }

}
