package com.valdara.android.radar.ui.featureinfo;

import java.util.Map;

public interface BaseSecondaryInfoPresenter {

    void onCloseClick();

    /**
     * Refreshes the UI from the current info details.
     */
    void updateUI();

    /**
     * The fragment calls this right before each updateUI it makes.
     */
    void setInfoDetails(Map<String, Object> info);
}
