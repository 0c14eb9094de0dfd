/*
 * Parses one campaign object from JSON into checked campaign-level fields, plus an ordered list of
 * InAppCreativeJson built one per creative with the campaign id, rule name, version and devices.
 * Callers go through fromJson or fromLiveTestModeLink, which log the problem and return null
 * instead of throwing when parsing or the checks fail. Each creative is then flattened by index
 * into one row of campaign and creative columns. That row is either a plain Map, which toString
 * also uses, or ContentValues for storage.
 */
package com.localytics.android;

import android.content.ContentValues;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class InAppCampaignJson
{
    private final List<InAppCreativeJson> creatives = new ArrayList<>();
    private final int campaignId;
    private final int version;
    private final int expiration;
    private final int startTime;
    private final int displaySeconds;
    private final int displaySession;
    private final String devices;
    private final boolean internetRequired;
    private final String ruleName;
    private final int schemaVersion;
    private final JSONArray eventNames;
    private final JSONArray conditions;
    private final JSONObject frequencyCapping;
    /**
     * Not final and not set by the constructor. It stays 0 until setRuleId is called, and only
     * getMap reads it.
     */
    private int ruleId;

    private InAppCampaignJson(@NonNull final JSONObject json, final int schemaVersion,
                              @NonNull final LocalyticsDelegate delegate, Logger logger) throws JSONException
    {
        // campaign_id, rule_name, display_events, version, expiration and creatives use the
        // throwing getters, so a missing or mistyped key stops parsing with a JSONException.
        campaignId = json.getInt("campaign_id");
        ruleName = json.getString("rule_name");
        eventNames = json.getJSONArray("display_events");
        version = json.getInt("version");
        expiration = json.getInt("expiration");

        // now is in seconds to match expiration. Example: with now at 1000, an expiration of 999
        // is rejected unless test mode is on, while 1000 passes. A campaign id of 0 or an empty
        // rule name is rejected in every mode.
        final long now = delegate.getCurrentTimeMillis() / 1000;
        if (campaignId == 0 || TextUtils.isEmpty(ruleName) || (expiration < now && !Constants.isTestModeEnabled())) {
            throw new JSONException("Invalid In-App. campaign_id, rule_name, and expiration must have valid values "
                    + ruleName + "," + expiration + "<" + now);
        }

        this.schemaVersion = schemaVersion;
        // Optional keys fall back to the opt defaults: 0 for numbers, an empty string for devices,
        // false for internet_required, and null for conditions and frequency_capping.
        startTime = json.optInt("start_time");
        displaySeconds = json.optInt("display_seconds");
        displaySession = json.optInt("display_session");
        devices = json.optString("devices");
        internetRequired = json.optBoolean("internet_required");
        conditions = json.optJSONArray("conditions");
        frequencyCapping = json.optJSONObject("frequency_capping");

        // List order follows the JSON array and sets the index used by getAttributes, getMap and
        // getContentValues.
        final JSONArray creativesJson = json.getJSONArray("creatives");
        for (int k = 0; k < creativesJson.length(); k++) {
            creatives.add(new InAppCreativeJson(creativesJson.getJSONObject(k), campaignId, ruleName, version, devices, logger));
        }
    }

    @Nullable
    static InAppCampaignJson fromJson(@NonNull final JSONObject json, final int schemaVersion,
                                      @NonNull final LocalyticsDelegate delegate, Logger logger)
    {
        try {
            return new InAppCampaignJson(json, schemaVersion, delegate, logger);
        } catch (JSONException e) {
            logger.log(Logger.LogLevel.ERROR, "JSONException while creating InAppCampaignJson", e);
        }

        return null;
    }

    @Nullable
    static InAppCampaignJson fromLiveTestModeLink(@NonNull final JSONObject json, @NonNull final LocalyticsDelegate delegate, Logger logger)
    {
        try {
            // newJSON is the same object as json, so the caller's JSON is changed too. With
            // expiration set to -1, the campaign passes the expiration check only while test mode
            // is on, and it gets schema version -1.
            final JSONObject newJSON = json;
            newJSON.put("display_events", new JSONArray());
            newJSON.put("expiration", -1);
            return new InAppCampaignJson(newJSON, -1, delegate, logger);
        } catch (JSONException e) {
            logger.log(Logger.LogLevel.ERROR, "JSONException while creating InAppCampaignJson", e);
        }

        return null;
    }

    @SuppressWarnings("SameReturnValue")
    private int getTimesToDisplay()
    {
        // Always 1, so every row gets time_to_display 1.
        return 1;
    }

    void setRuleId(final int ruleId)
    {
        this.ruleId = ruleId;
    }

    int getCampaignId()
    {
        return campaignId;
    }

    @NonNull
    String getRuleName()
    {
        return ruleName;
    }

    int getVersion()
    {
        return version;
    }

    @Nullable
    String getDevices()
    {
        return devices;
    }

    @NonNull
    JSONArray getEventNames()
    {
        return eventNames;
    }

    @Nullable
    JSONArray getConditions()
    {
        return conditions;
    }

    @Nullable
    JSONObject getAttributes(final int index)
    {
        // Throws IndexOutOfBoundsException for an index outside the creatives list, like getMap
        // and getContentValues.
        return creatives.get(index).getAttributes();
    }

    @Nullable
    JSONObject getFrequencyCapping()
    {
        return frequencyCapping;
    }

    @NonNull
    List<InAppCreativeJson> getCreatives()
    {
        return creatives;
    }

    /**
     * Unlike getContentValues, it uses the ruleId field, keeps internet_required as a boolean, and
     * has no rule_name or dismiss-button entries.
     */
    @NonNull
    Map<String, Object> getMap(final int index)
    {
        final InAppCreativeJson creativesJson = creatives.get(index);

        final Map<String, Object> values = new HashMap<>();
        values.put("_id", ruleId);
        values.put("campaign_id", campaignId);
        values.put("expiration", expiration);
        values.put("start_time", startTime);
        values.put("display_seconds", displaySeconds);
        values.put("display_session", displaySession);
        values.put("version", version);

        values.put("phone_location", creativesJson.getPhoneLocation());
        values.put("phone_size_width", creativesJson.getPhoneSizeWidth());
        values.put("phone_size_height", creativesJson.getPhoneSizeHeight());
        values.put("tablet_location", creativesJson.getTabletLocation());
        values.put("tablet_size_width", creativesJson.getTabletSizeWidth());
        values.put("tablet_size_height", creativesJson.getTabletSizeHeight());
        values.put("time_to_display", getTimesToDisplay());
        values.put("internet_required", internetRequired);
        values.put("ab_test", creativesJson.getAbTest());
        values.put("rule_name_non_unique", ruleName);
        values.put("location", creativesJson.getDisplayLocation());
        values.put("devices", devices);
        values.put("control_group", creativesJson.getControlGroup());
        values.put("aspect_ratio", creativesJson.getAspectRatio());
        values.put("offset", creativesJson.getOffset());
        values.put("background_alpha", creativesJson.getBackgroundAlpha());
        values.put("schema_version", schemaVersion);
        return values;
    }

    @Nullable
    ContentValues getContentValues(final int ruleId, final int index)
    {
        final InAppCreativeJson creativeJson = creatives.get(index);

        final ContentValues values = new ContentValues();
        // A ruleId of zero or less is stored as null rather than as an id.
        values.put("_id", ruleId > 0 ? ruleId : null);
        values.put("campaign_id", campaignId);
        values.put("expiration", expiration);
        values.put("start_time", startTime);
        values.put("display_seconds", displaySeconds);
        values.put("display_session", displaySession);
        values.put("version", version);

        values.put("phone_location", creativeJson.getPhoneLocation());
        values.put("phone_size_width", creativeJson.getPhoneSizeWidth());
        values.put("phone_size_height", creativeJson.getPhoneSizeHeight());
        values.put("tablet_location", creativeJson.getTabletLocation());
        values.put("tablet_size_width", creativeJson.getTabletSizeWidth());
        values.put("tablet_size_height", creativeJson.getTabletSizeHeight());
        values.put("time_to_display", getTimesToDisplay());
        // Stored as 1 or 0 rather than as a boolean.
        values.put("internet_required", internetRequired ? 1 : 0);
        values.put("ab_test", creativeJson.getAbTest());
        values.put("rule_name_non_unique", ruleName);
        // A new random UUID on every call, so two calls for the same creative give different
        // rule_name values; the campaign's own name stays in rule_name_non_unique.
        values.put("rule_name", UUID.randomUUID().toString());
        values.put("location", creativeJson.getDisplayLocation());
        values.put("devices", devices);
        values.put("control_group", creativeJson.getControlGroup());
        // Both creative values are put as Double for their columns.
        values.put("aspect_ratio", Double.valueOf(creativeJson.getAspectRatio()));
        values.put("offset", creativeJson.getOffset());
        values.put("background_alpha", Double.valueOf(creativeJson.getBackgroundAlpha()));
        values.put("dismiss_button_location", creativeJson.getDismissButtonLocation());
        values.put("dismiss_button_hidden", creativeJson.getDismissButtonHidden());
        values.put("schema_version", schemaVersion);
        return values;
    }

    @Override
    public String toString()
    {
        // Joins the map of every creative with no separator, so a campaign with no creatives
        // prints an empty string.
        final StringBuilder builder = new StringBuilder();
        for (int i = 0; i < creatives.size(); i++) {
            final Map<String, Object> inAppValues = getMap(i);
            builder.append(inAppValues.toString());
        }
        return builder.toString();
    }
}
