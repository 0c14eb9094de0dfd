/*
 * Builds notification content for a batch of alerts. Several messages are shown as an inbox-style
 * list with a counted title, and a single message gets a big-text layout. The notification id is
 * fixed at construction, so it does not depend on which alerts are passed.
 */
package com.valdara.android.radar.push.notifications;

import android.app.Activity;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import com.valdara.android.radar.push.alertmessages.AlertMessage;

import java.util.Collection;

public class InBoxNotificationCreator<AlertT extends AlertMessage> extends AbstractNotificationCreator<AlertT> {

    /**
     * String resource formatted with the message count to form the multi-message title.
     */
    private final int inBoxTitleResourceId;

    /**
     * Returned for every collection, whatever messages it holds.
     */
    private final int notificationId;

    public InBoxNotificationCreator(int inBoxTitleResourceId,
                                    int notificationId,
                                    Class<? extends Activity> activity) {
        super(activity);
        this.inBoxTitleResourceId = inBoxTitleResourceId;
        this.notificationId = notificationId;
    }

    @Override
    protected void addContent(NotificationCompat.Builder builder,
                              Collection<? extends AlertT> messages,
                              Context context,
                              AlertT messageToPresent) {
        // For example, with 3 messages the title is the resource formatted with 3, the badge
        // number is 3 and the inbox holds 3 "name: description" lines. The collapsed text still
        // shows only messageToPresent.
        if (messages.size() > 1) {
            builder.setContentTitle(context.getString(inBoxTitleResourceId, messages.size()));
            builder.setContentText(messageToPresent.getPresentationName()
                    + ": " + messageToPresent.getDescription());
            builder.setNumber(messages.size());

            NotificationCompat.InboxStyle inbox = new NotificationCompat.InboxStyle();
            for (AlertT message : messages) {
                inbox.addLine(message.getPresentationName() + ": " + message.getDescription());
            }
            inbox.setSummaryText("");
            builder.setStyle(inbox);
        } else {
            // Reached for one message and also for an empty collection, so messageToPresent must
            // be non-null even when messages is empty. Here the title and text swap roles compared
            // with the inbox lines: the description becomes the title.
            builder.setContentTitle(messageToPresent.getDescription());
            builder.setContentText(messageToPresent.getPresentationName());
            builder.setStyle(new NotificationCompat.BigTextStyle()
                    .bigText(messageToPresent.getPresentationName())
                    .setSummaryText(""));
        }
        // Applied in both branches, so priority always follows the presented message rather than
        // the most severe in the batch.
        builder.setPriority(messageToPresent.getPriority());
    }

    @Override
    public int getNotificationId(Collection<? extends AlertT> alertMessages) {
        return notificationId;
    }

}
