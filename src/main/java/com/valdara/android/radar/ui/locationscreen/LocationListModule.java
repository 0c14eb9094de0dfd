/*
 * A Dagger module that supplies the location screen's bindings. It holds two constructor values,
 * the component identifier and the return mode, and hands them out under @Named qualifiers. It
 * also builds presenters and an event bus, and reads the saved-locations holder from
 * LocationManager. The identifier and the event bus are bound in @LocationsScreenScope; the other
 * methods create a new object or return a lookup on every call.
 */
package com.valdara.android.radar.ui.locationscreen;

import com.google.common.base.Preconditions;
import com.valdara.android.radar.app.location.LocationManager;
import com.valdara.android.radar.app.location.SavedLocationsData;
import com.valdara.android.radar.data.DataHolder;

import dagger.Provides;

import javax.annotation.Nonnull;
import javax.inject.Named;

import org.greenrobot.eventbus.EventBus;

@dagger.Module
public class LocationListModule {

    private final String componentIdentifier;

    /**
     * A plain int with no range check, boxed to Integer when provided.
     */
    private final int returnMode;

    public LocationListModule(@Nonnull String componentIdentifier,
            int returnMode) {
        // A null identifier fails here at construction and never reaches the graph.
        this.componentIdentifier = Preconditions.checkNotNull(componentIdentifier,
                "componentIdentifier cannot be null");
        this.returnMode = returnMode;
    }

    @Provides
    @LocationsScreenScope
    @Named("LocationScreenComponents.LOCATION_COMPONENT_IDENTIFIER")
    public String provideComponentIdentifier() {
        return componentIdentifier;
    }

    @Provides
    public LocationScreenPresenter provideLocationScreenPresenter() {
        // Unscoped, so each injection gets a fresh presenter.
        return new LocationScreenPresenterImpl();
    }

    @Provides
    @Named("LocationScreenComponents.EDITABLE_SAVED_LOCATIONS_PRESENTER")
    public EditableSavedLocationsPresenter provideEditableSavedLocationsScreenPresenter() {
        return new EditableSavedLocationsPresenter();
    }

    @Provides
    public SavedLocationsScreenPresenter provideSavedLocationComponentPresenter() {
        return new SavedLocationScreenPresenterImpl();
    }

    @Provides
    public DataHolder<SavedLocationsData> provideSavedLocationsDataHolder(
            LocationManager locationManager) {
        // Returns the holder owned by LocationManager instead of creating one.
        return locationManager.getSavedLocationsHolder();
    }

    @Provides
    @LocationsScreenScope
    @Named("LocationScreenComponents.LOCATION_SCREEN_BUS")
    public EventBus provideLocationScreenEventBus() {
        // Each call builds a separate EventBus, not the library's default instance.
        return new EventBus();
    }

    @Provides
    @Named("LocationScreenComponents.RETURN_LOCATION_MODE")
    public Integer provideReturnLocationMode() {
        return returnMode;
    }
}
