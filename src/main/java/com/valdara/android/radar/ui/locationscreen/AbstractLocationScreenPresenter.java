/*
 * Drives the location search screen: it toggles view and edit modes, forwards query text to the
 * shared search data manager, and turns the returned parallel location lists into suggestion rows.
 * Listeners and the screen bus are attached in onStart and detached in onStop, so results arrive
 * only between those calls. Saved-location picks arrive as bus events and suggestion picks through
 * a listener built per result set; both reach protected hooks for subclasses. The close helpers
 * then either return the location as the screen result or pass it to the location switcher,
 * depending on the injected mode.
 */
package com.valdara.android.radar.ui.locationscreen;

import android.app.Activity;
import android.text.TextUtils;

import com.google.common.base.Preconditions;
import com.valdara.android.radar.app.location.LocationInfo;
import com.valdara.android.radar.app.location.LocationInfoSwitcher;
import com.valdara.android.radar.data.DataHolder;
import com.valdara.android.radar.data.LoadableDataHolder;
import com.valdara.android.radar.data.datamanager.AppDataManagerProvider;
import com.valdara.android.radar.data.search.Location;
import com.valdara.android.radar.data.search.Search;
import com.valdara.android.radar.device.DeviceUtils;
import com.valdara.android.radar.logging.LogUtils;
import com.valdara.android.radar.ui.BaseActivityPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.inject.Inject;
import javax.inject.Named;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Abstract presenter that provides base functionality for location screen.
 */
