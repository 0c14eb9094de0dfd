/*
 * A broadcast receiver whose onReceive ignores every intent, so broadcasts sent to it do nothing.
 */
package com.valdara.android.radar.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MapWidgetProvider extends BroadcastReceiver {

    @Override
    public void onReceive( final Context context, final Intent intent ) {

    }
}
