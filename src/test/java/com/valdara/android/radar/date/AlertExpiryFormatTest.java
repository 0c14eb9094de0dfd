package com.valdara.android.radar.date;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;

import com.valdara.android.radar.ui.alerts.Alert;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * An alert's expiry, as the alerts screen sets it from the API's ISO times: shown in the alert's
 * own offset, not in UTC or the device zone. A plain Application hosts it: the rule needs none of
 * the app's start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlertExpiryFormatTest {
    private Context context;

    @Before
    public void use24HourClock() {
        context = RuntimeEnvironment.getApplication();
        Settings.System.putString(context.getContentResolver(), Settings.System.TIME_12_24, "24");
    }

    @Test
    public void expiryIsShownInTheAlertsOffset() {
        Alert alert = new Alert();
        alert.setExpirationTime(context, "2016-08-01T23:05:02-0500");
        alert.setExpirationDate("2016-08-01T23:05:02-0500");

        assertEquals("23:05", alert.getExpirationTime());
        assertEquals("8/1", alert.getExpirationDate());
    }

    @Test
    public void unparseableTimeKeepsTheShownExpiry() {
        Alert alert = new Alert();
        alert.setExpirationTime(context, "2016-08-01T23:05:02-0500");
        alert.setExpirationDate("2016-08-01T23:05:02-0500");

        alert.setExpirationTime(context, "tomorrow");
        alert.setExpirationDate("tomorrow");

        assertEquals("23:05", alert.getExpirationTime());
        assertEquals("8/1", alert.getExpirationDate());
    }
}
