package com.valdara.android.radar.ui.locationscreen;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Class OnToggleModeClickedEvent. Carries the selected display mode.
 */
class OnToggleModeClickedEvent {

    /**
     * View mode.
     */
    static final int VIEW_MODE = 0x01;

    /**
     * Edit mode.
     */
    static final int EDIT_MODE = 0x02;

    private final int mode;

    /**
     * Instantiates a new On toggle mode clicked event.
     *
     * @param mode the mode
     */
    OnToggleModeClickedEvent(@OnToggleModeClickedEvent.ModeType int mode) {
        this.mode = mode;
    }

    /**
     * Get mode. Mode selection variant to choose one from the next values: {@link
     * #EDIT_MODE} and {@link #VIEW_MODE}
     *
     * @return current mode
     */
    @OnToggleModeClickedEvent.ModeType
    public int getMode() {
        return mode;
    }

    /**
     * With source retention, lint checks these two values at compile time only. Nothing stops
     * other ints at runtime.
     */
    @IntDef(value = {VIEW_MODE, EDIT_MODE})
    @Retention(RetentionPolicy.SOURCE)
    @interface ModeType {
    }
}
