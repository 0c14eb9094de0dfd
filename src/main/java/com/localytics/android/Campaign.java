package com.localytics.android;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * Base class for a non-instantiable Campaign
 */
abstract public class Campaign implements Parcelable
{
    /**
     * Campaign types
     */
    enum Type
    {
        /** In App campaign */
        INAPP("in-app"),

        /** Program campaign defined by a Geofence */
        PLACES("places"),

        /** Inbox campaign */
        INBOX("inbox"),

        /** Push Campaign */
        PUSH("push");

        private final String value;

        Type(final String value)
        {
            this.value = value;
        }

        /**
         * Returns the lowercase wire value, e.g. "in-app" for INAPP, not the enum constant name.
         */
        @Override
        public String toString()
        {
            return value;
        }
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them; changing either method means
     * changing both.
     */
    protected Campaign(final Parcel in)
    {
        this.campaignId = in.readLong();
        this.ruleName = in.readString();
        this.abTest = in.readString();
        this.version = in.readLong();
        this.schemaVersion = in.readLong();
        // The bundle is unpacked with this class's loader so its contents resolve to the app's
        // classes.
        this.attributes = Utils.convertBundleToStringMap(in.readBundle(getClass().getClassLoader()));
    }

    /**
     * The attributes map is the builder's own instance, not a copy, so later changes through the
     * builder show in this campaign.
     */
    protected Campaign(final Builder<?> builder)
    {
        this.campaignId = builder.campaignId;
        this.ruleName = builder.ruleName;
        this.abTest = builder.abTest;
        this.version = builder.version;
        this.schemaVersion = builder.schemaVersion;
        this.attributes = builder.attributes;
    }

    protected String getAbTest()
    {
        return this.abTest;
    }

    public Map<String, String> getAttributes()
    {
        return this.attributes;
    }

    public long getCampaignId()
    {
        return this.campaignId;
    }

    /**
     * The public name is the rule name.
     */
    public String getName()
    {
        return getRuleName();
    }

    protected String getRuleName()
    {
        return this.ruleName;
    }

    protected long getSchemaVersion()
    {
        return this.schemaVersion;
    }

    protected long getVersion()
    {
        return this.version;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags)
    {
        dest.writeLong(this.campaignId);
        dest.writeString(this.ruleName);
        dest.writeString(this.abTest);
        dest.writeLong(this.version);
        dest.writeLong(this.schemaVersion);
        final Bundle bundle = Utils.convertMapToBundle(this.attributes);
        // Set so the bundle's contents are marshalled against the app's class loader, matching how
        // the Parcel constructor reads them.
        bundle.setClassLoader(getClass().getClassLoader());
        dest.writeBundle(bundle);
    }

    // Builder for the base campaign
    static class Builder<T extends Builder<T>>
    {
        /**
         * Sets the AB test ID
         *
         * @param abTest AB test ID
         * @return Builder object this method was called on
         */
        @SuppressWarnings("unchecked")
        T setAbTest(final String abTest)
        {
            this.abTest = abTest;
            // This unchecked cast holds only when T is the concrete builder subclass itself, which
            // lets chained calls keep the subclass type.
            return (T) this;
        }

        /**
         * Sets any attributes for the campaign
         *
         * @param attributes Campaign attributes
         * @return Builder object this method was called on
         */
        @SuppressWarnings("unchecked")
        T setAttributes(final Map<String, String> attributes)
        {
            // Null or empty input leaves the current attributes unchanged; otherwise entries are
            // merged, so repeated calls accumulate and later values overwrite matching keys.
            if (attributes != null && attributes.size() > 0)
            {
                this.attributes.putAll(attributes);
            }
            return (T) this;
        }

        /**
         * Sets the campaign ID
         *
         * @param campaignId Campaign ID
         * @return Builder object this method was called on
         */
        @SuppressWarnings("unchecked")
        T setCampaignId(final long campaignId)
        {
            this.campaignId = campaignId;
            return (T) this;
        }

        /**
         * Sets the campaign rule name
         *
         * @param ruleName Campaign rule name
         * @return Builder object this method was called on
         */
        @SuppressWarnings("unchecked")
        T setRuleName(final String ruleName)
        {
            this.ruleName = ruleName;
            return (T) this;
        }

        /**
         * Sets the campaign schema version
         *
         * @param schemaVersion Campaign schema version
         * @return Builder object this method was called on
         */
        @SuppressWarnings("unchecked")
        T setSchemaVersion(final long schemaVersion)
        {
            this.schemaVersion = schemaVersion;
            return (T) this;
        }

        /**
         * Sets the campaign version
         *
         * @param version Campaign version
         * @return Builder object this method was called on
         */
        @SuppressWarnings("unchecked")
        T setVersion(final long version)
        {
            this.version = version;
            return (T) this;
        }

        /** Any attributes for the campaign */
        final Map<String, String> attributes = new HashMap<String, String>();

        /** Campaign AB test ID */
        String abTest = null;

        /** Campaign ID */
        long campaignId;

        /** Campaign rule name */
        String ruleName;

        /** Campaign schema version */
        long schemaVersion;

        /** Campaign version */
        long version;
    }

    /** Any attributes for the campaign */
    final private Map<String, String> attributes;

    /** Campaign AB test ID */
    private final String abTest;

    /** Campaign ID */
    private final long campaignId;

    /** Campaign rule name */
    private final String ruleName;

    /** Campaign schema version */
    private final long schemaVersion;

    /** Campaign version */
    private final long version;
}
