package com.weather.pangea.map.ui;

import javax.annotation.concurrent.NotThreadSafe;

/**
 * Interface for {@link PangeaUiSettings} that have to be tied to a specific {@link com.weather.pangea.map.PangeaMap PangeaMap}
 *
 */
@NotThreadSafe
public interface RegisteringUiSettings extends PangeaUiSettings {

    /**
     * Will register the UI Settings with the {@link com.weather.pangea.map.PangeaMap PangeaMap}, making them live.
     */
    void register();


    /**
     * Will unregister the UI Settings with the {@link com.weather.pangea.map.PangeaMap PangeaMap}, making them die.
     */
    void unregister();
}
