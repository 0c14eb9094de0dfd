/*
 * Keeps a cached Wfx result for ad targeting, requested with zip codes built from the user's
 * locations. Listeners record the location in view, the saved locations and the latest GPS fix. A
 * GPS update, or a change of the location in view to a supported country, calls doUpdateData. That
 * method sets the physical zip from GPS, or the literal "IP" when there is no usable fix, and
 * rebuilds the comma-separated contextual zip list. If both yield nothing it skips the request;
 * otherwise a WeatherFxLoader result is stored with setData, and getWeatherFXTargeting combines
 * that cache with the current locations.
 */
package com.valdara.android.radar.data.datamanager;

import android.content.Context;
import android.text.TextUtils;

import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjectors;
import com.valdara.android.radar.app.LocationComponentIdentifiers;
import com.valdara.android.radar.app.location.GpsManager;
import com.valdara.android.radar.app.location.LocationFeature;
import com.valdara.android.radar.app.location.LocationFeatureProvider;
import com.valdara.android.radar.app.location.LocationInfo;
import com.valdara.android.radar.app.location.SavedLocationsData;
import com.valdara.android.radar.data.DataHolder;
import com.valdara.android.radar.data.LoadableDataHolder;
import com.valdara.android.radar.data.targeting.wfx.DaggerWeatherFxInjector;
import com.valdara.android.radar.data.targeting.wfx.WeatherFxInjector;
import com.valdara.android.radar.data.targeting.wfx.WeatherFxLoader;
import com.valdara.android.radar.data.targeting.wfx.WeatherFxModule;
import com.valdara.android.radar.data.targeting.wfx.Wfx;
import com.valdara.android.radar.logging.LogUtils;
import com.valdara.android.radar.targeting.TargetingUtils;
import com.valdara.android.radar.targeting.WeatherFXTargeting;
import com.valdara.android.radar.utils.GpsUtils;

import java.util.List;

