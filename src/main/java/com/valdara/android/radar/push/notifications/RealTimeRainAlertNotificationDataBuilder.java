/*
 * Supplies notification data for real-time rain alerts. It empties the stored real-time rain list
 * first, then passes that list, a new creator and the raw JSON to AlertNotificationData.
 */
package com.valdara.android.radar.push.notifications;

import android.content.Context;

import com.valdara.android.radar.push.AlertList;
import com.valdara.android.radar.push.ProductType;
import com.valdara.android.radar.push.alertmessages.RealTimeRainAlertMessage;

import org.json.JSONObject;

public class RealTimeRainAlertNotificationDataBuilder implements AlertNotificationDataBuilder {

    @Override
    public ProductType getProductType(){
        return ProductType.FOLLOW_ME_REAL_TIME_RAIN;
    }

    @Override
    public AlertNotificationData<RealTimeRainAlertMessage> buildNotificationData(Context context, JSONObject json) {
        //Clean old data
        AlertList.getRealTimeRainAlertMessageList(context).clearList();
        // The list was just cleared, so it holds none of the earlier real-time rain alerts when it
        // is passed on.
        return new AlertNotificationData<>(
                NotificationCreatorFactory.buildRealTimeRainNotificationCreator(),
                AlertList.getRealTimeRainAlertMessageList(context),
                json);
    }
}
