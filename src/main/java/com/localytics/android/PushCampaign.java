/*
 * Turns a received push message Bundle into an immutable campaign object, reports its receipt and
 * opening as analytics events, and carries it between components as a Parcelable. fromBundle reads
 * top-level extras from the Bundle and campaign metadata from a JSON string under "ll", feeding
 * both into a Builder whose build fills in a default channel before constructing the campaign. The
 * static getImpressionAttributes overloads build the event attribute map used by the opened event
 * and by callers holding raw campaign JSON. Parceling writes the superclass fields first, then
 * kill switch, test mode, pip and labels, and the Parcel constructor reads them back in that same
 * order.
 */
package com.localytics.android;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.newrelic.agent.android.instrumentation.Instrumented;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Localytics' representation of a push campaign, built from the data of a received push message.
 */
@SDK(4.0)
@Instrumented
public class PushCampaign extends NotificationCampaign
{
    /**
     * Both ints come from the campaign JSON ("x" and "test_mode") and default to 0; a nonzero test
     * mode suppresses the opened event.
     */
    private final int killSwitch;
    private final int testMode;
    private final String pip;
    /**
     * Flat label map decoded from the "ll_push_event_attributes" extra and merged into the opened
     * event's attributes; the builder's map is held by reference, not copied.
     */
    private final Map<String, String> eventLabels;

    @NonNull
    static PushCampaign fromBundle(@NonNull final Bundle bundle) throws JSONException
    {
        if (!bundle.containsKey("ll"))
        {
            throw new JSONException("'ll' key missing from push data");
        }

        // If "ll" holds no String, getString yields "", so both a missing and a malformed payload
        // surface as JSONException; "cr" and "ca" are required, the other keys have defaults.
        final JSONObject campaignJson = new JSONObject(bundle.getString("ll", ""));
        final Builder builder = new Builder();

        // The chain order matters because later calls read fields set by earlier ones: setAbTest
        // reads creativeId, setControlGroup reads creativeType, and setActions reads campaignId;
        // for example "t":"control" marks a control group because the match ignores case.
        builder
                .setMessage(bundle.getString("message"))
                .setSoundFilename(bundle.getString("ll_sound_filename"))
                .setTitle(bundle.getString("ll_title"))
                .setCreativeId(campaignJson.getLong("cr"))
                .setAbTest(String.valueOf(builder.creativeId))
                .setCreativeType(campaignJson.optString("t", null))
                .setControlGroup("Control".equalsIgnoreCase(builder.creativeType))
                .setCampaignId(campaignJson.getInt("ca"))
                .setAttachmentUrl(bundle.getString("ll_attachment_url"))
                .setSchemaVersion(campaignJson.optInt("v", 1))
                .setChannelId(campaignJson.optString("channel", LocalyticsConfiguration.getInstance().getDefaultPushChannelId()))
                .setKillSwitch(campaignJson.optInt("x", 0))
                .setTestMode(campaignJson.optInt("test_mode", 0))
                .setPip(campaignJson.optString("pip"))
                .setActions(bundle, builder.campaignId)
                .populateAttributes(bundle);

        return builder.build();
    }

    @NonNull
    static Map<String, String> getImpressionAttributes(@NonNull final JSONObject campaign, @Nullable final String action) throws JSONException
    {
        // Variant for raw campaign JSON: the channel is passed in the category slot only when
        // targeting Android O, and no event labels are added.
        return getImpressionAttributes(String.valueOf(campaign.getInt("ca")),
                String.valueOf(campaign.getLong("cr")),
                campaign.optString("t", null),
                String.valueOf(campaign.optInt("v", 1)),
                action, isTargetingAndroidO() ? campaign.optString("channel", LocalyticsConfiguration.getInstance().getDefaultPushChannelId()) : null,
                null);
    }

    @NonNull
    private static Map<String, String> getImpressionAttributes(String campaignId, String creativeId, String creativeType, String schemaVersion, @Nullable String action, @Nullable String category, Map<String, String> eventLabels)
    {

        final Map<String, String> attributes = new HashMap<String, String>();

        attributes.put("Campaign ID", campaignId);
        attributes.put("Creative ID", creativeId);
        attributes.put("Creative Type", creativeType);
        // A null or empty action is reported as a plain "Click".
        attributes.put("Action", TextUtils.isEmpty(action) ? "Click" : action);
        // The client schema is fixed at 5, while the server schema comes from "v" and defaults to
        // 1.
        attributes.put("Schema Version - Client", String.valueOf(5));
        attributes.put("Schema Version - Server", schemaVersion);

        if (eventLabels != null)
        {
            // Labels are merged after the fixed keys, so a label with the same name, such as
            // "Action", overwrites the computed value.
            attributes.putAll(eventLabels);
        }

        // The category goes in last, so it wins over a label of the same name, and it is only
        // added when targeting Android O and non-empty.
        if (isTargetingAndroidO() && !TextUtils.isEmpty(category))
        {
            attributes.put("Notification Category", category);
        }

        return attributes;
    }

    /**
     * Unparceling goes through the private Parcel constructor.
     */
    public static final Parcelable.Creator<PushCampaign> CREATOR = new Parcelable.Creator<PushCampaign>()
    {
        @Override
        @NonNull
        public PushCampaign createFromParcel(@NonNull Parcel in)
        {
            return new PushCampaign(in);
        }

        @Override
        @NonNull
        public PushCampaign[] newArray(int size)
        {
            return new PushCampaign[size];
        }
    };

    @VisibleForTesting
    PushCampaign(final Builder builder)
    {
        super(builder);

        // The superclass copies the shared fields; only the push-specific ones are taken here.
        this.killSwitch = builder.killSwitch;
        this.testMode = builder.testMode;
        this.pip = builder.pip;
        this.eventLabels = builder.eventLabels;
    }

