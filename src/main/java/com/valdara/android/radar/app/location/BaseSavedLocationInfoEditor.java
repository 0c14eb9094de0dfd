/*
 * Extends the saved-locations editor with a readable saved list, an explicit refresh, and
 * listeners that receive the edited saved list.
 */
package com.valdara.android.radar.app.location;

import java.util.List;

interface BaseSavedLocationInfoEditor extends SavedLocationInfosEditor {
    interface ISavedLocationInfosEditedListener {
        void onSavedLocationInfosEdited(final List<LocationInfo> savedLocationInfoList);
    }

    List<LocationInfo> getSavedLocationInfo();

    void registerListener(final ISavedLocationInfosEditedListener listener);

    void unregisterListener(final ISavedLocationInfosEditedListener listener);

    void refresh();
}
