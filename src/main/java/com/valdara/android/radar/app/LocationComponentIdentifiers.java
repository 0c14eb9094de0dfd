/*
 * Builds string keys: one fixed APP key, plus widget and notification keys formed by appending the
 * numeric id to a distinct prefix.
 */
package com.valdara.android.radar.app;

/**
 * constants holder for identification of locations, widgets and notifications;
 */
public class LocationComponentIdentifiers {
    public static String APP = "LocationComponents.APP";
    private static String NOTIFICATIONS_PREFIX = "LocationComponents.NOTIFICATIONS_";
    private static String WIDGET_PREFIX = "LocationComponents.WIDGET_";

    private LocationComponentIdentifiers() {
    }

    public static String getWidgetIdentifier(int widgetId) {
      // E.g. widget id 42 gives "LocationComponents.WIDGET_42"; the different prefixes keep a
      // widget key from matching a notification key with the same number.
      return WIDGET_PREFIX + widgetId;
    }

    public static String getPushNotificationIdentifier(int notificationId) {
        return NOTIFICATIONS_PREFIX + notificationId;
    }
}
