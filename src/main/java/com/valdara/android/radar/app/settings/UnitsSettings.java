package com.valdara.android.radar.app.settings;

/**
 * App settings interface for units.
 */
public interface UnitsSettings {

    /** Name of shared preferences file */
    String PREF_APP_UNITS_SETTINGS_FILENAME = "prefs_app_units";

    /**
     * Sets app units setting to shared preferences.
     *
     * @param units app units.
     */
    void setUnits(Units units);

    /**
     * Gets app units settings from shared preferences.
     *
     * @return app units.
     */
    Units getUnits();

    /**
     * Adds app units listener to listeners set.
     *
     * @param listener new listener.
     */
    void addUnitsSettingsListener(UnitsSettingsListener listener);

    /**
     * Removes app units settings listeners from listeners set.
     *
     * @param listener listener to be removed.
     */
    void removeUnitsSettingsListener(UnitsSettingsListener listener);


    /**
     * App units settings listener interface.
     */
    interface UnitsSettingsListener {

        /**
         * Fires when listener was registered as listener of current App units. At this moment the
         * App units is also send as second parameter.
         *
         * @param unitsSettings {@link UnitsSettings}
         * @param currentAppUnits current App units.
         */
        void onUnitsRegistered(UnitsSettings unitsSettings, Units currentAppUnits);

        /**
         * Fires when selected app units changed.
         *
         * @param unitsSettings {@link UnitsSettings}
         * @param appUnits         selected app units.
         */
        void onUnitsChanged(UnitsSettings unitsSettings, Units appUnits);

        /**
         * Fires when listener was removed from listeners list.
         *
         * @param unitsSettings {@link UnitsSettings}
         */
        void onUnitsUnRegistered(UnitsSettings unitsSettings);

    }

    /**
     * Abstract {@link UnitsSettingsListener} with empty implementation.
     */
    abstract class DefaultUnitSettings implements UnitsSettingsListener{

        /**
         * DefaultUnitSettings ignores registration and removal and leaves onUnitsChanged abstract.
         * Subclasses must still implement the change callback.
         */
        @Override
        public void onUnitsRegistered(UnitsSettings unitsSettings, Units currentAppUnits) {
            // do nothing
        }

        @Override
        public void onUnitsUnRegistered(UnitsSettings unitsSettings) {
            // do nothing
        }
    }
}
