/*
 * Keeps a saved-locations list view in step with stored saved locations: a data holder listener
 * stores each delivery and rebuilds favorites and recents in a lazily created list manager that
 * subclasses supply. After each display, the coordinates of all non-header items go to a turbo
 * list requester, whose response sets weather icons and alert flags on matching items before the
 * view refreshes. Taps on items are matched by id and posted on the screen bus as selection
 * events, and favorite taps are persisted through the editor. Listeners are attached in onStart
 * and removed in onStop.
 */
package com.valdara.android.radar.ui.locationscreen;

import android.text.TextUtils;

import com.valdara.android.radar.app.location.LocationInfo;
import com.valdara.android.radar.app.location.SavedLocationInfosEditor;
import com.valdara.android.radar.app.location.SavedLocationsData;
import com.valdara.android.radar.data.DataHolder;
import com.valdara.android.radar.data.datarequesters.TurboListRequester;
import com.valdara.android.radar.data.turbo.Turbo;
import com.valdara.android.radar.data.turbolist.TurboListModule;
import com.valdara.android.radar.logging.LogUtils;
import com.valdara.android.radar.ui.BaseFragmentPresenter;
import com.valdara.android.radar.ui.WxIconItem;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.inject.Inject;
import javax.inject.Named;

import org.greenrobot.eventbus.EventBus;

/**
 * Abstract presenter for all saved locations views.
 */
