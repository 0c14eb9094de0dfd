package com.valdara.android.radar.ui;

import android.app.Activity;

/**
 * A presented view backed by an activity. BasePresentedActivity returns itself.
 */
public interface ActivityPresentedView extends PresentedView {
    Activity getActivity();
}
