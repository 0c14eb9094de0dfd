package com.weather.pangea.map.ui;

import com.weather.pangea.internal.Preconditions;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

/**
 * Controls control logical UI elements of a map view, e.g., the compass, the attribution control, etc.
 */
public class Control {
    /**
     * Null until setPosition is called, which means the platform default is used.
     */
    @Nullable
    private ControlPosition position;

    /**
     * Controls start enabled.
     */
    private boolean enabled = true;

    /**
     * Returns the control's configured position onscreen.
     *
     * @return A possibly null {@link ControlPosition}. If null, then the system default should be used; since this is platform-dependent
     * it should be made explicit in the platform implementation.
     */
    @CheckForNull
    public ControlPosition getPosition() {
        return position;
    }

    /**
     * Indicates whether the control is enabled.
     *
     * @return True if the control is enabled, which is the default
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Enables or disables the control.
     *
     * @param enabled Whether the control should be enabled
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Updates its {@link com.weather.pangea.map.ui.ControlPosition}.
     *
     * @param position The {@link ControlPosition} to set
     */
    public void setPosition(ControlPosition position) {
        // Null is rejected, so once a position is set, the control cannot return to the platform
        // default.
        this.position = Preconditions.checkNotNull(position, "position cannot be null");
    }

    @Override
    public String toString() {
        return "Control{" +
                "enabled=" + enabled +
                ", position=" + position +
                '}';
    }

}
