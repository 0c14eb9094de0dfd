/*
 * An AppsFlyerEvent that keeps the Activity given at construction in a package-visible final
 * field.
 */
package com.valdara.android.weather.analyticslibrary;

import android.app.Activity;

public class AppsFlyerPushNotificationEvent extends AppsFlyerEvent {

    final Activity activity;

    public AppsFlyerPushNotificationEvent(Activity intent) {
        super("", null);
        this.activity = intent;
    }
}
