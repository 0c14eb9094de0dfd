/*
 * Holds one button on a campaign notification: a title, an optional drawable icon name and an
 * optional deeplink, tied to a campaign id. Instances are built from a campaign's JSON, which
 * requires a non-empty title, from a database row, or from a Parcel. They are written back out as
 * ContentValues under the same four column names that fromCursor reads. They are also turned into
 * a NotificationCompat.Action whose PendingIntent carries the deeplink and title.
 */
package com.localytics.android;

import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import org.json.JSONObject;

class NotificationAction implements Parcelable {
    /**
     * Rebuilds actions from a Parcel through the protected constructor.
     */
    public static final Creator<NotificationAction> CREATOR = new Creator<NotificationAction>() {
        @Override
        public NotificationAction createFromParcel(Parcel parcel) {
            return new NotificationAction(parcel);
        }

        @Override
        public NotificationAction[] newArray(int i) {
            return new NotificationAction[i];
        }
    };

    private long campaignId;
    private final String title;
    private final String icon;
    private final String deeplink;

    /**
     * Columns are looked up by name. getColumnIndexOrThrow throws IllegalArgumentException if any
     * of the four is missing from the cursor.
     */
    static NotificationAction fromCursor(Cursor cursor) {
        long campaignId = cursor.getLong(
                cursor.getColumnIndexOrThrow("campaign_id"));
        String title = cursor.getString(
                cursor.getColumnIndexOrThrow("title"));
        String deeplink = cursor.getString(
                cursor.getColumnIndexOrThrow("deeplink"));
        String icon = cursor.getString(
                cursor.getColumnIndexOrThrow("icon"));

        return new NotificationAction(title, icon, deeplink, campaignId);
    }

    static NotificationAction fromJson(JSONObject action, long campaignId,
                                       Logger logger) {
        // With a null fallback, an absent key yields null. A missing or empty title therefore
        // drops the whole action, and the caller receives null.
        String title = action.optString("title", null);
        if (TextUtils.isEmpty(title)) {
            logger.log(Logger.LogLevel.VERBOSE, "No title given for the notification action");
            return null;
        }
        // Icon and deeplink may stay null. getNotificationAction handles a null icon with resource
        // id 0.
        String icon = action.optString("icon", null);
        String deeplink = action.optString("deeplink", null);
        return new NotificationAction(title, icon, deeplink, campaignId);
    }

    /**
     * Fields are read in the order writeToParcel writes them: title, icon, deeplink, then
     * campaignId. Changing the order on one side only would put values in the wrong fields.
     */
    protected NotificationAction(Parcel parcel) {
        title = parcel.readString();
        icon = parcel.readString();
        deeplink = parcel.readString();
        campaignId = parcel.readLong();
    }

    private NotificationAction(String title, String icon, String deeplink, long campaignId) {
        this.title = title;
        this.icon = icon;
        this.deeplink = deeplink;
        this.campaignId = campaignId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        NotificationAction that = (NotificationAction) o;

        if (campaignId != that.campaignId) {
            return false;
        }
        if (!title.equals(that.title)) {
            return false;
        }
        if (icon != null ? !icon.equals(that.icon) : that.icon != null) {
            return false;
        }
        return deeplink != null ? deeplink.equals(that.deeplink) : that.deeplink == null;
    }

    @Override
    public int hashCode() {
        int result = title.hashCode();
        result = 31 * result + (icon != null ? icon.hashCode() : 0);
        result = 31 * result + (deeplink != null ? deeplink.hashCode() : 0);
        // Folds the 64-bit id into an int by XORing its high and low halves. For example, campaign
        // id 1 contributes 1.
        result = 31 * result + (int) (campaignId ^ (campaignId >>> 32));
        return result;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(title);
        parcel.writeString(icon);
        parcel.writeString(deeplink);
        parcel.writeLong(campaignId);
    }

    ContentValues getContentValues() {
        final ContentValues values = new ContentValues();
        values.put("campaign_id", campaignId);
        values.put("title", title);
        values.put("deeplink", deeplink);
        values.put("icon", icon);
        return values;
    }

    NotificationCompat.Action getNotificationAction(Context context, Bundle extras, int notificationId) {
        // Works on a copy, so the keys added next do not change the caller's extras bundle.
        Bundle actionBundle = new Bundle(extras);
        actionBundle.putString("ll_deep_link_url", deeplink);
        actionBundle.putString("ll_action_identifier", title);
        // The request code is the campaign id cast to int plus the notification id. For example,
        // campaign 42 and notification 7 give 49.
        PendingIntent pendingIntent = BaseNotificationManager.getPendingIntent(context, actionBundle, (int)campaignId + notificationId);
        if (icon != null) {
            // getIdentifier searches the app's drawable resources by name. It returns 0 when
            // nothing matches, the same id used when no icon is given.
            int id = context.getResources().getIdentifier(icon, "drawable", context.getPackageName());
            return new NotificationCompat.Action(id, title, pendingIntent);
        }
        return new NotificationCompat.Action(0, title, pendingIntent);
    }

    String getTitle() {
        return title;
    }
}