public abstract class AbstractLocationScreenPresenter
        extends BaseActivityPresenter<LocationScreenView, LocationScreenComponentsInjector>
        implements LocationScreenPresenter {

    /**
     * Values for currentMode; the code only compares against them for equality, so they just need
     * to be distinct.
     */
    private static final int EDIT_MODE = 0x01;
    private static final int VIEW_MODE = 0x02;

    /**
     * Screen-scoped bus, separate from the base presenter's bus; it carries the toggle events this
     * presenter posts and the saved-location selection events it subscribes to.
     */
    @Inject
    @Named("LocationScreenComponents.LOCATION_SCREEN_BUS")
    EventBus locationScreenEventBus;

    @Inject
    AppDataManagerProvider appDataManagerProvider;

    /**
     * Chooses what the close helpers do: LocationScreenView.RETURN_LOCATION_MODE or
     * SWITCH_LOCATION_MODE; any other value makes both helpers do nothing.
     */
    @Inject
    @Named("LocationScreenComponents.RETURN_LOCATION_MODE")
    Integer returnLocationMode;

    /**
     * Country code of the default locale, read again on every start; suggestions whose country
     * code matches it leave out the country name.
     */
    private String userCountry;
    private int currentMode = VIEW_MODE;
    /**
     * Set by the first non-empty query and cleared only by the cancel button; while it is set,
     * clearing the text does not bring back the saved locations list.
     */
    private boolean searchInProgress;

    /**
     * Search suggestions data listener
     */
    private final DataHolder.DataListener<Search> searchDataListener = new DataHolder.DefaultDataListener<Search>() {
        // Null deliveries are ignored, so the suggestions already shown stay on screen.
        @Override
        public void onDataChanged(DataHolder<Search> dataHolder, @Nullable Search searchData) {
            LogUtils.d(tag, "onDataChanged :: data = " + searchData);

            if (searchData != null) {
                onSuggestionsLoaded(searchData);
            }
        }
    };

    private final LoadableDataHolder.DataLoadingListener searchLoadingListener = new LoadableDataHolder.DefaultDataLoadingListener(){
        @Override
        public void onDataLoadingStarted() {
            LogUtils.d(tag, "onDataLoadingStarted :: ");
        }

        @Override
        public void onDataLoadingFailed() {
            LogUtils.d(tag, "onDataLoadingFailed :: ");

            // Failures only reach the view when the device is offline; otherwise they are just
            // logged.
            onSuggestionsLoadingFailed();
        }
    };

    /**
     * The listeners are final fields, so onStop removes the same instances that are added here.
     */
    @Override
    public void onStart() {
        super.onStart();
        locationScreenEventBus.register(this);
        appDataManagerProvider.getSearchDataManager()
                .addDataListener(searchDataListener);
        appDataManagerProvider.getSearchDataManager()
                .addDataLoadingListener(searchLoadingListener);

        // Read on each start so a locale change made while the screen was stopped affects the next
        // suggestions built.
        setupCurrentCountry();
    }

    private void setupCurrentCountry() {
        userCountry = Locale.getDefault().getCountry();
    }

    @Override
    public void onStop() {
        super.onStop();
        locationScreenEventBus.unregister(this);
        appDataManagerProvider.getSearchDataManager()
                .removeDataListener(searchDataListener);
        appDataManagerProvider.getSearchDataManager()
                .removeDataLoadingListener(searchLoadingListener);
    }

    /**
     * In edit mode the close button only leaves edit mode; in view mode the screen closes with
     * result code 0 and no result type.
     */
    @Override
    public void onCloseClicked() {
        if (currentMode == EDIT_MODE) {
            onToggleModeButtonClick();
        } else {
            getView().hideScreen(0, LocationScreenView.RESULT_TYPE_NONE);
        }
    }

    /**
     * The posted event carries the mode being left, not the one entered: switching from edit to
     * view posts EDIT_MODE.
     */
    @Override
    public void onToggleModeButtonClick() {
        if (currentMode == EDIT_MODE) {
            currentMode = VIEW_MODE;
            getView().enableViewMode();
            locationScreenEventBus.post(new OnToggleModeClickedEvent(EDIT_MODE));
        } else {
            currentMode = EDIT_MODE;
            getView().enableEditMode();
            locationScreenEventBus.post(new OnToggleModeClickedEvent(VIEW_MODE));
        }
    }

    @Override
    public void onQueryTextChange(String newText) {
        LogUtils.d(tag, "onQueryTextChange :: newText = " + newText);

        // A non-empty query starts a search session, and later texts keep it open until
        // onCancelSearchButtonClick.
        if (!TextUtils.isEmpty(newText) && !searchInProgress) {
            searchInProgress = true;
        }

        // Trace: typing sets the flag and sends the query; clearing the text afterwards does
        // nothing because the flag is still set; after cancel clears it, empty text shows the
        // saved locations.
        if (!TextUtils.isEmpty(newText) && searchInProgress) {
            appDataManagerProvider.getSearchDataManager().updateQuery(newText);
        } else if (TextUtils.isEmpty(newText) && !searchInProgress) {
            LogUtils.d(tag, "retrieveRecentLocations ");
            getView().displaySavedLocations();
        }
    }

    @Override
    public void onCancelSearchButtonClick() {
        searchInProgress = false;
    }

    private void onSuggestionsLoaded(@Nonnull Search searchData) {
        Preconditions.checkNotNull(searchData, "search cannot be null");
        Location searchedLocations = Preconditions.checkNotNull(searchData.getLocation(),
                "location = cannot be null");
        // The row count comes from the display names; every other list in Location is read at the
        // same index.
        int totalItems = searchedLocations.getDisplayName()
                .size();

        List<SearchSuggestions> items = new ArrayList<>(totalItems);

        // Getting search results ...
        SearchSuggestions searchSuggestions;
        // Rows without a name are dropped, so view positions can be lower than indexes into
        // searchedLocations; SuggestionSelectedListenerImpl maps them back.
        for (int i = 0; i < totalItems; i++) {
            searchSuggestions = parseSearchLocations(searchedLocations, i);

            if ((searchSuggestions != null) && !TextUtils.isEmpty(searchSuggestions.getLocationName())) {
                items.add(searchSuggestions);
            }
        }

        // Each result set gets its own listener holding its Location, so a pick is resolved
        // against the lists it was built from.
        getView().onSuggestionsRetrieved(items,
                new SuggestionSelectedListenerImpl(searchedLocations));
    }

    /**
     * Builds the two text lines for entry i: the first is the display name, with the postal code
     * added when names repeat; the second is the admin district, followed by the country name when
     * the entry's country code differs from the user's.
     */
    private SearchSuggestions parseSearchLocations(Location searchedLocations, int i) {
        //Search results without displayName i.e. city names shouldn't be shown
        if (TextUtils.isEmpty(searchedLocations.getDisplayName()
                .get(i))) {
            return null;
        }

        String city = null;
        String state = null;
        String countryCode = null;

        if (searchedLocations.getDisplayName() != null) {
            city = searchedLocations.getDisplayName()
                    .get(i);
        }
        if (searchedLocations.getAdminDistrict() != null) {
            state = searchedLocations.getAdminDistrict()
                    .get(i);
        }
        if (searchedLocations.getCountryCode() != null) {
            countryCode = searchedLocations.getCountryCode()
                    .get(i);
        }

        StringBuilder cityName = new StringBuilder();
        StringBuilder stateName = new StringBuilder();

        if (city != null) {
            cityName.append(city);
        }

        // Both counts run over the whole lists, not over matching rows. Example: display names
        // [Springfield, Springfield], districts [Illinois, Illinois], postal codes [62701, 62702]
        // give row 0 the first line "Springfield, 62701".
        if (!TextUtils.isEmpty(city) &&
                !TextUtils.isEmpty(state) &&
                Collections.frequency(searchedLocations.getDisplayName(), city) > 1 &&
                Collections.frequency(searchedLocations.getAdminDistrict(), state) > 1 ) {

            String postalCode = null;
            //display postal codes to differentiate cities having same names
            if (searchedLocations.getPostalCode() != null) {
                postalCode = searchedLocations.getPostalCode()
                        .get(i);
            }
            // A postal code equal to the city name would only repeat it, so it is left out.
            if (!TextUtils.isEmpty(postalCode)
                    && !postalCode.equalsIgnoreCase(city)) {
                cityName.append(", ")
                        .append(postalCode);
            }
        }

        if (!TextUtils.isEmpty(state)) {
            stateName.append(state);
        }
        // Example: userCountry "US", countryCode "CA", district "Ontario", country "Canada" give
        // the second line "Ontario, Canada"; with countryCode "US" it stays "Ontario". If the
        // locale has no country, every entry gets its country name.
        if (!TextUtils.isEmpty(countryCode)
                && (TextUtils.isEmpty(userCountry)
                || !countryCode.equalsIgnoreCase(userCountry))
                && !TextUtils.isEmpty(searchedLocations.getCountry()
                .get(i))) {
            // The separator is written only after a district, so a missing district leaves just
            // the country.
            stateName.append(stateName.length() > 0 ? ", " : "")
                    .append(searchedLocations.getCountry()
                            .get(i));
        }

        return new SearchSuggestions(cityName.toString(), stateName.toString());
    }

    private void onSuggestionsLoadingFailed() {
        if (!DeviceUtils.isNetworkConnected(getContext())) {
            getView().showNoInternetConnection();
        }
    }

    /**
     * Posted on the screen bus by the saved locations presenter when a tapped item matches a
     * stored location; events without a location are dropped.
     */
    @Subscribe
    public void onSavedLocationSelected(OnSavedLocationSelectedEvent event) {
        LocationInfo selectedLocationInfo = event.getLocationInfo();
        if (selectedLocationInfo != null) {
            onSavedLocationSelected(selectedLocationInfo);
        }
    }

    /**
     * Empty by default; subclasses override these hooks to act on a picked location.
     */
    protected void onSavedLocationSelected(LocationInfo locationInfo) {
    }

    protected void onSuggestedLocationSelected(LocationInfo locationInfo) {
    }

    protected abstract LocationInfoSwitcher getLocationInfoSwitcher();

    /**
     * Return mode passes the location back in the screen result; switch mode makes it the current
     * location through the switcher and closes with the type alone.
     */
    void setupCurrentLocationAndClose(LocationInfo locationInfo, int type) {
        if ((returnLocationMode) == LocationScreenView.RETURN_LOCATION_MODE) {
            getView().hideScreen(Activity.RESULT_OK, type, locationInfo);
        } else if ((returnLocationMode) == LocationScreenView.SWITCH_LOCATION_MODE) {
            getLocationInfoSwitcher().setCurrentLocationInfo(locationInfo);
            getView().hideScreen(Activity.RESULT_OK, type);
        }
    }

    /**
     * Same split as setupCurrentLocationAndClose, but the returned result carries no location and
     * switch mode turns on the GPS location instead.
     */
    void setupGpsLocationAndClose() {
        if ((returnLocationMode) == LocationScreenView.RETURN_LOCATION_MODE) {
            getView().hideScreen(Activity.RESULT_OK, LocationScreenView.RESULT_TYPE_GPS_LOCATION, null);
        } else if ((returnLocationMode) == LocationScreenView.SWITCH_LOCATION_MODE) {
            getLocationInfoSwitcher().setCurrentGpsLocationInfo(true);
            getView().hideScreen(Activity.RESULT_OK, LocationScreenView.RESULT_TYPE_GPS_LOCATION);
        }
    }

    boolean isSearchInProgress() {
        return searchInProgress;
    }

    /**
     * Applies currentMode to the view without changing it and posts no event, unlike
     * onToggleModeButtonClick.
     */
    void initDisplayMode() {
        if (currentMode == EDIT_MODE) {
            getView().enableEditMode();
        } else {
            getView().enableViewMode();
        }
    }

    /**
     * Maps a position among the displayed suggestions back to an entry of the Location lists it
     * was created with.
     */
    private class SuggestionSelectedListenerImpl implements SuggestionSelectedListener {

        private Location searchedLocations;

        SuggestionSelectedListenerImpl(@Nonnull Location searchedLocationsList) {
            this.searchedLocations = Preconditions.checkNotNull(searchedLocationsList,
                    "searchedLocations, cannot be null");
        }

        @Override
        public void onSuggestionSelected(int position) {

            LogUtils.d(tag, "LocationSelectedListenerImpl.onLocationSelected :: position = " + position);
            // Any exception while building the location is logged and the pick is dropped, so the
            // hook is not called.
            try {
                // From here on position is an index into searchedLocations, not into the shown
                // rows.
                position = toLocationIndex(position);
                // The state name comes from the admin district code, while the suggestion row
                // showed the full district name.
                LocationInfo.Builder locationInfoBuilder = new LocationInfo.Builder()
                        .latitude(searchedLocations.getLatitude()
                                .get(position))
                        .longitude(searchedLocations.getLongitude()
                                .get(position))
                        .country(searchedLocations.getCountry()
                                .get(position))
                        .countryCode(searchedLocations.getCountryCode()
                                .get(position))
                        .stateName(searchedLocations.getAdminDistrictCode()
                                .get(position))
                        .zipCode(searchedLocations.getPostalCode()
                                .get(position))
                        .city(searchedLocations.getCity()
                                .get(position))
                        .name(searchedLocations.getDisplayName()
                                .get(position))
                        .type(LocationInfo.Type.SEARCH)
                        .locationType(LocationInfo.SAVED_LOCATION);

                LocationInfo locationInfo = locationInfoBuilder.build();

                onSuggestedLocationSelected(locationInfo);

            } catch (Exception e) {
                LogUtils.e(tag, " onSuggestionSelected:: location selected is having some issues.", e);
            }
        }

        /**
         * Counts non-empty display names in order; shown grows only for those, because && skips
         * the comparison for empty names. Example: names [A, "", B] and position 1 give index 2. A
         * position past the last shown row returns -1, which by the List contract makes the
         * lookups throw into the catch above.
         */
        private int toLocationIndex(int position) {
            for (int i = 0, shown = 0; i < searchedLocations.getDisplayName().size(); i++) {
                if (!TextUtils.isEmpty(searchedLocations.getDisplayName().get(i)) && shown++ == position) {
                    return i;
                }
            }
            return -1;
        }
    }
}
