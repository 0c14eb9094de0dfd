/*
 * Handles a broadcast by integrating Localytics with the application context, then restarting
 * location monitoring only if it was enabled before, logging any exception instead of throwing it.
 */
package com.localytics.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Catching every exception keeps a failure in either call from escaping onReceive.
		try {
			Localytics.integrate(context.getApplicationContext());
			LocalyticsManager.getInstance().startLocationMonitoringIfPreviouslyEnabled();
		} catch (final Exception e) {
      Logger.get().log(Logger.LogLevel.ERROR, "Exception while handling boot receive", e);
		}
	}
}
