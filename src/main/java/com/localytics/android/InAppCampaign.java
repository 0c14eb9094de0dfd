/*
 * Holds one in-app message campaign ready for display, built once through the nested Builder or
 * rebuilt from a Parcel, with this class's own fields final afterwards. The Builder cleans up some
 * raw values as they are set, such as the offset, the dismiss-button flag and side, and the merged
 * attribute maps. The private constructor then works out the aspect ratio and background alpha.
 * writeToParcel and the Parcel constructor must write and read the same fields in the same order,
 * which lets CREATOR rebuild the campaign on the other side.
 */
package com.localytics.android;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public final class InAppCampaign extends WebViewCampaign
{
    /**
     * Android's Parcelable contract looks up this public static field by name; it hands the
     * reading back to the private Parcel constructor.
     */
    public static final Parcelable.Creator<InAppCampaign> CREATOR = new Parcelable.Creator<InAppCampaign>()
    {
        @NonNull
        @Override
        public InAppCampaign createFromParcel(@NonNull final Parcel source)
        {
            return new InAppCampaign(source);
        }

        @NonNull
        @Override
        public InAppCampaign[] newArray(final int size)
        {
            return new InAppCampaign[size];
        }
    };

    @NonNull
    private final Map<String, String> eventAttributes;
    @Nullable
    private final String displayLocation;
    @Nullable
    private final String eventName;
    private final float aspectRatio;
    private final int offset;
    private final float backgroundAlpha;
    private final boolean dismissButtonHidden;
    @NonNull
    private final Localytics.InAppMessageDismissButtonLocation dismissButtonLocation;

    /**
     * The Builder's two maps are stored by reference, not copied, so changes made to the builder
     * after build() still show in this campaign. localCreativeUri and webViewAttributes are not
     * declared in this class, so they fill inherited fields.
     */
    private InAppCampaign(@NonNull final Builder builder)
    {
        super(builder);
        displayLocation = builder.displayLocation;
        localCreativeUri = builder.localCreativeUri;
        eventName = builder.eventName;
        eventAttributes = builder.eventAttributes;
        webViewAttributes = builder.webViewAttributes;

        // Only a centered message with a positive supplied ratio keeps that ratio. Otherwise
        // display_width and display_height must both be present and numeric, because
        // Float.parseFloat fails on null or bad text. Example: width 320 and height 480 give 320 /
        // 480 ≈ 0.667.
        if (!"center".equals(displayLocation) || builder.aspectRatio <= 0) {
            // if the location is not center or if the aspect ratio was not provided, calculate it from the WebView size
            aspectRatio = Float.parseFloat(webViewAttributes.get("display_width")) /
                    Float.parseFloat(webViewAttributes.get("display_height"));
        } else {
            aspectRatio = builder.aspectRatio;
        }

        offset = builder.offset;

        // A zero or negative alpha counts as unset and becomes 0.5, so a fully transparent
        // backdrop cannot be asked for; 0.8 stays 0.8.
        if (builder.backgroundAlpha > 0) {
            backgroundAlpha = builder.backgroundAlpha;
        } else {
            backgroundAlpha = 0.5F;
        }

        dismissButtonHidden = builder.dismissButtonHidden;
        dismissButtonLocation = builder.dismissButtonLocation;
    }

    public float getAspectRatio()
    {
        return aspectRatio;
    }

    public int getOffset()
    {
        return offset;
    }

    public float getBackgroundAlpha()
    {
        return backgroundAlpha;
    }

    @Nullable
    public String getDisplayLocation()
    {
        return displayLocation;
    }

    public boolean isDismissButtonHidden()
    {
        return dismissButtonHidden;
    }

    @NonNull
    public Localytics.InAppMessageDismissButtonLocation getDismissButtonLocation()
    {
        return dismissButtonLocation;
    }

    @Nullable
    public String getEventName()
    {
        return eventName;
    }

    @NonNull
    public Map<String, String> getEventAttributes()
    {
        return eventAttributes;
    }

    /**
     * Builds a new map on each call. ampAB is added only when the A/B value is non-empty, so a
     * null or zero-length value leaves the key out.
     */
    @NonNull
    @Override
    protected Map<String, String> getExtraCampaignEventAttributes(@NonNull final String action)
    {
        final Map<String, String> attributesMap = new HashMap<>();
        attributesMap.put("ampAction", action);
        attributesMap.put("type", "In-App");
        attributesMap.put("ampCampaignId", Long.toString(getCampaignId()));
        attributesMap.put("ampCampaign", getRuleName());
        if (!TextUtils.isEmpty(getAbTest())) {
            attributesMap.put("ampAB", getAbTest());
        }

        return attributesMap;
    }

    @NonNull
    @SuppressLint("DefaultLocale")
    @Override
    public String toString()
    {
        // The A/B test value is printed under the creative id label.
        return "[InAppCampaign] campaign id=" + getCampaignId() + " | creative id=" + getAbTest() + " | version=" +
                getVersion() + " | attributes=" + getAttributes() + " | event attributes=" + eventAttributes;
    }

    /**
     * Collects raw campaign values before build(), and each setter returns this for chaining. Some
     * setters clamp or default their input here, and the campaign constructor handles the aspect
     * ratio and the alpha.
     */
    static class Builder extends Campaign.Builder<Builder>
    {
        @Nullable
        String displayLocation = null;
        @Nullable
        Uri localCreativeUri = null;
        @Nullable
        String eventName = null;
        @NonNull
        final Map<String, String> eventAttributes = new HashMap<>();
        @NonNull
        final Map<String, String> webViewAttributes = new HashMap<>();

        /**
         * Stays 0 unless set, which makes the constructor compute the ratio from the WebView size.
         */
        float aspectRatio;
        int offset;
        float backgroundAlpha;
        boolean dismissButtonHidden;
        @NonNull
        Localytics.InAppMessageDismissButtonLocation dismissButtonLocation;

        @NonNull
        Builder setDisplayLocation(@Nullable final String displayLocation)
        {
            this.displayLocation = displayLocation;
            return this;
        }

        @NonNull
        Builder setLocalCreativeUri(@Nullable final Uri localCreativeUri)
        {
            this.localCreativeUri = localCreativeUri;
            return this;
        }

        @NonNull
        Builder setAspectRatio(final float aspectRatio)
        {
            this.aspectRatio = aspectRatio;
            return this;
        }

        @NonNull
        Builder setOffset(final int offset)
        {
            // Negative offsets are clamped to zero: -12 becomes 0, while 12 is kept.
            if (offset >= 0) {
                this.offset = offset;
            } else {
                this.offset = 0;
            }
            return this;
        }

        @NonNull
        Builder setBackgroundAlpha(final float backgroundAlpha)
        {
            this.backgroundAlpha = backgroundAlpha;
            return this;
        }

        @NonNull
        Builder setDismissButtonHidden(final int hidden, boolean defaultValue)
        {
            // A negative value means none was given and falls back to defaultValue, 0 means shown,
            // and any positive value such as 2 means hidden.
            if (hidden < 0) {
                dismissButtonHidden = defaultValue;
            } else {
                dismissButtonHidden = hidden > 0;
            }

            return this;
        }

        @NonNull
        Builder setDismissButtonLocation(@Nullable final String location, @NonNull Localytics.InAppMessageDismissButtonLocation defaultLocation)
        {
            // Case is ignored, so "Left" or "RIGHT" match; null or any other text gives
            // defaultLocation.
            if ("left".equalsIgnoreCase(location)) {
                dismissButtonLocation = Localytics.InAppMessageDismissButtonLocation.LEFT;
            } else if ("right".equalsIgnoreCase(location)) {
                dismissButtonLocation = Localytics.InAppMessageDismissButtonLocation.RIGHT;
            } else {
                dismissButtonLocation = defaultLocation;
            }

            return this;
        }

        @NonNull
        Builder setEventName(@NonNull final String eventName)
        {
            this.eventName = eventName;
            return this;
        }

        @NonNull
        Builder setEventAttributes(@Nullable final Map<String, String> eventAttributes)
        {
            // Merges instead of replacing. Repeated calls add up entries, a later value wins for a
            // repeated key, and null or empty maps change nothing.
            if (eventAttributes != null && eventAttributes.size() > 0) {
                this.eventAttributes.putAll(eventAttributes);
            }
            return this;
        }

        @NonNull
        Builder setWebViewAttributes(@Nullable final Map<String, String> attributes)
        {
            // Same merge rule as the event attributes. These entries later supply display_width
            // and display_height to the constructor.
            if (attributes != null && attributes.size() > 0) {
                this.webViewAttributes.putAll(attributes);
            }
            return this;
        }

        @NonNull
        InAppCampaign build()
        {
            return new InAppCampaign(this);
        }
    }

    @NonNull
    @Override
    protected String getConversionEventName()
    {
        return "ampView";
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull final Parcel dest, final int flags)
    {
        // The order of writes below is the wire format. The Parcel constructor reads the same
        // fields in the same order, so adding or moving a field needs the same change in both
        // places.
        super.writeToParcel(dest, flags);
        dest.writeString(displayLocation);
        dest.writeValue(localCreativeUri);
        dest.writeString(eventName);

        // Each map travels as a Bundle with this class's loader attached, and the reader uses the
        // same loader.
        Bundle eventAttributesBundle = Utils.convertMapToBundle(eventAttributes);
        eventAttributesBundle.setClassLoader(getClass().getClassLoader());
        dest.writeBundle(eventAttributesBundle);

        Bundle webViewAttributesBundle = Utils.convertMapToBundle(webViewAttributes);
        webViewAttributesBundle.setClassLoader(getClass().getClassLoader());
        dest.writeBundle(webViewAttributesBundle);

        dest.writeFloat(aspectRatio);
        dest.writeInt(offset);
        dest.writeFloat(backgroundAlpha);
        // The flag is written as 1 or 0 and read back as > 0; the enum is sent as a Serializable.
        dest.writeInt(dismissButtonHidden ? 1 : 0);
        dest.writeSerializable(dismissButtonLocation);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. No defaults or clamping are
     * applied here, so values come back as the first campaign held them.
     */
    private InAppCampaign(@NonNull final Parcel in)
    {
        super(in);
        displayLocation = in.readString();
        localCreativeUri = (Uri) in.readValue(getClass().getClassLoader());
        eventName = in.readString();
        eventAttributes = Utils.convertBundleToStringMap(in.readBundle(getClass().getClassLoader()));
        webViewAttributes = Utils.convertBundleToStringMap(in.readBundle(getClass().getClassLoader()));
        aspectRatio = in.readFloat();
        offset = in.readInt();
        backgroundAlpha = in.readFloat();
        dismissButtonHidden = in.readInt() > 0;
        dismissButtonLocation = (Localytics.InAppMessageDismissButtonLocation) in.readSerializable();
    }
}
