/*
 * Presenter for the saved-locations screen, building on the base saved-locations presenter and
 * starting from an empty list manager that holds only a recent-locations header.
 */
package com.valdara.android.radar.ui.locationscreen;

import com.twc.radar.R;
import com.valdara.android.radar.app.location.SavedLocationInfosEditor;
import com.valdara.android.radar.app.location.SavedLocationsData;

import javax.annotation.Nonnull;
import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

public class SavedLocationScreenPresenterImpl
        extends BaseSavedLocationsScreenPresenter<SavedLocationsScreenView> {

    @Inject
    SavedLocationInfosEditor savedLocationInfosEditor;

    @Subscribe
    public void unUsedMethodForParent(OnToggleModeClickedEvent event) {
    }

    @Override
    public void onSavedLocationSelected(AbstractLocationListElement location) {
        super.onSavedLocationSelected(location);
    }

    @Nonnull
    @Override
    protected LocationItemsListManager createEmptyLocationItemsListManager() {
        // The header title comes from a localized string resource, so getContext must return a
        // context whenever this runs.
        LocationListHeader headerLocationListItem =
                new LocationListHeader(getContext().getResources().getString(R.string.recent_locations_title));
        return new LocationItemsManager(null, headerLocationListItem);
    }

    @Override
    protected void onInjectComponents(LocationScreenComponentsInjector baseComponentsInjector) {
        baseComponentsInjector.inject(this);
    }

    @Override
    protected void parseSavedLocations(SavedLocationsData savedLocationsData) {
        super.parseSavedLocations(savedLocationsData);
    }
}
