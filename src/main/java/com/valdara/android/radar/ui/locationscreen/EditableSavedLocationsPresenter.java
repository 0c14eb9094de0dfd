/*
 * Presenter for an editable saved-locations list that adds a live GPS row to the base
 * saved-locations behavior. Between onStart and onStop it listens to the GPS location holder. On
 * each registration or change it rebuilds the GPS list item and asks the view to refresh.
 * Selecting the GPS row posts an event on the location screen bus instead of using the base
 * selection. Removals and reorders of saved rows go to the saved-location editor, and a
 * toggle-mode event switches the view between view and edit mode.
 */
package com.valdara.android.radar.ui.locationscreen;

import com.twc.radar.R;
import com.valdara.android.radar.app.location.GpsManager;
import com.valdara.android.radar.app.location.LocationInfo;
import com.valdara.android.radar.app.location.SavedLocationsData;
import com.valdara.android.radar.data.DataHolder;
import com.valdara.android.radar.utils.GpsUtils;

import javax.annotation.Nullable;
import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

public class EditableSavedLocationsPresenter extends BaseSavedLocationsScreenPresenter<EditableSavedLocationsView>
        implements SavedLocationsScreenPresenter<EditableSavedLocationsView, LocationScreenComponentsInjector> {

    @Inject
    GpsManager gpsManager;
    /**
     * Built once in the constructor so that the same instance can be added in onStart and removed
     * in onStop. Both callbacks feed parseGpsLocation, so the GPS row is updated on registration
     * as well as on change.
     */
    private final DataHolder.DataListener<LocationInfo> gpsLocationInfoDataListener;

    EditableSavedLocationsPresenter() {
        gpsLocationInfoDataListener = new DataHolder.DefaultDataListener<LocationInfo>() {
            @Override
            public void onRegistered(DataHolder<LocationInfo> dataHolder,
                                     @Nullable LocationInfo data) {
                parseGpsLocation(data);
            }

            @Override
            public void onDataChanged(DataHolder<LocationInfo> dataHolder,
                                      @Nullable LocationInfo data) {
                parseGpsLocation(data);
            }
        };
    }

    /**
     * Replaces the GPS row only when the list manager is the GPS-aware kind, but the view refresh
     * runs in every case. A null info is passed on and becomes an empty GPS item.
     */
    private void parseGpsLocation(LocationInfo info) {
        LocationItemsListManager locationItemsListManager = getLocationItemsManager();
        if (locationItemsListManager instanceof LocationItemsListWithGpsManager) {
            GpsLocationListItem gpsLocationListItem = createGpsItem(info);
            ((LocationItemsListWithGpsManager) locationItemsListManager)
                    .setGpsLocationListItem(gpsLocationListItem);
        }
        getView().refreshSavedLocationsList();
    }

    @Override
    public void onSavedLocationSelected(AbstractLocationListElement listItem) {
        // The GPS row is not a saved location, so the choice is announced as an
        // OnGpsLocationSelectedEvent instead of going through base selection handling.
        if (listItem.getType() == AbstractLocationListElement.Type.GPS) {
            getLocationScreenEventBus().post(new OnGpsLocationSelectedEvent());
        } else {
            super.onSavedLocationSelected(listItem);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The listener is attached only while the presenter is started, and onStop removes the
        // same instance, so no GPS updates reach the view while stopped.
        this.gpsManager.getGpsLocationHolder().addDataListener(gpsLocationInfoDataListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        this.gpsManager.getGpsLocationHolder().removeDataListener(gpsLocationInfoDataListener);
    }

    public void onSavedLocationRemoved(AbstractLocationListElement listItem) {
        // Only LocationListItem rows carry an id for the editor; headers and the GPS row are
        // ignored.
        if (listItem instanceof LocationListItem) {
            savedLocationInfosEditor.removeLocationInfo(((LocationListItem) listItem).getId());
        }
    }

    @Override
    protected void onInjectComponents(LocationScreenComponentsInjector injector) {
        injector.inject(this);
    }

    public void onSavedLocationPositionChanged(AbstractLocationListElement listItem, int newPosition) {
        if (listItem instanceof LocationListItem) {
            // The editor receives newPosition - 1; for example, a row dropped at position 3 is
            // stored at index 2.
            savedLocationInfosEditor.changePosition(((LocationListItem) listItem).getId(), newPosition - 1);
        }
    }

    @Subscribe
    public void onToggleModeEvent(OnToggleModeClickedEvent event) {
        // Any mode other than VIEW_MODE turns on edit mode.
        if (event.getMode() == OnToggleModeClickedEvent.VIEW_MODE) {
            getView().enableViewMode();
        } else {
            getView().enableEditMode();
        }
    }

    @Override
    protected void parseSavedLocations(SavedLocationsData data) {
        super.parseSavedLocations(data);
    }

    @Override
    protected LocationItemsListManager createEmptyLocationItemsListManager() {
        LocationListHeader recentLocationsHeader = new LocationListHeader(getContext().getResources().getString(R.string.recent_locations_title));
        LocationItemsManager locationItemsManager = new LocationItemsManager(null, recentLocationsHeader);
        // GPS data is read once here and may be null, which gives an empty GPS item until the
        // listener replaces it.
        LocationInfo gpsLocationInfo = gpsManager.getGpsLocationHolder().getData();
        GpsLocationListItem gpsLocationListItem = createGpsItem(gpsLocationInfo);
        return new LocationItemsListWithGpsManager(gpsLocationListItem, locationItemsManager);
    }

    /**
     * With data, the item carries the name, country, country code, state and coordinates; with
     * null, it is the title-only empty item. Both cases record whether GPS is enabled at build
     * time.
     */
    private GpsLocationListItem createGpsItem(LocationInfo info) {
        GpsLocationListItem result;
        if (info != null) {
            result = new GpsLocationListItem(getContext().getResources().getString(R.string.current_location_label),
                    info.getName(), info.getCountry(), info.getCountryCode(), info.getStateName(),
                    info.getLatitude(), info.getLongitude(), GpsUtils.isEnabled(getContext()));
        } else {
            result = new GpsLocationListItem(getContext().getResources().getString(R.string.current_location_label),
                    GpsUtils.isEnabled(getContext()));
        }
        return result;
    }
}
