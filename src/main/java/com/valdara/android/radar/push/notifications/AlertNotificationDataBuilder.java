package com.valdara.android.radar.push.notifications;

import android.content.Context;

import androidx.annotation.Nullable;

import com.valdara.android.radar.push.ProductType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the payload of one product's push message into the data of its notification.
 */
public interface AlertNotificationDataBuilder {

    /**
     * @return the data to notify the user with, or null when the alert is not to be shown
     * @throws JSONException if the payload lacks a field the product needs
     */
    @Nullable
    AlertNotificationData<?> buildNotificationData(Context context, JSONObject json) throws JSONException;

    ProductType getProductType();
}
