/*
 * Checks both alert parsers directly on payloads from PushPayloads, hosted by a plain Application.
 * Rejection shows up as a JSONException: the significant parser throws it from its constructor,
 * the severe parser from parse.
 */
package com.valdara.android.radar.push.alertmessageparser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Context;

import com.valdara.android.radar.push.PushPayloads;
import com.valdara.android.radar.push.alertmessages.SevereWeatherAlertMessage;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The parsers' rules: coordinates in range (bounds included), required keys, the optional tracking
 * tag.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlertMessageParserTest {

    @Test
    public void significantWeatherCoordinatesMustBeInRange() throws JSONException {
        SignificantWeatherAlertMessageParser parser = new SignificantWeatherAlertMessageParser(
                PushPayloads.significant("heavyrain", "Rain", "90", "-180"));
        // The edge values 90 and -180 must parse; a strict comparison would reject them.
        assertEquals(90, parser.getLatitude(), 0);
        // The payload has no tracking key, and the parser returns an empty string for it rather
        // than null.
        assertEquals("", parser.getLocalyticsTracking());

        // 90.5 passes latitude's bound by half a degree, and 180.5 does the same for longitude
        // while latitude stays valid at 0, so each bound is tested on its own.
        assertRejected(PushPayloads.significant("heavyrain", "Rain", "90.5", "0"));
        assertRejected(PushPayloads.significant("heavyrain", "Rain", "0", "180.5"));
        JSONObject noText = PushPayloads.significant("heavyrain", "Rain", "0", "0");
        noText.remove("localizedText");
        assertRejected(noText);
    }

    @Test
    public void severeNeedsEveryFieldButTracking() throws JSONException {
        Context context = RuntimeEnvironment.getApplication();
        JSONObject json = PushPayloads.severe("Tornado Warning", "1");
        SevereWeatherAlertMessage message = new SevereWeatherAlertMessageParser().parse(context, json);
        assertEquals(1, message.getSeverityNum());
        // The payload's expirationTime "1600000000" is in seconds; the message holds it multiplied
        // by 1000, as milliseconds.
        assertEquals(1_600_000_000_000L, message.getExpiration());

        // officeId is one required key; removing only it shows that parse throws instead of
        // leaving the field empty.
        json.remove("officeId");
        try {
            new SevereWeatherAlertMessageParser().parse(context, json);
            fail("a payload without its office id parsed");
        } catch (JSONException expected) {
            // the required key is missing
        }
    }

    /**
     * Passes only if constructing the parser throws JSONException; any other exception escapes and
     * fails the test as an error.
     */
    private static void assertRejected(JSONObject json) {
        try {
            new SignificantWeatherAlertMessageParser(json);
            fail("accepted " + json);
        } catch (JSONException expected) {
            // out of range or missing
        }
    }
}
