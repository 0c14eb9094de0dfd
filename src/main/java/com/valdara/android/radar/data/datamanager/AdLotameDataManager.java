/*
 * Keeps a cached Lotame object up to date. doUpdateData checks consent, reads device info off the
 * main thread and builds a fresh per-request injector from the advertising id and the cached tpid,
 * then stores the loaded result with setData on the main thread. beginLoading and stopLoading
 * bracket each request, and lotameSubscription holds the active request so a newer refresh can
 * cancel it.
 */
package com.valdara.android.radar.data.datamanager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.valdara.android.radar.ads.DeviceInfo;
import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjectors;
import com.valdara.android.radar.data.targeting.lotame.DaggerLotameInjector;
import com.valdara.android.radar.data.targeting.lotame.Lotame;
import com.valdara.android.radar.data.targeting.lotame.LotameInjector;
import com.valdara.android.radar.data.targeting.lotame.LotameLoader;
import com.valdara.android.radar.data.targeting.lotame.LotameModule;
import com.valdara.android.radar.logging.LogUtils;
import com.valdara.android.radar.privacy.PrivacyManagerWrapper;
import com.valdara.android.radar.targeting.TargetingUtils;

import javax.inject.Inject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AdLotameDataManager extends AbstractPersistenceDataManager<Lotame> implements RefreshableDataManager{

	private final static String TAG = "AdLotameDataManager";

	/**
	 * Set by onInjectComponents through the app-wide injector, and passed to the device info
	 * lookup, so injection must happen before any refresh.
	 */
	@Inject Context context;
	private Subscription lotameSubscription;

	public AdLotameDataManager(int ttlInSeconds) {
		super(Lotame.class, ttlInSeconds);
	}

	@Override
	protected void onInjectComponents() {
		ComponentsInjectors.injector(AppComponentsInjector.class).inject(this);
	}

	/**
	 * Returns the creation time of the cached entry in milliseconds, or 0 when there is no cache,
	 * so 0 reads as never loaded.
	 */
	public long getLastUpdated() {
		if (getCache() != null) {
			return getCache().getTimeCreatedMillis();
		}
		return 0;
	}

	@Override
	public void refreshData() {
		doUpdateData();
    }

	@Override
    void doUpdateData() {
        // When the 'sale-apps-1' purpose is not authorized, or no privacy manager exists, nothing
        // is requested and the cached data is left as it was.
        PrivacyManagerWrapper privacyManagerWrapper = PrivacyManagerWrapper.getInjectedWrapper();
        try {
            if(!privacyManagerWrapper.getPrivacyManager().isAuthorized("sale-apps-1")) {
                LogUtils.d(tag, "ADS", "doUpdateData:: User does not allow data to be sold");
                return;
            }
        } catch(PrivacyManagerWrapper.NoManagerException e) {
            Log.e(TAG, "Unable to get PrivacyManager to determine ad consent", e);
            return;
        }

        // 1 means a request is already loading
        if (getLoadingState() == 1) {
			LogUtils.d(tag, "AdLotameDataManager request in progress...");
			return;
		}

		// Unsubscribes an older request that is still live, so only one result can reach setData.
		cancelPendingRequest();

        beginLoading();

        lotameSubscription = TargetingUtils.getDeviceInfoObservable(context)
			.subscribeOn(Schedulers.io())
			.flatMap((DeviceInfo deviceInfo) -> {
				// A loader is only built when an advertising id is present. Each call builds a new
				// component, so the module carries the current id together with the cached tpid,
				// or the fallback string when no tpid is cached.
				if (deviceInfo != null && !TextUtils.isEmpty(deviceInfo.getAndroidAdsId())) {
					LotameInjector lotameInjector = DaggerLotameInjector.builder()
							.appComponentsInjector(ComponentsInjectors.injector(AppComponentsInjector.class))
							.lotameModule(new LotameModule(deviceInfo.getAndroidAdsId(), getTpid()))
							.build();

					return new LotameLoader(lotameInjector).observable();
				}
				return null;
			})
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new Subscriber<Lotame>() {
				@Override
				public void onCompleted() {
					LogUtils.d(tag, "onCompleted:: Completed lotame request");
				}

				@Override
				public void onError(Throwable throwable) {
					LogUtils.e(tag, "onError:: ", throwable);
					// stopLoading runs on failure as well as on success, so a later refresh is not
					// turned away as already in progress.
					stopLoading();
					notifyListenersLoadingFailed();
				}

				@Override
				public void onNext(Lotame lotame) {
					LogUtils.d(tag, "onNext:: lotame: " + lotame);

					stopLoading();
					setData(lotame);
				}
			});
    }

	/**
	 * Walks cache, data, profile and tpid with a null check at each step; any missing link yields
	 * the fixed fallback string.
	 */
	private String getTpid(){
		Lotame lotame;
		if(getCache() != null){
			lotame = getCache().getData();
			if(lotame != null && lotame.getProfile() != null && lotame.getProfile().getTpid() != null)
				return lotame.getProfile().getTpid();
		}
		return "nl";
	}

	private void cancelPendingRequest() {
		if (lotameSubscription != null && !lotameSubscription.isUnsubscribed()) {
			lotameSubscription.unsubscribe();
		}
	}
}
