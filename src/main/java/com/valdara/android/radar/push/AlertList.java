/*
 * Stores one alert product's push payloads and turns them back into typed alerts. Each instance
 * pairs a ProductType with a parser that fixes AlertT, and all instances share one preferences
 * file, keyed by product name. add parses a payload and appends the raw JSON, getAlerts re-parses
 * every stored entry in arrival order, and clearList or clearAlertList drops a product's key.
 * Reading never throws: a missing key, an unreadable array or an entry that no longer parses gives
 * fewer alerts, not an error.
 */
package com.valdara.android.radar.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.valdara.android.radar.json.JsonParser;
import com.valdara.android.radar.logging.LogUtils;
import com.valdara.android.radar.push.alertmessageparser.DenseFogAlertMessageParser;
import com.valdara.android.radar.push.alertmessageparser.ExtremeColdAlertMessageParser;
import com.valdara.android.radar.push.alertmessageparser.ExtremeHeatAlertMessageParser;
import com.valdara.android.radar.push.alertmessageparser.HeavyRainAlertMessageParser;
import com.valdara.android.radar.push.alertmessageparser.HeavySnowfallAlertMessageParser;
import com.valdara.android.radar.push.alertmessageparser.HighWindAlertMessageParser;
import com.valdara.android.radar.push.alertmessageparser.IceAlertMessageParser;
import com.valdara.android.radar.push.alertmessageparser.LightningStrikeAlertMessageParser;
import com.valdara.android.radar.push.alertmessageparser.RealTimeRainMessageParser;
import com.valdara.android.radar.push.alertmessageparser.SevereWeatherAlertMessageParser;
import com.valdara.android.radar.push.alertmessageparser.ThunderStormAlertMessageParser;
import com.valdara.android.radar.push.alertmessages.AlertMessage;
import com.valdara.android.radar.push.alertmessages.DenseFogAlertMessage;
import com.valdara.android.radar.push.alertmessages.ExtremeColdAlertMessage;
import com.valdara.android.radar.push.alertmessages.ExtremeHeatAlertMessage;
import com.valdara.android.radar.push.alertmessages.HeavyRainAlertMessage;
import com.valdara.android.radar.push.alertmessages.HeavySnowfallAlertMessage;
import com.valdara.android.radar.push.alertmessages.HighWindAlertMessage;
import com.valdara.android.radar.push.alertmessages.IceAlertMessage;
import com.valdara.android.radar.push.alertmessages.LightningStrikeAlertMessage;
import com.valdara.android.radar.push.alertmessages.RealTimeRainAlertMessage;
import com.valdara.android.radar.push.alertmessages.SevereWeatherAlertMessage;
import com.valdara.android.radar.push.alertmessages.ThunderStormAlertMessage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The alerts of one product received since the user last opened them from a notification. The
 * payloads are kept in preferences, one JSON array per product name, and parsed when read, so a
 * notification lists every alert still unseen.
 */
public final class AlertList<AlertT extends AlertMessage> {

    private static final String TAG = "AlertList";
    /**
     * All products share this file; the key inside it is the product name, so clearing one product
     * leaves the others untouched.
     */
    private static final String PREFS_NAME = "push_alert_list";

    private final Context context;
    private final ProductType productType;
    private final JsonParser<AlertT> parser;

    private AlertList(Context context, ProductType productType, JsonParser<AlertT> parser) {
        // Only the application context is kept, so a list created from an activity does not hold
        // that activity.
        this.context = context.getApplicationContext();
        this.productType = productType;
        this.parser = parser;
    }

    /**
     * Each factory builds a new list bound to one product and its parser; lists for the same
     * product read and write the same preference key.
     */
    public static AlertList<SevereWeatherAlertMessage> getSevereList(Context context) {
        return new AlertList<>(context, ProductType.SEVERE, new SevereWeatherAlertMessageParser());
    }

    public static AlertList<HeavyRainAlertMessage> getHeavyRainAlertMessageList(Context context) {
        return new AlertList<>(context, ProductType.HEAVY_RAIN, new HeavyRainAlertMessageParser());
    }

