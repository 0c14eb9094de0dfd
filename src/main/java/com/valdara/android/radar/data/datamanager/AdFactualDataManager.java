/*
 * Keeps a cached Factual result for ad targeting up to date, fetched from the device's GPS
 * position. Listeners on the GPS location holder track whether a fix is still loading and store
 * the latest fix. Each new non-null fix calls doUpdateData, and so does refreshData. doUpdateData
 * checks consent, a running load, a pending fix and GPS availability. It then fetches device info,
 * builds a Factual loader from the ad id, device id and coordinates, and passes the result to
 * setData on the main thread.
 */
package com.valdara.android.radar.data.datamanager;

import android.content.Context;
import android.util.Log;

import com.valdara.android.radar.ads.DeviceInfo;
import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjectors;
import com.valdara.android.radar.app.location.GpsManager;
import com.valdara.android.radar.app.location.LocationInfo;
import com.valdara.android.radar.data.DataHolder;
import com.valdara.android.radar.data.LoadableDataHolder;
import com.valdara.android.radar.data.targeting.factual.DaggerFactualInjector;
import com.valdara.android.radar.data.targeting.factual.Factual;
import com.valdara.android.radar.data.targeting.factual.FactualInjector;
import com.valdara.android.radar.data.targeting.factual.FactualLoader;
import com.valdara.android.radar.data.targeting.factual.FactualModule;
import com.valdara.android.radar.logging.LogUtils;
import com.valdara.android.radar.privacy.PrivacyManagerWrapper;
import com.valdara.android.radar.targeting.TargetingUtils;
import com.valdara.android.radar.utils.GpsUtils;

import javax.annotation.Nullable;
import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AdFactualDataManager extends AbstractPersistenceDataManager<Factual> implements RefreshableDataManager
{
	private static final String TAG = "AdFactualDataManager";

	@Inject
	Context context;

	@Inject
	GpsManager gpsManager;

	/**
	 * Handle to the running request. It is replaced on each load, and cancelPendingRequest
	 * unsubscribes it before a new one starts.
	 */
	private Subscription factualSubscription;

	/**
	 * Last non-null fix seen. It is null until the GPS holder reports one and is never set back to
	 * null here.
	 */
	private LocationInfo gpsLocation;

	/**
	 * True from the start of a GPS load until a new fix or a failure arrives; while it is true,
	 * doUpdateData does nothing.
	 */
	private boolean isGpsPending;

	public AdFactualDataManager(int cacheExpirationDuration)
	{
		super(Factual.class, cacheExpirationDuration);
		// The listener fields are declared further down, but Java runs instance field initializers
		// right after super(...) returns, so they are non-null here. gpsManager must already be
		// injected by this point, or this line throws.
		gpsManager.getGpsLocationHolder().addDataLoadingListener(gpsLocationLoadingListener);
		gpsManager.getGpsLocationHolder().addDataListener(gpsLocationListener);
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
		public void onRegistered(final DataHolder<LocationInfo> holder, final @Nullable LocationInfo data)
		{
			// The holder's current value only seeds gpsLocation on registration and does not
			// trigger a load.
			if(data != null)
			{
				gpsLocation = data;
			}
		}

		@Override
		public void onDataChanged(DataHolder<LocationInfo> holder, final @Nullable LocationInfo newGpsLocation)
		{
			// A null update is ignored, so the previous fix stays in use and the pending flag
			// keeps its value.
			if(newGpsLocation != null)
			{
				gpsLocation = newGpsLocation;
				updateGpsStatus(false);
				doUpdateData();
			}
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
		PrivacyManagerWrapper privacyManagerWrapper = PrivacyManagerWrapper.getInjectedWrapper();
		try
		{
			// Consent gate: nothing is fetched unless the privacy manager authorizes
			// "sale-apps-1". A missing manager is logged and treated as not allowed.
			boolean allowed = privacyManagerWrapper.getPrivacyManager().isAuthorized("sale-apps-1");
			if (!allowed)
			{
				LogUtils.d(tag, "doUpdateData:: User does not allow data to be sold");
				return;
			}
		}
		catch (PrivacyManagerWrapper.NoManagerException e)
		{
			Log.e(TAG, "Unable to get PrivacyManager to determine ad consent", e);
			return;
		}
		// A call made while a load is running returns instead of restarting that load.
		if(getLoadingState() == 1)
		{
			LogUtils.d(tag,"doUpdateData:: AdFactualDataManager request in progress...");
			return;
		}
		if (isGpsPending)
		{
			LogUtils.d(tag, "doUpdateData:: GPS is pending.");
			return;
		}
		// Needs a stored fix, GPS switched on and location permission granted. Otherwise it
		// returns without touching the loading state or the listeners.
		if (gpsLocation == null || !GpsUtils.isEnabled(context) || !GpsUtils.isGpsPermissionGranted(context))
		{
			LogUtils.d(tag, "doUpdateData:: error while getting GPS information.");
			return;
		}
		// The previous subscription is dropped before beginLoading, so only one response can reach
		// setData.
		cancelPendingRequest();
		beginLoading();
		factualSubscription = TargetingUtils.getDeviceInfoObservable(context)
		          .subscribeOn(Schedulers.io())
		          .flatMap(new Func1<DeviceInfo, Observable<Factual>>()
		          {
			          @Override
			          public Observable<Factual> call(final DeviceInfo deviceInfo)
			          {
				          // gpsLocation is read here, when device info arrives, rather than
				          // captured when the request started. A fix received in between is
				          // therefore the one sent.
				          if (gpsLocation != null)
				          {
					          FactualModule module = new FactualModule.Builder()
					                  .androidAdId(deviceInfo.getAndroidAdsId())
					                  .deviceId(deviceInfo.getAndroidId())
					                  .lat(gpsLocation.getLatitude())
					                  .lng(gpsLocation.getLongitude())
					                  .build();

					          FactualInjector injector = DaggerFactualInjector.builder()
					                        .appComponentsInjector(ComponentsInjectors.injector(AppComponentsInjector.class))
					                        .factualModule(module)
					                        .build();

					          return new FactualLoader(injector).observable();
				          }
				          return null;
			          }
		          })
		          .observeOn(AndroidSchedulers.mainThread())
		          .subscribe(new Subscriber<Factual>()
		          {
			          @Override
			          public void onCompleted()
			          {
				          LogUtils.d(tag, "onCompleted:: Completed factual request");
			          }

			          @Override
			          public void onError(Throwable e)
			          {
				          // A failure ends the loading state and tells listeners, and the cached
				          // data keeps its previous value.
				          LogUtils.e(tag, "onError:: ", e);
				          stopLoading();
				          notifyListenersLoadingFailed();
			          }

			          @Override
			          public void onNext(Factual factual)
			          {
				          LogUtils.d(tag, "onNext:: Factual: " + factual);
						  // Loading ends on every emitted item, but only a non-null result
						  // replaces the cache.
						  stopLoading();
						  if (factual != null)
						  {
							  setData(factual);
						  }
			          }
		          });
	}

	private void cancelPendingRequest()
	{
		if (factualSubscription != null && !factualSubscription.isUnsubscribed())
		{
			factualSubscription.unsubscribe();
		}
	}

	/**
	 * Returns the cache entry's creation time in milliseconds, or 0 when nothing is cached.
	 */
	public long getLastUpdated()
	{
		if(getCache() != null)
		{
			return getCache().getTimeCreatedMillis();
		}
		return  0;
	}

	@Override
	public void refreshData()
	{
		doUpdateData();
	}
}
