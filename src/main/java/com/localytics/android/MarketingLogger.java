/*
 * Builds structured live-log entries for marketing campaign events: downloads, condition
 * mismatches, in-app triggers and display, inbox actions, notifications, push, push-to-inbox and
 * places. Each logging method assembles a JSON object with a "type", a human-readable "text" and
 * usually a "metadata" object. It serializes that object through
 * JSONObjectInstrumentation.toString and hands the string to liveLog, which is inherited from
 * Logger. A JSONException is caught in every method and reported through log at ERROR level, so
 * callers never see it. One lazily created static instance is shared, and the helper methods at
 * the end map a campaign's runtime class to a matching type string and display name.
 */
package com.localytics.android;

import android.text.TextUtils;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MarketingLogger extends Logger
{
    /**
     * Shared instance, set on the first call to get and returned unchanged by every later call.
     */
    private static MarketingLogger INSTANCE;

    /**
     * Package-private so that get (or other package code) can build the instance; the delegate and
     * the true flag are handed straight to Logger.
     */
    MarketingLogger(LocalyticsDelegate delegate)
    {
        super(delegate, true);
    }

    /**
     * Creates the instance only when none exists, so only the delegate from the first call is kept
     * and the argument of every later call is ignored.
     */
    static MarketingLogger get(LocalyticsDelegate delegate)
    {
        if (INSTANCE == null)
        {
            INSTANCE = new MarketingLogger(delegate);
        }

        return INSTANCE;
    }

    // region Campaigns downloaded
    //---------------------------------------------------------------------------------------------

    void logCampaignsDownloaded(String type, List<Integer> ids)
    {
        // Emits one live-log entry and one state change per download, and both use the same
        // branching on type. For example, type "places" with ids [4, 9] yields text beginning "2
        // Places campaigns received" and state key places_campaigns_on_device.
        try
        {
            final JSONObject content = new JSONObject();
            content.put("type", type);

            // Default label: any type other than "in-app" or "inbox", including null, is reported
            // as Places. Calling equals on the literal keeps a null type from throwing.
            String campaignType = "Places";
            if ("in-app".equals(type)) {
                campaignType = "In App";
            } else if ("inbox".equals(type)) {
                campaignType = "Inbox";
            }

            // The count is the list size formatted with %s, so an empty list gives "0 ...
            // campaigns received".
            final String message = String.format("%s %s campaigns received from Localytics backend",
                    ids.size(),
                    campaignType);
            content.put("text", message);

            JSONObject metadata = new JSONObject();
            // Wrapped in a JSONArray so the ids serialize as a JSON list; this entry uses the
            // camelCase key campaignIds rather than campaign_id.
            metadata.put("campaignIds", new JSONArray(ids));
            metadata.put("type", type);
            content.put("metadata", metadata);

            // The live log is sent before the state change. Both sit in the same try, so a JSON
            // failure while building content skips both of them.
            liveLog(JSONObjectInstrumentation.toString(content));

            // Holds exactly one key, picked with the same type checks as the label above, so label
            // and key always agree. It stores the original ids list, not the JSONArray.
            final Map<String, Object> state = new HashMap<>();
            if ("in-app".equals(type))
            {
                state.put("inapp_campaigns_on_device", ids);
            }
            else if ("inbox".equals(type))
            {
                state.put("inbox_campaigns_on_device", ids);
            }
            else
            {
                state.put("places_campaigns_on_device", ids);
            }

            // Reports the new per-type campaign list to the delegate inherited from Logger.
            delegate.logStateChange(state);
        }
        catch (JSONException e)
        {
            // Logged rather than rethrown, so a failed entry never interrupts the campaign
            // download path.
            log(LogLevel.ERROR, "Failed to create JSON Object for live logging", e);
        }
    }

    //---------------------------------------------------------------------------------------------
    // endregion

    // region Conditions
    //---------------------------------------------------------------------------------------------

    void logInAppConditionMismatch(int campaignId, MarketingCondition.ConditionType type, String operator,
                                   String key, List<String> values, Object value)
    {
        // Records why one in-app campaign failed a targeting condition. The metadata nests a
        // "mismatch" object holding the condition kind, operator, key, expected values and actual
        // value.
        try
        {
            final JSONObject content = new JSONObject();
            content.put("type", "in-app");
            content.put("text", "In App Campaign disqualified due to condition mismatch");

            JSONObject metadata = new JSONObject();
            metadata.put("campaign_id", campaignId);

            final JSONObject mismatch = new JSONObject();
            // Only ATTRIBUTE maps to "attribute"; any other ConditionType value, including null,
            // is labelled "dimension".
            String conditionType = type == MarketingCondition.ConditionType.ATTRIBUTE ? "attribute" : "dimension";
            mismatch.put("type", conditionType);
            mismatch.put("op", operator);
            mismatch.put("attribute", key);
            mismatch.put("expected", values);
            // The actual value is converted with toString so any object type can be logged. A null
            // stays null, and org.json's put with a null value removes the key, so "actual" is
            // then absent.
            mismatch.put("actual", value == null ? null :
                    value.toString());

            metadata.put("mismatch", mismatch);
            content.put("metadata", metadata);

            liveLog(JSONObjectInstrumentation.toString(content));
        }
        catch (JSONException e)
        {
            log(LogLevel.ERROR, "Failed to create JSON Object for live logging", e);
        }
    }


    //---------------------------------------------------------------------------------------------
    // endregion

    // region In App
    //---------------------------------------------------------------------------------------------

    final static String EVENT_TRIGGER_TYPE = "event";
    /**
     * Values for logInAppTrigger's triggerType. "event" and "trigger" produce event-specific text,
     * while "live_preview" and "test_mode" produce the previewer or test-mode text.
     */
    final static String TRIGGER_TRIGGER_TYPE = "trigger";
    final static String LIVE_PREVIEW_TRIGGER_TYPE = "live_preview";
    final static String TEST_MODE_TRIGGER_TYPE = "test_mode";

    /**
     * Impression source names; logWebViewImpression writes whichever string it receives under
     * "source".
     */
    final static String IN_APP_IMPRESSION_TYPE_DISMISS = "dismiss";
    final static String IN_APP_IMPRESSION_TYPE_JS = "js";
    final static String IN_APP_IMPRESSION_TYPE_MANUAL = "manual";
    final static String IN_APP_IMPRESSION_TYPE_QP = "query_param";

    /**
     * Logs that an in-app campaign was triggered. The text comes from getInAppTriggerText, and the
     * metadata keeps the raw event, attributes and trigger type.
     */
    final void logInAppTrigger(String event, Map<String, String> attributes, String triggerType)
    {
        try
        {
            final JSONObject content = new JSONObject();
            content.put("type", "in-app");
            content.put("text", getInAppTriggerText(event, triggerType));

            final JSONObject metadata = new JSONObject();
            metadata.put("event", event);
            // Attributes are copied into a JSONObject. When they are null, put removes the key, so
            // "attributes" is omitted instead of written as JSON null.
            metadata.put("attributes", attributes == null ? null : new JSONObject(attributes));
            metadata.put("trigger_type", triggerType);
            content.put("metadata", metadata);

            liveLog(JSONObjectInstrumentation.toString(content));
        }
        catch (JSONException e)
        {
            log(LogLevel.ERROR, "Failed to create JSON Object for live logging", e);
        }
    }

    /**
     * Picks the message by trigger type. For example, "event" with event "purchase" gives "In App
     * campaign triggered for event 'purchase'". Any type that is not event, trigger or
     * live_preview, including null, falls to the test-mode wording.
     */
    private String getInAppTriggerText(String event, String triggerType)
    {
        final boolean livePreview = LIVE_PREVIEW_TRIGGER_TYPE.equals(triggerType);
        if (EVENT_TRIGGER_TYPE.equals(triggerType) || TRIGGER_TRIGGER_TYPE.equals(triggerType))
        {
            return String.format("In App campaign triggered for event '%s'", event);
        }

        // livePreview is only consulted here, after the event and trigger cases have already
        // returned.
        return String.format("In App campaign triggered in %s", livePreview ? "live previewer" : "test mode");
    }

    /**
     * Logs an in-app campaign that is ready to show. Here "type" in the metadata holds the
     * campaign's display location, not the "in-app" category.
     */
    void logInAppDisplayed(InAppCampaign campaign, InAppConfiguration configuration)
    {
        try
        {
            final JSONObject content = new JSONObject();
            content.put("type", "in-app");
            content.put("text", "In App Campaign Ready For Display");

            final JSONObject metadata = new JSONObject();
            metadata.put("campaign_id", campaign.getCampaignId());
            metadata.put("type", campaign.getDisplayLocation());
            // The configuration supplies its own logging representation, so what appears under
            // "configuration" is decided by InAppConfiguration.
            metadata.put("configuration", configuration.createJsonObjectForLogging());
            content.put("metadata", metadata);

            liveLog(JSONObjectInstrumentation.toString(content));
        }
        catch (JSONException e)
        {
            log(LogLevel.ERROR, "Failed to create JSON Object for live logging", e);
        }
    }

    /**
     * Logs the campaign picked for display along with the event and attributes that led to it;
     * null attributes drop the key as in logInAppTrigger.
     */
    void logInAppChosenForDisplay(InAppCampaign campaign, String event, Map<String, String> attributes)
    {
        try
        {
            final JSONObject content = new JSONObject();
            content.put("type", "in-app");
            content.put("text", "In App campaign chosen for display");

            final JSONObject metadata = new JSONObject();
            metadata.put("event", event);
            metadata.put("attributes", attributes == null ? null : new JSONObject(attributes));
            metadata.put("campaign_id", campaign.getCampaignId());
            content.put("metadata", metadata);

            liveLog(JSONObjectInstrumentation.toString(content));
        }
        catch (JSONException e)
        {
            log(LogLevel.ERROR, "Failed to create JSON Object for live logging", e);
        }
    }

    /**
     * Logs a campaign that a listener chose not to show; only the campaign id goes into the
     * metadata.
     */
    void logInAppSuppressedByListener(InAppCampaign campaign)
    {
        try
        {
            final JSONObject content = new JSONObject();
            content.put("type", "in-app");
            content.put("text", "In App Campaign suppressed by Listener");

            final JSONObject metadata = new JSONObject();
            metadata.put("campaign_id", campaign.getCampaignId());
            content.put("metadata", metadata);

            liveLog(JSONObjectInstrumentation.toString(content));
        }
        catch (JSONException e)
        {
            log(LogLevel.ERROR, "Failed to create JSON Object for live logging", e);
        }
    }

    /**
     * Takes the campaign id as a String, unlike the other methods that read getCampaignId, so the
     * metadata holds it as a JSON string.
     */
    void	logInAppControlGroup(String campaignId)
    {
        try
        {
            final JSONObject content = new JSONObject();
            content.put("type", "in-app");
            content.put("text", "In App Campaign control group found");

            final JSONObject metadata = new JSONObject();
            metadata.put("campaign_id", campaignId);
            content.put("metadata", metadata);

            liveLog(JSONObjectInstrumentation.toString(content));
        }
        catch (JSONException e)
        {
            log(LogLevel.ERROR, "Failed to create JSON Object for live logging", e);
        }
    }

    /**
     * The count in the text is the list size, and the list itself goes under campaign_ids. For
     * example, 2 ids give "2 In App Campaigns disqualified due to Frequency Capping".
     */
    void logInAppCampaignsDisqualifiedByFreqCapping(String event, List<Long> disqualifiedCampaignIds)
    {
        try
        {
            final JSONObject content = new JSONObject();
            content.put("type", "in-app");
            content.put("text", String.format("%s In App Campaigns disqualified due to Frequency Capping", disqualifiedCampaignIds.size()));

            final JSONObject metadata = new JSONObject();
            metadata.put("event", event);
            metadata.put("campaign_ids", disqualifiedCampaignIds);
            content.put("metadata", metadata);

            liveLog(JSONObjectInstrumentation.toString(content));
        }
        catch (JSONException e)
        {
            log(LogLevel.ERROR, "Failed to create JSON Object for live logging", e);
        }
    }

    /**
     * For example, 3 ids for event "open" give "3 In App campaigns found for trigger event
     * 'open'". The event appears both in the text and in the metadata.
     */
    void logInAppFoundForTrigger(String event, List<Long> campaignIds)
    {
        try
        {
            final JSONObject content = new JSONObject();
            content.put("type", "in-app");
            content.put("text", String.format("%s In App campaigns found for trigger event '%s'", campaignIds.size(), event));

            final JSONObject metadata = new JSONObject();
            metadata.put("event", event);
            metadata.put("campaign_ids", campaignIds);
            content.put("metadata", metadata);

            liveLog(JSONObjectInstrumentation.toString(content));
        }
        catch (JSONException e)
        {
            log(LogLevel.ERROR, "Failed to create JSON Object for live logging", e);
        }
    }

    /**
     * Records whether the session-start campaigns came from a manual call ("manual") or not
     * ("organic").
     */
    void logSessionStartCampaignsFired(boolean manual)
    {
        try
        {
            final JSONObject content = new JSONObject();
            content.put("type", "in-app");
            content.put("text", "Session Start In App campaigns fired");

            final JSONObject metadata = new JSONObject();
            metadata.put("source", manual ? "manual" : "organic");
            content.put("metadata", metadata);

            liveLog(JSONObjectInstrumentation.toString(content));
        }
        catch (JSONException e)
        {
            log(LogLevel.ERROR, "Failed to create JSON Object for live logging", e);
        }
    }

    /**
     * Carries no metadata, only type and text, and the text reports the campaigns as suppressed.
     */
    void logSessionStartCampaignsDelayed()
    {
        try
        {
            final JSONObject content = new JSONObject();
            content.put("type", "in-app");
            content.put("text", "Session Start In App campaigns suppressed");

            liveLog(JSONObjectInstrumentation.toString(content));
        }
        catch (JSONException e)
        {
            log(LogLevel.ERROR, "Failed to create JSON Object for live logging", e);
        }
    }

    //---------------------------------------------------------------------------------------------
    // endregion

    // region Inbox
    //---------------------------------------------------------------------------------------------

    void logInboxCampaignsQueried(String synchronous, String filter)
    {
        // Logs an inbox query by the app. Both synchronous and filter arrive as strings and are
        // written as given; a null argument drops its key.
        try
        {
            final JSONObject content = new JSONObject();
            content.put("type", "inbox");
            content.put("text", "Inbox campaigns retrieved by App");

            final JSONObject metadata = new JSONObject();
            metadata.put("synchronous", synchronous);
            metadata.put("filter", filter);
            content.put("metadata", metadata);

            liveLog(JSONObjectInstrumentation.toString(content));
        }
        catch (JSONException e)
        {
            log(LogLevel.ERROR, "Failed to create JSON Object for live logging", e);
        }
    }

    /**
     * The type here is fixed to "inbox" even for push-to-inbox campaigns; the "pti" flag in the
     * metadata is what tells them apart.
     */
    void logInboxDisplayed(InboxCampaign campaign)
    {
        try
        {
            final JSONObject content = new JSONObject();
            content.put("type", "inbox");
            content.put("text", String.format("Inbox detail view displayed for campaign '%s'", campaign.getRuleName()));

            final JSONObject metadata = new JSONObject();
            metadata.put("campaign_id", campaign.getCampaignId());
            metadata.put("pti", campaign.isPushToInboxCampaign());
            content.put("metadata", metadata);

            liveLog(JSONObjectInstrumentation.toString(content));
        }
        catch (JSONException e)
        {
            log(LogLevel.ERROR, "Failed to create JSON Object for live logging", e);
        }
    }

    void logInboxCampaignRead(InboxCampaign campaign, boolean isRead)
    {
        try
        {
            final JSONObject content = new JSONObject();
            content.put("type", "inbox");
            // An empty or "un" prefix picks the wording: isRead true gives "marked as read", false
            // gives "marked as unread".
            content.put("text", String.format("Inbox campaign '%s' marked as %sread", campaign.getRuleName(), isRead ? "" : "un"));

            final JSONObject metadata = new JSONObject();
            metadata.put("campaign_id", campaign.getCampaignId());
            metadata.put("pti", campaign.isPushToInboxCampaign());
            metadata.put("read", isRead);
            content.put("metadata", metadata);

            liveLog(JSONObjectInstrumentation.toString(content));
        }
        catch (JSONException e)
        {
            log(LogLevel.ERROR, "Failed to create JSON Object for live logging", e);
        }
    }

    /**
     * Same metadata shape as logInboxDisplayed, with only the text changed to report the deletion.
     */
    void logInboxCampaignDeleted(InboxCampaign campaign)
    {
        try
        {
            final JSONObject content = new JSONObject();
            content.put("type", "inbox");
            content.put("text", String.format("Inbox campaign '%s' deleted", campaign.getRuleName()));

            final JSONObject metadata = new JSONObject();
            metadata.put("campaign_id", campaign.getCampaignId());
            metadata.put("pti", campaign.isPushToInboxCampaign());
            content.put("metadata", metadata);

            liveLog(JSONObjectInstrumentation.toString(content));
        }
        catch (JSONException e)
        {
            log(LogLevel.ERROR, "Failed to create JSON Object for live logging", e);
        }
    }

    //---------------------------------------------------------------------------------------------
    // endregion

    // region Notification Common
    //---------------------------------------------------------------------------------------------

    void logNotificationReceived(NotificationCampaign campaign, String source)
    {
        // Type and name come from getType and getCampaignName. A PushCampaign gives type "push"
        // and text "Push Message Received", while an unmatched subclass gives "raw" and "Unknown
        // Message Received".
        try
        {
            final JSONObject content = new JSONObject();
            content.put("type", getType(campaign));
            content.put("text", String.format("%s Message Received", getCampaignName(campaign)));

            final JSONObject metadata = new JSONObject();
            metadata.put("campaign_id", campaign.getCampaignId());
            metadata.put("source", source);
            content.put("metadata", metadata);

            liveLog(JSONObjectInstrumentation.toString(content));
        }
        catch (JSONException e)
        {
            log(LogLevel.ERROR, "Failed to create JSON Object for live logging", e);
        }
    }

    void logNotificationSuppressed(NotificationCampaign campaign, String reason)
    {
        try
        {
            final JSONObject content = new JSONObject();
            content.put("type", getType(campaign));
            // getRuleName supplies either the quoted rule name or "with id N", and the reason is
            // appended after a semicolon and also stored in the metadata.
            content.put("text", String.format("%s campaign %s suppressed; %s", getCampaignName(campaign), getRuleName(campaign), reason));

            final JSONObject metadata = new JSONObject();
            metadata.put("campaign_id", campaign.getCampaignId());
            metadata.put("reason", reason);
            content.put("metadata", metadata);

            liveLog(JSONObjectInstrumentation.toString(content));
        }
        catch (JSONException e)
        {
            log(LogLevel.ERROR, "Failed to create JSON Object for live logging", e);
        }
    }

    /**
     * Logs the content of a displayed notification: action titles, attachment, title, message and
     * channel. Any of these that are null are dropped from the metadata by put.
     */
    void logPushMessageDisplayed(NotificationCampaign campaign)
    {
        try
        {
            final JSONObject content = new JSONObject();
            content.put("type", getType(campaign));
            content.put("text", String.format("%s campaign %s displayed", getCampaignName(campaign), getRuleName(campaign)));

            final JSONObject metadata = new JSONObject();
            metadata.put("campaign_id", campaign.getCampaignId());
            // Only the action titles are logged, converted by convertActionsToStrings into a JSON
            // list; with no actions this becomes an empty list.
            metadata.put("actions", new JSONArray(convertActionsToStrings(campaign)));
            metadata.put("attachment", campaign.getAttachmentUrl());
            metadata.put("title", campaign.getTitle());
            metadata.put("message", campaign.getMessage());
            metadata.put("notificaton_channel", campaign.getChannelId());
            content.put("metadata", metadata);

            liveLog(JSONObjectInstrumentation.toString(content));
        }
        catch (JSONException e)
        {
            log(LogLevel.ERROR, "Failed to create JSON Object for live logging", e);
        }
    }

    /**
     * The parameter named metadata is the caller's impression map; the local JSONObject named
     * message is what ends up under "metadata" in the entry.
     */
    void logWebViewImpression(WebViewCampaign campaign, Map<String, String> metadata, String impressionType)
    {
        try
        {
            final JSONObject content = new JSONObject();
            content.put("type", getType(campaign));
            content.put("text", String.format("%s campaign impression recorded", getCampaignName(campaign)));

            final JSONObject message = new JSONObject();
            message.put("campaign_id", campaign.getCampaignId());
            // InAppCampaign maps are read under "ampAction" and every other campaign kind under
            // "Action". A missing entry yields null, which removes "action" from the output.
            message.put("action", metadata.get(campaign instanceof InAppCampaign ? "ampAction" : "Action"));
            message.put("source", impressionType);

            content.put("metadata", message);

            liveLog(JSONObjectInstrumentation.toString(content));
        }
        catch (JSONException e)
        {
            log(LogLevel.ERROR, "Failed to create JSON Object for live logging", e);
        }
    }

    /**
     * A null actionId drops the "action" key, leaving only the campaign id in the metadata.
     */
    void logPushMessageOpened(NotificationCampaign campaign, String actionId)
    {
        try
        {
            final JSONObject content = new JSONObject();
            content.put("type", getType(campaign));
            content.put("text", String.format("%s campaign %s opened", getCampaignName(campaign), getRuleName(campaign)));

            final JSONObject metadata = new JSONObject();
            metadata.put("campaign_id", campaign.getCampaignId());
            metadata.put("action", actionId);
            content.put("metadata", metadata);

            liveLog(JSONObjectInstrumentation.toString(content));
        }
        catch (JSONException e)
        {
            log(LogLevel.ERROR, "Failed to create JSON Object for live logging", e);
        }
    }

    /**
     * In the text, an empty or null deeplink is shown as "main activity", while the metadata keeps
     * the raw value. For example, rule "Spring" with deeplink "home" on an in-app campaign gives
     * "In App campaign 'Spring's deeplink to 'home' fired".
     */
    void logDeeplinkFired(Campaign campaign, String deeplink)
    {
        try
        {
            final JSONObject content = new JSONObject();
            content.put("type", getType(campaign));
            content.put("text", String.format("%s campaign %ss deeplink to '%s' fired", getCampaignName(campaign), getRuleName(campaign), TextUtils.isEmpty(deeplink) ? "main activity" : deeplink));

            final JSONObject metadata = new JSONObject();
            metadata.put("campaign_id", campaign.getCampaignId());
            metadata.put("deeplink", deeplink);
            content.put("metadata", metadata);

            liveLog(JSONObjectInstrumentation.toString(content));
        }
        catch (JSONException e)
        {
            log(LogLevel.ERROR, "Failed to create JSON Object for live logging", e);
        }
    }

    /**
     * The deeplink goes into the text as given, with no "main activity" substitution, and the
     * reason follows after a semicolon.
     */
    void logDeeplinkSuppressed(Campaign campaign, String deeplink, String reason)
    {
        try
        {
            final JSONObject content = new JSONObject();
            content.put("type", getType(campaign));
            content.put("text", String.format("%s campaign %ss deeplink to '%s' suppressed; %s", getCampaignName(campaign), getRuleName(campaign), deeplink, reason));

            final JSONObject metadata = new JSONObject();
            metadata.put("campaign_id", campaign.getCampaignId());
            metadata.put("deeplink", deeplink);
            metadata.put("reason", reason);
            content.put("metadata", metadata);

            liveLog(JSONObjectInstrumentation.toString(content));
        }
        catch (JSONException e)
        {
            log(LogLevel.ERROR, "Failed to create JSON Object for live logging", e);
        }
    }

    /**
     * Logs navigation that stays inside a web-view campaign; the target appears in both the text
     * and the metadata.
     */
    void logInternalNavigation(WebViewCampaign campaign, String deeplink)
    {
        try
        {
            final JSONObject content = new JSONObject();
            content.put("type", getType(campaign));
            content.put("text", String.format("%s campaign navigated to '%s' within the campaign", getCampaignName(campaign), deeplink));

            final JSONObject metadata = new JSONObject();
            metadata.put("campaign_id", campaign.getCampaignId());
            metadata.put("deeplink", deeplink);
            content.put("metadata", metadata);

            liveLog(JSONObjectInstrumentation.toString(content));
        }
        catch (JSONException e)
        {
            log(LogLevel.ERROR, "Failed to create JSON Object for live logging", e);
        }
    }

    //---------------------------------------------------------------------------------------------
    // endregion

    // region Push messages
    //---------------------------------------------------------------------------------------------

    void logRichPushAttachmentDownloading(NotificationCampaign campaign)
    {
        // The three rich-attachment methods share this shape: type and name come from the helpers,
        // and the metadata holds the campaign id and attachment URL.
        try
        {
            final JSONObject content = new JSONObject();
            content.put("type", getType(campaign));
            content.put("text", String.format("Rich %s Attachment download started", getCampaignName(campaign)));

            final JSONObject metadata = new JSONObject();
            metadata.put("campaign_id", campaign.getCampaignId());
            metadata.put("attachment", campaign.getAttachmentUrl());
            content.put("metadata", metadata);

            liveLog(JSONObjectInstrumentation.toString(content));
        }
        catch (JSONException e)
        {
            log(LogLevel.ERROR, "Failed to create JSON Object for live logging", e);
        }
    }

    void logRichPushAttachmentDownloaded(NotificationCampaign campaign)
    {
        try
        {
            final JSONObject content = new JSONObject();
            content.put("type", getType(campaign));
            content.put("text", String.format("Rich %s Attachment download succeeded", getCampaignName(campaign)));

            final JSONObject metadata = new JSONObject();
            metadata.put("campaign_id", campaign.getCampaignId());
            metadata.put("attachment", campaign.getAttachmentUrl());
            content.put("metadata", metadata);

            // Emitted after the download has succeeded, with the same metadata as the start entry,
            // so the two can be paired by campaign id and attachment.
            liveLog(JSONObjectInstrumentation.toString(content));
        }
        catch (JSONException e)
        {
            log(LogLevel.ERROR, "Failed to create JSON Object for live logging", e);
        }
    }

    void logRichPushAttachmentFailed(NotificationCampaign campaign, Exception e)
    {
        try
        {
            final JSONObject content = new JSONObject();
            content.put("type", getType(campaign));
            content.put("text", String.format("Rich %s Attachment download failed", getCampaignName(campaign)));

            final JSONObject metadata = new JSONObject();
            metadata.put("campaign_id", campaign.getCampaignId());
            metadata.put("attachment", campaign.getAttachmentUrl());
            // A null exception message removes the "error" key, so the entry then shows only the
            // id and attachment.
            metadata.put("error", e.getMessage());
            content.put("metadata", metadata);

            liveLog(JSONObjectInstrumentation.toString(content));
        }
        catch (JSONException ex)
        {
            log(LogLevel.ERROR, "Failed to create JSON Object for live logging", ex);
        }
    }

    /**
     * Logs a control-group campaign, for which no notification is shown; only the campaign id goes
     * into the metadata.
     */
    void logPushControlGroupReceived(NotificationCampaign campaign)
    {
        try
        {
            final JSONObject content = new JSONObject();
            content.put("type", getType(campaign));
            content.put("text", String.format("%s campaign %s is a control group; Nothing to display", getCampaignName(campaign), getRuleName(campaign)));

            final JSONObject metadata = new JSONObject();
            metadata.put("campaign_id", campaign.getCampaignId());
            content.put("metadata", metadata);

            liveLog(JSONObjectInstrumentation.toString(content));
        }
        catch (JSONException e)
        {
            log(LogLevel.ERROR, "Failed to create JSON Object for live logging", e);
        }
    }

    /**
     * Uses the fixed type "push" and no metadata, since no campaign object is available here.
     */
    void logUninstallPushReceived()
    {
        try
        {
            final JSONObject content = new JSONObject();
            content.put("type", "push");
            content.put("text", "Uninstall Push Received");

            liveLog(JSONObjectInstrumentation.toString(content));
        }
        catch (JSONException e)
        {
            log(LogLevel.ERROR, "Failed to create JSON Object for live logging", e);
        }
    }

    //---------------------------------------------------------------------------------------------
    // endregion

    // region Push to Inbox
    //---------------------------------------------------------------------------------------------

    void logPTIMessageReceived()
    {
        // Uses the fixed type "pti" with no metadata; the details come later in logPTISaved or
        // logPTIDropped.
        try
        {
            final JSONObject content = new JSONObject();
            content.put("type", "pti");
            content.put("text", "Push To Inbox Message Received");

            liveLog(JSONObjectInstrumentation.toString(content));
        }
        catch (JSONException e)
        {
            log(LogLevel.ERROR, "Failed to create JSON Object for live logging", e);
        }
    }

    /**
     * Expiration and start time are logged as the strings passed in, with no parsing or
     * reformatting.
     */
    void logPTISaved(long campaignId, String expiration, String startTime, String deeplink)
    {
        try
        {
            final JSONObject content = new JSONObject();
            content.put("type", "pti");
            content.put("text", "Push To Inbox message saved in DB");

            final JSONObject metadata = new JSONObject();
            metadata.put("campaign_id", campaignId);
            metadata.put("expiration", expiration);
            metadata.put("startTime", startTime);
            metadata.put("deeplink", deeplink);
            content.put("metadata", metadata);

            liveLog(JSONObjectInstrumentation.toString(content));
        }
        catch (JSONException e)
        {
            log(LogLevel.ERROR, "Failed to create JSON Object for live logging", e);
        }
    }

    void logPTIDropped(long campaignId, String expiry, String deeplink, String reason)
    {
        try
        {
            final JSONObject content = new JSONObject();
            content.put("type", "pti");
            // The reason is appended to the text and also stored under "reason", so it is readable
            // both in the message and in the metadata.
            content.put("text", "Push To Inbox message dropped; " + reason);

            final JSONObject metadata = new JSONObject();
            metadata.put("campaign_id", campaignId);
            metadata.put("expiration", expiry);
            metadata.put("deeplink", deeplink);
            metadata.put("reason", reason);
            content.put("metadata", metadata);

            liveLog(JSONObjectInstrumentation.toString(content));
        }
        catch (JSONException e)
        {
            log(LogLevel.ERROR, "Failed to create JSON Object for live logging", e);
        }
    }

    void logPTIDelete(JSONArray ids)
    {
        try
        {
            final JSONObject content = new JSONObject();
            content.put("type", "pti");
            // The wording depends on whether ids is null: null gives "Push To Inbox campaigns
            // deleted", while any array adds " due to the user logging out".
            content.put("text", String.format("Push To Inbox campaigns deleted%s", ids == null ? "" : " due to the user logging out"));

            final JSONObject metadata = new JSONObject();
            // The whole array sits under the singular key campaign_id; a null array removes the
            // key.
            metadata.put("campaign_id", ids);
            content.put("metadata", metadata);

            liveLog(JSONObjectInstrumentation.toString(content));
        }
        catch (JSONException e)
        {
            log(LogLevel.ERROR, "Failed to create JSON Object for live logging", e);
        }
    }

    //---------------------------------------------------------------------------------------------
    // endregion

    // region Places
    //---------------------------------------------------------------------------------------------

    void logPlacesCampaignsFound(List<Long> campaignIds, Region region, Region.Event event)
    {
        // For example, 2 ids for region "store-1" give "2 Places campaigns found for trigger
        // region 'store-1'". The event is logged by its name field.
        try
        {
            final JSONObject content = new JSONObject();
            content.put("type", "places");
            content.put("text", String.format("%s Places campaigns found for trigger region '%s'", campaignIds.size(), region.getUniqueId()));

            final JSONObject metadata = new JSONObject();
            metadata.put("campaignIds", campaignIds);
            metadata.put("region", region.getUniqueId());
            metadata.put("event", event.name);
            content.put("metadata", metadata);

            liveLog(JSONObjectInstrumentation.toString(content));
        }
        catch (JSONException e)
        {
            log(LogLevel.ERROR, "Failed to create JSON Object for live logging", e);
        }
    }

    /**
     * Only the campaign id goes into the metadata; the rule name appears in the text.
     */
    void logPlacesCampaignChosenForDisplay(PlacesCampaign campaign)
    {
        try
        {
            final JSONObject content = new JSONObject();
            content.put("type", "places");
            content.put("text", String.format("Places Campaigns '%s' chosen for display", campaign.getRuleName()));

            final JSONObject metadata = new JSONObject();
            metadata.put("campaign_id", campaign.getCampaignId());
            content.put("metadata", metadata);

            liveLog(JSONObjectInstrumentation.toString(content));
        }
        catch (JSONException e)
        {
            log(LogLevel.ERROR, "Failed to create JSON Object for live logging", e);
        }
    }

    void logPlacesCampaignsDisqualifiedByFreqCapping(Region region, Region.Event event, List<Long> ids)
    {
        try
        {
            final JSONObject content = new JSONObject();
            content.put("type", "places");
            content.put("text", String.format("%s Places Campaigns disqualified due to Frequency Capping", ids.size()));

            final JSONObject metadata = new JSONObject();
            metadata.put("campaignIds", ids);
            metadata.put("region", region.getUniqueId());
            // Here the event object itself is stored rather than its name field as in
            // logPlacesCampaignsFound, so its JSON form depends on how org.json renders that
            // object.
            metadata.put("event", event);
            content.put("metadata", metadata);

            liveLog(JSONObjectInstrumentation.toString(content));
        }
        catch (JSONException e)
        {
            log(LogLevel.ERROR, "Failed to create JSON Object for live logging", e);
        }
    }

    //---------------------------------------------------------------------------------------------
    // endregion

    // region Helper methods
    //---------------------------------------------------------------------------------------------

    private List<String> convertActionsToStrings(NotificationCampaign campaign)
    {
        // Collects the action titles in list order. An empty action list gives an empty list,
        // which appears as [] in the logged JSON.
        final List<NotificationAction> actions = campaign.getActions();
        final List<String> actionTitles = new ArrayList<>();
        for (final NotificationAction action : actions)
        {
            actionTitles.add(action.getTitle());
        }

        return actionTitles;
    }

    private String getRuleName(Campaign campaign)
    {
        final String ruleName = campaign.getRuleName();
        // Formatted before the emptiness check but used only when the rule name is non-empty.
        // "Spring" gives "'Spring'", while an empty or null name gives "with id 7" for campaign id
        // 7.
        final String campName = String.format("'%s'", ruleName);
        return TextUtils.isEmpty(ruleName) ? "with id " + campaign.getCampaignId() : campName;
    }

    private String getType(Campaign campaign)
    {
        // "raw" is the fallback for any campaign not matched below. The checks run in order and
        // the first match wins; inbox campaigns are split into "pti" and "inbox" by
        // isPushToInboxCampaign.
        String type = "raw";

        if (campaign instanceof InAppCampaign)
        {
            type = "in-app";
        }
        else if (campaign instanceof InboxCampaign)
        {
            type = ((InboxCampaign) campaign).isPushToInboxCampaign() ? "pti" : "inbox";
        }
        else if (campaign instanceof PlacesCampaign)
        {
            type = "places";
        }
        else if (campaign instanceof PushCampaign)
        {
            type = "push";
        }
        return type;
    }

    private String getCampaignName(Campaign campaign)
    {
        // Uses the same check order as getType, so the pairs stay aligned: in-app/In App, pti/Push
        // To Inbox, inbox/Inbox, places/Places, push/Push and raw/Unknown.
        String name = "Unknown";
        if (campaign instanceof InAppCampaign)
        {
            name = "In App";
        }
        else if (campaign instanceof InboxCampaign)
        {
            name = ((InboxCampaign) campaign).isPushToInboxCampaign() ? "Push To Inbox" : "Inbox";
        }
        else if (campaign instanceof PlacesCampaign)
        {
            name = "Places";
        }
        else if (campaign instanceof PushCampaign)
        {
            name = "Push";
        }

        return name;
    }

    //---------------------------------------------------------------------------------------------
    // endregion
}