    int getKillSwitch()
    {
        return killSwitch;
    }

    int getTestMode()
    {
        return testMode;
    }

    @Nullable
    String getPip()
    {
        return pip;
    }

    @Override
    boolean tagNotificationReceived(@NonNull final LocalyticsDelegate delegate, final String triggerType)
    {
        // Kill switch and test mode are forwarded, so the superclass overload decides whether
        // receipt is recorded; the creative type is first adjusted for the message.
        return tagNotificationReceived(delegate,
                "Localytics Push Received",
                getMessage(),
                String.valueOf(getCreativeId()),
                creativeTypeForMessage(getCreativeType(), getMessage()),
                this.killSwitch,
                this.testMode,
                eventLabels,
                triggerType);
    }

    @Override
    void tagNotificationOpened(@NonNull final LocalyticsDelegate delegate, final String action, final Logger logger)
    {
        final String campaignId = String.valueOf(getCampaignId());
        final String creativeId = String.valueOf(getCreativeId());
        final String cType = getCreativeType();
        // A null or empty creative type is reported as "Alert".
        final String creativeType = TextUtils.isEmpty(cType) ? "Alert" : cType;

        // Both IDs come from String.valueOf and so are never empty; the check that actually gates
        // the event is testMode == 0.
        if (!TextUtils.isEmpty(campaignId) && !TextUtils.isEmpty(creativeId) && testMode == 0)
        {
            delegate.tagEvent("Localytics Push Opened", getImpressionAttributes(campaignId, creativeId, creativeType,
                    String.valueOf(getSchemaVersion()),
                    action,
                    getChannelNameForReporting(), eventLabels));
            // An upload is requested right after tagging, instead of waiting for a later upload.
            delegate.upload();
        }
    }

    @Override
    @SuppressLint("DefaultLocale")
    @NonNull
    public String toString()
    {
        final StringBuilder builder = new StringBuilder();

        builder.append("[PushCampaign]");
        builder.append(" campaign id=");
        builder.append(getCampaignId());
        builder.append(" | creative id=");
        builder.append(getCreativeId());
        builder.append(" | creative type=");
        builder.append(getCreativeType());
        builder.append(" | message=");
        builder.append(getMessage());
        builder.append(" | attachment url=");
        builder.append(getAttachmentUrl());
        builder.append(" | sound filename=");
        builder.append(getSoundFilename());
        builder.append(" | control=");
        builder.append(isControlGroup() ? "Yes" : "No");
        builder.append(" | channel=");
        builder.append(getChannelId());
        builder.append(" | attributes=");
        builder.append(getAttributes());

        return builder.toString();
    }

    @Override
    public void writeToParcel(@NonNull final Parcel dest, final int flags)
    {
        super.writeToParcel(dest, flags);

        dest.writeInt(killSwitch);
        dest.writeInt(testMode);
        dest.writeString(pip);

        // Labels travel as a Bundle with this class's loader set, and the same loader is used when
        // they are read back.
        Bundle labelsBundle = Utils.convertMapToBundle(eventLabels);
        labelsBundle.setClassLoader(getClass().getClassLoader());
        dest.writeBundle(labelsBundle);
    }

    /**
     * Reads must mirror writeToParcel exactly: superclass fields, two ints, the pip string, then
     * the labels bundle.
     */
    private PushCampaign(@NonNull final Parcel in)
    {
        super(in);

        killSwitch = in.readInt();
        testMode = in.readInt();
        pip = in.readString();
        eventLabels = Utils.convertBundleToStringMap(in.readBundle(getClass().getClassLoader()));
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Instrumented
    static class Builder extends NotificationCampaign.Builder<Builder>
    {
        @Nullable
        private String pip;

        private int killSwitch;
        private int testMode;

        private Map<String, String> eventLabels;

        public Builder() {
            // Created eagerly so populateAttributes can add to it and build never passes on a null
            // label map.
            eventLabels =  new HashMap<>();
        }

        @SuppressWarnings("SameReturnValue")
        @NonNull
        Builder setKillSwitch(final int killSwitch)
        {
            this.killSwitch = killSwitch;

            return this;
        }

        @NonNull
        Builder setTestMode(final int testMode)
        {
            this.testMode = testMode;

            return this;
        }

        @NonNull
        Builder setPip(@Nullable final String uuid)
        {
            this.pip = uuid;

            return this;
        }

        @NonNull
        Builder populateAttributes(@NonNull final Bundle bundle) throws JSONException
        {
            for (final String key : bundle.keySet())
            {
                final Object value = bundle.get(key);

                // The label key is matched ignoring case and only when it holds a String; e.g.
                // {"Promo":"Spring"} becomes the label Promo=Spring, and a non-object JSON value
                // throws.
                if ("ll_push_event_attributes".equalsIgnoreCase(key) && value instanceof String)
                {
                    final JSONObject eventLabelsJson = new JSONObject((String) value);
                    for (Iterator<String> labelName = eventLabelsJson.keys(); labelName.hasNext(); )
                    {
                        String labelKey = labelName.next();
                        eventLabels.put(labelKey, eventLabelsJson.getString(labelKey));
                    }
                }
                else if (value instanceof String || value instanceof Number || value instanceof Boolean)
                {
                    this.attributes.put(key, value.toString());
                }

            }

            return this;
        }

        @NonNull
        PushCampaign build()
        {
            // fromBundle's optString fallback only covers a missing "channel" key; an empty value
            // still reaches here and is replaced with the configured default.
            if (TextUtils.isEmpty(this.channelId))
            {
                this.channelId = LocalyticsConfiguration.getInstance().getDefaultPushChannelId();
            }
            return new PushCampaign(this);
        }

    }
}
