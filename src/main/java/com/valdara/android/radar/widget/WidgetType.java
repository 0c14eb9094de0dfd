/*
 * Lists the home-screen widget kinds, each tied to a numeric id and a receiver class, and finds
 * the widget ids AppWidgetManager holds for that receiver.
 */
package com.valdara.android.radar.widget;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;

public enum WidgetType {

    WIDGET_2x2(MapWidgetProvider.class, 5);

    public final int id;
    private final Class<? extends BroadcastReceiver> widgetProviderClass;

    /**
     * Builds a new array on each call, so a caller may change it.
     */
    public static WidgetType[] getHomeScreenWidgetType() {
        return new WidgetType[] {WIDGET_2x2};
    }

    /**
     * Overloads the enum's valueOf(String) and scans by id: valueOf(5) gives WIDGET_2x2, any other
     * number gives null, which callers must check.
     */
    public static WidgetType valueOf(int widgetTypeValue) {
        for (WidgetType widgetType : WidgetType.values()) {
            if (widgetType.id == widgetTypeValue) {
                return widgetType;
            }
        }
        return null;
    }

    private WidgetType(Class<? extends BroadcastReceiver> widgetProviderClass, int id) {
        this.id = id;
        this.widgetProviderClass = widgetProviderClass;
    }

    public Class<? extends BroadcastReceiver> getWidgetProviderClass() {
        return widgetProviderClass;
    }

    public int[] getWidgetIds(Context context) {
        // The component name comes from the receiver class; the result is empty when no widget of
        // this kind is placed.
        final ComponentName widgetProviderName = new ComponentName(context, getWidgetProviderClass());
        return AppWidgetManager.getInstance(context).getAppWidgetIds(widgetProviderName);
    }
}