import javax.annotation.Nullable;
import javax.inject.Inject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AdWeatherFxDataManager extends AbstractPersistenceDataManager<Wfx> implements
		RefreshableDataManager
{
	@Inject
	LocationFeatureProvider locationFeatureProvider;

	@Inject
	Context context;

	@Inject
	GpsManager gpsManager;

	@Inject
	DataHolder<SavedLocationsData> savedLocationsDataHolder;

	/**
	 * Comma-separated zip list sent as the contextual zips. It is cleared and refilled in place on
	 * each update rather than reallocated.
	 */
	private StringBuffer contextualZipCode;

	/**
	 * Zip of the GPS fix, or "IP" when there is no usable fix in a supported country; doUpdateData
	 * compares against that literal.
	 */
	private String physicalZipCode;

	/**
	 * Country-prefixed form built by getFormattedZip; it is null whenever physicalZipCode is "IP".
	 */
	private String physicalZipCodeFormatted;

	private Subscription wfxSubscription;

	private LocationInfo currentLocationInView;

	/**
	 * Saved locations from the last non-null SavedLocationsData; null until one arrives.
	 */
	private List<LocationInfo> savedLocationsList;

	private LocationInfo gpsLocation;

	private LocationFeature currentLocationFeature;

	// Last targeting object built from the cached data and locations
	private WeatherFXTargeting weatherFXTargeting;

	/**
	 * True from the start of a GPS load until the next GPS update or a failure, and it blocks
	 * doUpdateData meanwhile.
	 */
	private boolean isGpsPending;

	public AdWeatherFxDataManager(int cacheExpirationDuration)
	{
		super(Wfx.class, cacheExpirationDuration);
		contextualZipCode = new StringBuffer();
		physicalZipCode = null;
		physicalZipCodeFormatted = null;
		// Reads four injected fields, so injection must already have happened when super(...)
		// returned. The listener fields declared below are set by now, because Java runs field
		// initializers right after the super call.
		currentLocationFeature = locationFeatureProvider.getLocationFeature(LocationComponentIdentifiers.APP);
		currentLocationFeature.getDataHolder().addDataListener(currentLocationInfoDataListener);
		gpsManager.getGpsLocationHolder().addDataLoadingListener(gpsLocationLoadingListener);
		gpsManager.getGpsLocationHolder().addDataListener(gpsLocationListener);
		savedLocationsDataHolder.addDataListener(savedLocationsDataListener);
	}

	private final DataHolder.DataListener<SavedLocationsData> savedLocationsDataListener = new DataHolder
			.DefaultDataListener<SavedLocationsData>()
	{
		@Override
		public void onRegistered(DataHolder<SavedLocationsData> holder, @Nullable SavedLocationsData data)
		{
			if(data != null)
			{
				savedLocationsList = data.getSavedLocations();
			}
		}

		@Override
		public void onDataChanged(DataHolder<SavedLocationsData> holder, @Nullable SavedLocationsData data)
		{
			if(data != null)
			{
				savedLocationsList = data.getSavedLocations();
			}
		}

	};

	/**
	 * DataListener for location in View.
	 */
	private final DataHolder.DataListener<LocationInfo> currentLocationInfoDataListener = new DataHolder
			.DefaultDataListener<LocationInfo>()
	{

		@Override
		public void onRegistered(final DataHolder<LocationInfo> holder, final @Nullable LocationInfo data)
		{
			if(data != null)
			{
				currentLocationInView = data;
			}
		}

		@Override
		public void onDataChanged(final DataHolder<LocationInfo> holder, final @Nullable LocationInfo newCurrentLocation)
		{
			LogUtils.d(tag, "currentLocationInfoDataListener::onDataChanged :: holder = " + holder
			+ ", newCurrentLocation = " + newCurrentLocation);
			// Only a different location id counts as a change, so re-delivering the same location
			// triggers no refresh.
			if(newCurrentLocation != null && isCurrentLocationChanged(newCurrentLocation))
			{
				currentLocationInView = newCurrentLocation;
				// A location in an unsupported country is still recorded as in view, but no
				// request is made.
				if(TargetingUtils.isTargetingCountrySupported(currentLocationInView.getCountryCode()))
						refreshData();
			}
		}
	};

	private boolean isCurrentLocationChanged(final LocationInfo newLocationInfo)
	{
		// True when nothing was in view yet or when the new id differs from the stored one.
		return currentLocationInView == null || currentLocationInView.getId() != newLocationInfo.getId();
	}

	private void updatePhysicalLocation()
	{
		// The GPS zip is used only for supported countries. A fix elsewhere gives the same "IP"
		// result as having no fix at all.
		if(gpsLocation != null && TargetingUtils.isTargetingCountrySupported(gpsLocation.getCountryCode()))
		{
			addContextualZipCode(contextualZipCode, gpsLocation);
			physicalZipCode = gpsLocation.getZipCode();
			physicalZipCodeFormatted = getFormattedZip(gpsLocation.getCountryCode(), gpsLocation.getZipCode());
		}
		else
		{
			physicalZipCode = "IP";
			physicalZipCodeFormatted = null;
		}
	}

	private void updateContextualZipCodes()
	{
		// The list is rebuilt from scratch on every call, so saved locations that were removed
		// drop out.
		if(contextualZipCode.length() > 0)
		{
			contextualZipCode.setLength(0);
		}
		// Gather the zips from saved locations
		boolean currentLocationIsSaved = false;
		if(savedLocationsList != null)
		{
			for(LocationInfo location : savedLocationsList)
			{
				// Uses equals to find whether the location in view is one of the saved ones, which
				// decides whether it is appended again below.
				if(currentLocationInView != null && currentLocationInView.equals(location))
				{
					currentLocationIsSaved = true;
				}
				// add saved location zip if in coverage
				if(TargetingUtils.isTargetingCountrySupported(location.getCountryCode()))
				{
					addContextualZipCode(contextualZipCode, location);
				}
			}
		}

		// Now check if the current location is saved - if it is, we already have its zip - if not,
		// add its zip.
		if(!currentLocationIsSaved)
		{
			addContextualZipCode(contextualZipCode, currentLocationInView);
		}
	}

	private void updateGpsStatus(boolean isGpsPending)
	{
		this.isGpsPending = isGpsPending;
	}

	private final LoadableDataHolder.DataLoadingListener gpsLocationLoadingListener = new LoadableDataHolder
			.DefaultDataLoadingListener()
	{
		@Override
		public void onDataLoadingStarted()
		{
			LogUtils.d(tag, " gpsLocationLoadingListener::onDataLoadingStarted:: gps location started.");
			updateGpsStatus(true);
		}

		@Override
		public void onDataLoadingFailed()
		{
			LogUtils.d(tag, " gpsLocationLoadingListener::onDataLoadingFailed:: gps location failed.");
			updateGpsStatus(false);
		}
	};

	private final DataHolder.DataListener<LocationInfo> gpsLocationListener = new DataHolder
			.DefaultDataListener<LocationInfo>()
	{
		@Override
		public void onRegistered(final DataHolder<LocationInfo> holder, final @Nullable LocationInfo cachedGpsLocation)
		{
			if(cachedGpsLocation != null)
			{
				LogUtils.d(tag, " gpsLocationListener::onRegistered:: gps location registered.");
				gpsLocation = cachedGpsLocation;
			}
		}

		@Override
		public void onDataChanged(DataHolder<LocationInfo> holder, final @Nullable LocationInfo gpsLocationInfo)
		{
			// Every update, even a null one, clears the pending flag and replaces gpsLocation, so
			// a null update removes the stored fix before the reload attempt.
			updateGpsStatus(false);
			LogUtils.d(tag, " gpsLocationListener::onDataChanged:: gps location loaded. gpsLocation: "
			+ gpsLocation);
			if (gpsLocationInfo != null)
			{
				gpsLocation = gpsLocationInfo;
			}
			else
			{
				gpsLocation = null;
			}
			doUpdateData();
		}
	};

	@Override
	protected void onInjectComponents()
	{
		ComponentsInjectors.injector(AppComponentsInjector.class).inject(this);
	}

	@Override
	void doUpdateData()
	{
		// Returns early while a load is running or a fix is still loading. The reload that
		// gpsLocationListener starts once the fix arrives then does the work.
		if(getLoadingState() == 1)
		{
			LogUtils.d(tag,"doUpdateData:: AdWeatherFxDataManager request in progress...");
			return;
		}
		if (isGpsPending)
		{
			LogUtils.d(tag, "doUpdateData:: GPS information is pending.");
			return;
		}
		// Without a fix, GPS switched on and location permission, the physical zip falls back to
		// "IP" and the request relies on contextual zips alone.
		if(gpsLocation != null && GpsUtils.isEnabled(context) && GpsUtils.isGpsPermissionGranted(context))
		{
			updatePhysicalLocation();
		}
		else
		{
			LogUtils.d(tag, "doUpdateData:: No valid GPS information available.");
			physicalZipCode = "IP";
			physicalZipCodeFormatted = null;
		}

		updateContextualZipCodes();

		// With no contextual zips and no real physical zip, the method returns before
		// beginLoading, so listeners see neither a start nor a failure.
		if(contextualZipCode.length() == 0 &&
				(TextUtils.isEmpty(physicalZipCode) || physicalZipCode.equals("IP")))
		{
			LogUtils.w("ContentValues", " doUpdateData:: no contextual and current location information available.");
			return;
		}

		cancelPendingRequest();
		beginLoading();

		// zcs gets the comma-separated list, hzcs the physical zip (possibly "IP") and loc the
		// formatted zip (possibly null).
		WeatherFxModule module = new WeatherFxModule.Builder().zcs(contextualZipCode.toString())
		                                                      .hzcs(physicalZipCode)
		                                                      .loc(physicalZipCodeFormatted)
		                                                      .build();

		WeatherFxInjector injector = DaggerWeatherFxInjector.builder()
		                                                    .appComponentsInjector(ComponentsInjectors.injector
				                                                    (AppComponentsInjector.class))
		                                                    .weatherFxModule(module)
		                                                    .build();

		wfxSubscription = new WeatherFxLoader(injector).observable()
		                                               .subscribeOn(Schedulers.io())
		                                               .observeOn(AndroidSchedulers.mainThread())
		                                               .subscribe(new Subscriber<Wfx>()
		                                               {
			                                               @Override
			                                               public void onCompleted()
			                                               {
				                                               LogUtils.d(tag, "onCompleted:: Completed wfx request");
			                                               }

			                                               @Override
			                                               public void onError(Throwable e)
			                                               {
				                                               LogUtils.e(tag, "onError:: ", e);
				                                               // On failure the cache keeps its previous value and
				                                               // listeners are told that the load failed.
				                                               stopLoading();
				                                               notifyListenersLoadingFailed();
			                                               }

			                                               @Override
			                                               public void onNext(Wfx wfx)
			                                               {
				                                               LogUtils.d(tag, "onNext:: WFX: " + wfx);
				                                               // Loading ends on every emitted item; only a
				                                               // non-null Wfx replaces the cache.
				                                               stopLoading();
				                                               if(wfx != null) {
					                                               setData(wfx);
				                                               }
			                                               }
		                                               });
	}

	private void cancelPendingRequest()
	{
		if (wfxSubscription != null && !wfxSubscription.isUnsubscribed())
		{
			wfxSubscription.unsubscribe();
		}
	}

	/**
	 * Builds a new targeting object on each call from the cached Wfx (null when nothing is
	 * cached), the location in view and the GPS fix, and keeps it in weatherFXTargeting.
	 */
	public WeatherFXTargeting getWeatherFXTargeting()
	{
		Wfx wfx = null;

		if(getCache() != null) {
			wfx = getCache().getData();
		}
		weatherFXTargeting = new WeatherFXTargeting(wfx, currentLocationInView, gpsLocation);
		return weatherFXTargeting;
	}


	/**
	 * Returns null if either argument is empty. Otherwise it maps "uk" to "GB", upper-cases any
	 * other country code and joins the two with "_4_". For example, ("uk", "SW1A") gives
	 * "GB_4_SW1A" and ("us", "10001") gives "US_4_10001".
	 */
	public String getFormattedZip(String countryCode, String zipCode)
	{
		if(TextUtils.isEmpty(countryCode) || TextUtils.isEmpty(zipCode)) {
			return null;
		}
		// The "uk" country code is mapped to "GB".
		String formattedZip = null;
		if(countryCode.equalsIgnoreCase("uk")) {
			countryCode = "GB";
			formattedZip = countryCode + "_4_" + zipCode;
		} else {
			countryCode = countryCode.toUpperCase();
			formattedZip = countryCode + "_4_" + zipCode;
		}
		return formattedZip;
	}

	@Override
	public void refreshData()
	{
		doUpdateData();
	}

	/**
	 * Adds a comma before every zip except the first. Duplicates are not filtered, and a null
	 * location or empty zip is only logged.
	 */
	private void addContextualZipCode(StringBuffer buffer, LocationInfo locationInfo) {
		// Check for null and valid zip
		if(locationInfo != null && !TextUtils.isEmpty(locationInfo.getZipCode())) {
			if(buffer.length() > 0) {
				buffer.append(",");
			}
			buffer.append(locationInfo.getZipCode());
		} else {
			LogUtils.w(tag, "addContextualZipCode: Location info was null or no zip code found : " + locationInfo);
		}
	}
}