abstract class BaseSavedLocationsScreenPresenter<ViewT extends SavedLocationsScreenView>
        extends BaseFragmentPresenter<ViewT,LocationScreenComponentsInjector>
        implements SavedLocationsScreenPresenter<ViewT, LocationScreenComponentsInjector> {

    /**
     * Both onRegistered and onDataChanged of the listener below feed the same parse path from this
     * holder.
     */
    @Inject
    DataHolder<SavedLocationsData> savedLocationsDataHolder;

    /**
     * Persists favorite changes; the list item itself is updated separately in
     * onItemFavoriteClick.
     */
    @Inject
    SavedLocationInfosEditor savedLocationInfosEditor;

    /**
     * Injected under the same name as the bus that AbstractLocationScreenPresenter subscribes on
     * for selection events.
     */
    @Inject
    @Named("LocationScreenComponents.LOCATION_SCREEN_BUS")
    EventBus locationScreenEventBus;

    /**
     * This holds the latest data taken from a listener. Each delivery replaces it.
     */
    private SavedLocationsData savedLocationsData;

    /**
     * Created on first use by getLocationItemsManager and reused, so later parses and turbo
     * responses update the same instance.
     */
    private LocationItemsListManager locationItemsListManager;

    /**
     * Saved locations data listener
     */
    private final DataHolder.DataListener<SavedLocationsData> savedLocationsDataListener = new DataHolder.DefaultDataListener<SavedLocationsData>() {
        @Override
        public void onRegistered(DataHolder<SavedLocationsData> dataHolder, @Nullable SavedLocationsData savedLocationsData) {
            // Registration and change share the same rule: store each delivery and parse it when present.
            // This keeps the list in step with the latest delivery.
            BaseSavedLocationsScreenPresenter.this.savedLocationsData = savedLocationsData;
            // A null delivery is still stored, so later taps find no location, but the list on
            // screen is left as it was.
            if (savedLocationsData != null) {
                parseSavedLocations(savedLocationsData);
            }
        }

        @Override
        public void onDataChanged(DataHolder<SavedLocationsData> dataHolder, @Nullable SavedLocationsData savedLocationsData) {
            BaseSavedLocationsScreenPresenter.this.savedLocationsData = savedLocationsData;
            if (savedLocationsData != null) {
                parseSavedLocations(savedLocationsData);
            }
        }
    };

    /**
     * The refresh runs even if matching threw, so the list redraws with whatever icons were set
     * before the error.
     */
    private final TurboListRequester.ResponseListener turboListResponseListener = new TurboListRequester.ResponseListener() {
        @Override
        public void onSuccessfulResponse(List<Turbo> turboData) {
            try {
                updateLocationItemsWithIcons(getLocationItemsManager(), turboData);
            } catch (Exception e) {
                LogUtils.e(tag, " onSuccessfulResponse:: error while parsing the turbo data.", e);
            }
            getView().refreshSavedLocationsList();
        }

        @Override
        public void onFailedResponse(Exception e) {
            // A failed request only logs; items keep their previous icons.
            LogUtils.e(tag, "onFailedResponse:: error while getting the turbo data.", e);
        }
    };

    /**
     * Declared after the listener field because field initializers run in order; placed earlier,
     * it would receive null.
     */
    private final TurboListRequester turboListRequester = new TurboListRequester(turboListResponseListener);

    @Override
    public void onStart() {
        super.onStart();
        // The listener is a final field, so onStop removes the same instance.
        locationScreenEventBus.register(this);

        savedLocationsDataHolder.addDataListener(savedLocationsDataListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        locationScreenEventBus.unregister(this);
        savedLocationsDataHolder.removeDataListener(savedLocationsDataListener);
    }

    @Override
    public void onSavedLocationSelected(AbstractLocationListElement location) {
        // Headers and other element types are ignored; only LocationListItem carries an id.
        if (!(location instanceof LocationListItem)) {
            return;
        }

        // Finds the full LocationInfo by id in the latest stored delivery; the first match is
        // posted and the loop stops. With no stored data or no match nothing is posted.
        if (savedLocationsData != null) {
            List<LocationInfo> savedLocations = savedLocationsData.getSavedLocations();
            if (savedLocations != null) {
                for (LocationInfo locationInfo : savedLocations) {
                    if (locationInfo.getId() == ((LocationListItem) location).getId()) {
                        locationScreenEventBus.post(new OnSavedLocationSelectedEvent(locationInfo));
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onItemFavoriteClick(int pos, AbstractLocationListElement item) {
        if (item instanceof LocationListItem) {
            LocationListItem locationListItem = (LocationListItem) item;
            // Flips the current state, so tapping a favorite unmarks it.
            boolean favoriteState = !locationListItem.isFavorite();

            // Persist the favorite state
            savedLocationInfosEditor.markLocationInfoFavorite(locationListItem.getId(), favoriteState);

            // Update favorites icon
            locationListItem.setFavorite(favoriteState);
        }
    }

    protected SavedLocationsData getSavedLocationsData() {
        return savedLocationsData;
    }

    protected EventBus getLocationScreenEventBus() {
        return locationScreenEventBus;
    }

    /**
     * Creates the manager through the subclass factory once and returns that same instance on
     * every call.
     */
    protected LocationItemsListManager getLocationItemsManager() {
        if (locationItemsListManager == null) {
            locationItemsListManager = createEmptyLocationItemsListManager();
        }
        return locationItemsListManager;
    }

    /**
     * Parse the savedLocationsData and fill the Location Items List Manager.
     */
    protected void parseSavedLocations(SavedLocationsData data) {
        // Without a view nothing is rebuilt or fetched, though the listener has already stored the
        // delivery.
        if (hasView()) {
            final LocationItemsListManager savedLocationItemsListManager = getLocationItemsManager();
            List<LocationInfo> savedLocations = data.getSavedLocations();
            List<LocationListItem> recents = new ArrayList<>();
            List<LocationListItem> favorites = new ArrayList<>();

            // Each location goes into exactly one list by its favorite flag; example: three
            // locations with one favorite give one favorite and two recents. When the list is null
            // or empty the manager is not reset and keeps its earlier rows.
            if (savedLocations != null && !savedLocations.isEmpty()) {
                for (LocationInfo savedLocation : savedLocations) {
                    // A non-empty nickname becomes the shown title; the stored name is still
                    // passed as its own field.
                    LocationListItem item = new LocationListItem(TextUtils.isEmpty(
                            savedLocation.getNickname())
                            ? savedLocation.getName() : savedLocation.getNickname(),
                            savedLocation.getId(),
                            savedLocation.getName(),
                            savedLocation.getCountry(),
                            savedLocation.getCountryCode(),
                            savedLocation.getStateName(),
                            savedLocation.getLatitude(),
                            savedLocation.getLongitude(),
                            savedLocation.isFavorite());

                    if (savedLocation.isFavorite()) {
                        favorites.add(item);
                    } else {
                        recents.add(item);
                    }
                }

                savedLocationItemsListManager.setFavorites(favorites);
                savedLocationItemsListManager.setRecents(recents);
            }
            // Rows are displayed before the weather fetch, so icons only appear with the refresh
            // after the turbo response.
            displaySavedLocations(savedLocationItemsListManager);
            if (hasView() && getLocationItemsManager() != null) {
                loadWeatherConditions(getLocationItemsManager());
            }
        }
    }

    protected void displaySavedLocations(LocationItemsListManager list) {
        getView().displaySavedLocation(list);
    }

    /**
     * Creates a new empty LocationItemsListManager instance.
     *
     * @return empty LocationItemListManager instance
     */
    @Nonnull
    protected abstract LocationItemsListManager createEmptyLocationItemsListManager();

    /**
     * Matches items to turbo entries by comparing the entry id with the string form of the item's
     * LatLng, so both must come from the same coordinates. Every entry is checked against every
     * item, so items with equal coordinates get the same icon. Alert flags are only set here,
     * never cleared.
     */
    private void updateLocationItemsWithIcons(LocationItemsListManager items,List<Turbo> turboData) {
        if (items == null) {
            LogUtils.e(tag, "setWeatherConditions :: skipping, items = " + items);
            return;
        }
        if (turboData == null) {
            LogUtils.e(tag, "setWeatherConditions :: skipping, turboData = " + turboData);
            return;
        }

        for (Turbo turbo : turboData) {
            // An entry without an id cannot match any item.
            if (turbo.getId() == null) {
                continue;
            }

            for (int j = 0; j < items.size(); j++) {
                final AbstractLocationListElement item = items.get(j);
                if (item.getType() == AbstractLocationListElement.Type.HEADER) {
                    continue;
                }
                // Every non-header element is cast to AbstractLocationListItem; any other element
                // type would fail the cast.
                AbstractLocationListItem locationItem = (AbstractLocationListItem) item;
                TurboListModule.LatLng latLng = new TurboListModule.LatLng(locationItem.getLatitude(),
                        locationItem.getLongitude());

                if (turbo.getId()
                        .equals(latLng.toString())) {
                    if (turbo.getVt1observation() != null) {
                        locationItem.setIcon(new WxIconItem(turbo.getVt1observation().getIcon())
                                .getNotificationId());
                    }
                    if (turbo.getVt1alerts() != null && turbo.getVt1alerts().getAreaId() != null
                            && !turbo.getVt1alerts().getAreaId().isEmpty()) {
                        // non-empty area id -> active alerts exist
                        locationItem.setHasAlerts(true);
                    }
                }
            }
        }
    }

    /**
     * Fetch current weather conditions data for the listed locations.
     */
    private void loadWeatherConditions(LocationItemsListManager items) {
        // An empty manager sends no request, so no turbo response or refresh follows.
        if ((items == null) || (items.size() <= 0)) {
            return;
        }

        // Coordinates are collected in list order with headers skipped.
        List<TurboListModule.LatLng> locations = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            final AbstractLocationListElement item = items.get(i);
            if (item.getType() == AbstractLocationListElement.Type.HEADER) {
                continue;
            }
            AbstractLocationListItem locationItem = (AbstractLocationListItem) item;
            locations.add(new TurboListModule.LatLng(locationItem.getLatitude(),
                    locationItem.getLongitude()));
        }

        turboListRequester.fetchData(locations);
    }
}
