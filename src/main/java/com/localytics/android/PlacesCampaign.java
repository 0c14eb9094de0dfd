package com.localytics.android;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.localytics.android.Region.Event;

import java.util.HashMap;
import java.util.Map;

/**
 * Handles a Places creative.
 *
 */
public final class PlacesCampaign extends NotificationCampaign
{
    /**
     * @see android.os.Parcelable
     */
    public static final Parcelable.Creator<PlacesCampaign> CREATOR = new Parcelable.Creator<PlacesCampaign>()
    {
        @Override
        public PlacesCampaign createFromParcel(final Parcel source)
        {
            return new PlacesCampaign(source);
        }

        @Override
        public PlacesCampaign[] newArray(final int size)
        {
            return new PlacesCampaign[size];
        }
    };

    private final Region region;
    private Region.Event triggerEvent;

    /**
     * Constructor for Parcelable
     *
     * @param in
     *            the parcelable-marshalled data
     */
    private PlacesCampaign(final Parcel in)
    {
        // Must mirror writeToParcel: superclass fields first, then region, then triggerEvent.
        super(in);
        // Region's class loader is passed so the nested Parcelable can be recreated, and a region
        // written as null reads back as null.
        region = in.readParcelable(Region.class.getClassLoader());
        triggerEvent = (Event) in.readSerializable();
    }

    /**
     * Constructor for Builder
     *
     * @param builder
     *            the builder to marshall data from
     */
    /* package */ PlacesCampaign(final Builder builder)
    {
        super(builder);
        region = builder.region;
        triggerEvent = builder.triggerEvent;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int describeContents()
    {
        // Nothing in this parcel needs special handling, so the value is always 0.
        return 0;
    }

    /**
     * @param event the action; "Click" is used if empty
     * @return the attributes for the impression event
     */
    /* package */ Map<String, String> getImpressionAttributes(String event)
    {
        final Map<String, String> attributes = new HashMap<>();

        attributes.put(CAMPAIGN_ID_ATTRIBUTE, String.valueOf(getCampaignId()));
        attributes.put(CREATIVE_ID_ATTRIBUTE, String.valueOf(getCreativeId()));
        attributes.put(CREATIVE_TYPE_ATTRIBUTE, getCreativeType());
        // A null or empty action is reported as "Click".
        attributes.put(ACTION_ATTRIBUTE, TextUtils.isEmpty(event) ? "Click" : event);
        attributes.put("Schema Version - Client", String.valueOf(5));
        attributes.put("Schema Version - Server", String.valueOf(getSchemaVersion()));

        // Campaigns without a region still tag impressions, just without place fields. Region
        // attributes are merged after the place fields and can override them.
        if (region != null)
        {
            attributes.put("Localytics Place ID", Long.toString(region.getPlaceId()));
            attributes.put("Region Identifier", region.getUniqueId());
            attributes.put("Region Type", region.getType());
            attributes.putAll(region.getAttributes());
        }

        // Added last, so the channel attribute wins over a region attribute with the same key.
        final String channelNameForReporting = getChannelNameForReporting();
        if (!TextUtils.isEmpty(channelNameForReporting)) {
            attributes.put(NOTIFICATION_CHANNEL_ATTRIBUTE, channelNameForReporting);
        }

        return attributes;
    }

    /**
     * Gets the region for this campaign.
     *
     * @return the region
     */
    public Region getRegion()
    {
        return region;
    }

    /**
     * Gets the event type that triggered this campaign.
     *
     * @return the eventType
     */
    public Event getTriggerEvent()
    {
        return triggerEvent;
    }

    /**
     * {@inheritDoc} Tagged as "Localytics Places Push Opened".
     */
    @Override
    void tagNotificationOpened(final LocalyticsDelegate delegate, final String action, final Logger logger)
    {
        try
        {
            // Only campaigns where both IDs are positive are tagged. Failures are logged and never
            // reach the caller.
            if (getCampaignId() > 0L && getCreativeId() > 0L)
            {
                delegate.tagEvent("Localytics Places Push Opened", getImpressionAttributes(action));
                delegate.upload();
            }
        }
        catch (final Exception e)
        {
            // An exception here is swallowed after logging, so an open is silently left untagged.
            logger.log(Logger.LogLevel.ERROR, "Exception while handling opened places push", e);
        }
    }

    /**
     * {@inheritDoc} Tagged as "Localytics Places Push Received".
     */
    @Override
    boolean tagNotificationReceived(final LocalyticsDelegate delegate, final String title) {
        // The resolved type is stored on the campaign, so getCreativeType and later impression
        // attributes see "Alert" or "Silent" instead of an empty value.
        setCreativeType(creativeTypeForMessage(getCreativeType(), getMessage()));

        // Initial capacity 1 only sizes the first allocation, and the map grows as region fields
        // are added.
        final Map<String, String> extraAttributes = new HashMap<>(1);
        if (region != null)
        {
            extraAttributes.put("Localytics Place ID", Long.toString(region.getPlaceId()));
            extraAttributes.put("Region Identifier", region.getUniqueId());
            extraAttributes.put("Region Type", region.getType());
            extraAttributes.putAll(region.getAttributes());
        }

        // Skip and block codes are both 0, so the receipt is always tagged and uploaded, and true
        // is returned unless something throws.
        return tagNotificationReceived(delegate, "Localytics Places Push Received", getMessage(),
                String.valueOf(getCreativeId()), getCreativeType(),
                0, 0, extraAttributes, title);
    }

    /**
     * {@inheritDoc} All known fields are included in the string for logging.
     */
    @Override
    public String toString()
    {
        // Title, region and channel are left out of the log string.
        return new StringBuilder()
                .append("[PlacesCampaign] campaign id=").append(getCampaignId())
                .append(" | creative id=").append(getCreativeId())
                .append(" | creative type=").append(getCreativeType())
                .append(" | message=").append(getMessage())
                .append(" | sound filename=").append(getSoundFilename())
                .append(" | attachment url=").append(getAttachmentUrl())
                .append(" | trigger event=").append(triggerEvent)
                .append(" | control=").append(isControlGroup() ? "Yes" : "No")
                .append(" | attributes=").append(getAttributes())
                .toString();
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags)
    {
        // Order must match the Parcel constructor. triggerEvent uses Serializable, not Parcelable.
        super.writeToParcel(out, flags);
        out.writeParcelable(region, flags);
        out.writeSerializable(triggerEvent);
    }

    /**
     * Builder for places campaigns
     */
    static class Builder extends NotificationCampaign.Builder<Builder>
    {
        private Region region;
        private Event triggerEvent;

        /**
         * @return the built campaign
         */
        PlacesCampaign build()
        {
            // Use the default channel ID if we don't obtain one from the Place Campaign
            if (TextUtils.isEmpty(channelId)) {
                channelId = LocalyticsConfiguration.getInstance().getDefaultPlacesChannelId();
            }
            return new PlacesCampaign(this);
        }

        /**
         * Sets the region for this campaign.
         *
         * @param region
         *            the region
         */
        Builder setRegion(final Region region)
        {
            this.region = region;
            return this;
        }

        /**
         * Sets the event type that triggered this campaign.
         *
         * @param triggerEvent
         *            the eventType
         */
        Builder setTriggerEvent(final Event triggerEvent)
        {
            this.triggerEvent = triggerEvent;
            return this;
        }
    }
}
