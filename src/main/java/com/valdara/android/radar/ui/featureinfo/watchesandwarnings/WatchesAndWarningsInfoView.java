/*
 * Callbacks through which a view shows a watch or warning: its location name, type and time as
 * text, and its severity as a packed color int.
 */
package com.valdara.android.radar.ui.featureinfo.watchesandwarnings;

import androidx.annotation.ColorInt;

import com.valdara.android.radar.ui.PresentedView;

public interface WatchesAndWarningsInfoView extends PresentedView {
    void displayLocationName(String name);
    void displayType(String type);
    void displayTime(String time);
    void showSeverityColor(@ColorInt int color);
}