    public static AlertList<ThunderStormAlertMessage> getThunderstormAlertMessageList(Context context) {
        return new AlertList<>(context, ProductType.THUNDERSTORM, new ThunderStormAlertMessageParser());
    }

    public static AlertList<ExtremeHeatAlertMessage> getExtremeHeatAlertMessageList(Context context) {
        return new AlertList<>(context, ProductType.EXTREME_HEAT, new ExtremeHeatAlertMessageParser());
    }

    public static AlertList<HighWindAlertMessage> getHighWindAlertMessageList(Context context) {
        return new AlertList<>(context, ProductType.HIGH_WIND, new HighWindAlertMessageParser());
    }

    public static AlertList<DenseFogAlertMessage> getDenseFogAlertMessageList(Context context) {
        return new AlertList<>(context, ProductType.DENSE_FOG, new DenseFogAlertMessageParser());
    }

    public static AlertList<ExtremeColdAlertMessage> getExtremeColdAlertMessageList(Context context) {
        return new AlertList<>(context, ProductType.EXTREME_COLD, new ExtremeColdAlertMessageParser());
    }

    public static AlertList<HeavySnowfallAlertMessage> getHeavySnowfallAlertMessageList(Context context) {
        return new AlertList<>(context, ProductType.HEAVY_SNOWFALL, new HeavySnowfallAlertMessageParser());
    }

    public static AlertList<IceAlertMessage> getIceAlertMessageList(Context context) {
        return new AlertList<>(context, ProductType.ICE, new IceAlertMessageParser());
    }

    public static AlertList<LightningStrikeAlertMessage> getLightningStrikeAlertMessageList(Context context) {
        return new AlertList<>(context, ProductType.FOLLOW_ME_LIGHTNING_STRIKES,
                new LightningStrikeAlertMessageParser());
    }

    public static AlertList<RealTimeRainAlertMessage> getRealTimeRainAlertMessageList(Context context) {
        return new AlertList<>(context, ProductType.FOLLOW_ME_REAL_TIME_RAIN,
                new RealTimeRainMessageParser());
    }

    /**
     * Forgets the stored alerts of the product with this name.
     */
    public static void clearAlertList(Context context, String productName) {
        // Static so a product can be cleared by name alone; removing an absent key changes
        // nothing, and apply updates the in-memory preferences at once, so the next read sees an
        // empty list.
        prefs(context).edit().remove(productName).apply();
    }

    public void clearList() {
        clearAlertList(context, productType.getProductName());
    }

    /**
     * Parses the payload and, if it is a valid alert, stores it after the earlier ones.
     *
     * @return the parsed alert
     * @throws JSONException if the payload is no valid alert of this product
     */
    public AlertT add(JSONObject payload) throws JSONException {
        // Parsing comes first so that a payload that is no valid alert throws before anything is
        // stored.
        AlertT message = parser.parse(context, payload);
        JSONArray stored = readStored();
        // The raw payload is kept, not the parsed alert: a stored "[a]" plus payload b becomes
        // "[a,b]", and each read parses both again.
        stored.put(payload);
        prefs(context).edit().putString(productType.getProductName(), stored.toString()).apply();
        return message;
    }

    /**
     * @return the stored alerts in the order they came
     */
    public List<AlertT> getAlerts() {
        JSONArray stored = readStored();
        List<AlertT> alerts = new ArrayList<>(stored.length());
        for (int i = 0; i < stored.length(); i++) {
            try {
                // A stored entry that fails to parse is logged and left out, but it stays in
                // preferences, so the result can be shorter than the stored array.
                alerts.add(parser.parse(context, stored.getJSONObject(i)));
            } catch (JSONException e) {
                LogUtils.e(TAG, "Skipping a stored alert that no longer parses", e);
            }
        }
        return alerts;
    }

    private JSONArray readStored() {
        try {
            // A product with nothing stored reads as "[]", which gives an empty array.
            return new JSONArray(prefs(context).getString(productType.getProductName(), "[]"));
        } catch (JSONException e) {
            // An unreadable value counts as empty; the next add then overwrites it with an array
            // holding only the new payload.
            LogUtils.e(TAG, "Stored alerts unreadable, starting a new list", e);
            return new JSONArray();
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
