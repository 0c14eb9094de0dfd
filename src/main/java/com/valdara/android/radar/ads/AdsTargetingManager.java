/*
 * Assembles the key-value targeting bundle for ad requests from three data managers and the
 * location the app is showing. init must run first: it injects dependencies, subscribes to the app
 * location holder, caches the factual, WeatherFX and turbo managers, and starts refreshing the
 * first two. getTargetingBundle then writes WeatherFX values, generic weather and location values,
 * and factual values only when the privacy manager authorizes sale. The location listener keeps
 * currentLocationInView current between calls.
 */
package com.valdara.android.radar.ads;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.weather.privacy.manager.PrivacyManager;
import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjectors;
import com.valdara.android.radar.app.LocationComponentIdentifiers;
import com.valdara.android.radar.app.location.LocationFeatureProvider;
import com.valdara.android.radar.app.location.LocationInfo;
import com.valdara.android.radar.data.DataHolder;
import com.valdara.android.radar.data.datamanager.AdFactualDataManager;
import com.valdara.android.radar.data.datamanager.AdWeatherFxDataManager;
import com.valdara.android.radar.data.datamanager.AppDataManagerProvider;
import com.valdara.android.radar.data.datamanager.TurboDataManager;
import com.valdara.android.radar.data.turbo.Turbo;
import com.valdara.android.radar.logging.LogUtils;
import com.valdara.android.radar.privacy.PrivacyManagerWrapper;
import com.valdara.android.radar.privacy.PrivacyReceiver;
import com.valdara.android.radar.targeting.FactualTargeting;
import com.valdara.android.radar.targeting.GenericAdTargeting;
import com.valdara.android.radar.utils.GpsUtils;

import javax.annotation.Nullable;
import javax.inject.Inject;

public class AdsTargetingManager  {

   @Inject
   Context context;

   @Inject
   AppDataManagerProvider appDataManagerProvider;

   @Inject
   LocationFeatureProvider locationFeatureProvider;

   /**
    * Last location reported by the app location holder, or null. The listener updates it on
    * registration and on each change.
    */
   private LocationInfo currentLocationInView;
   /**
    * These three are null until init runs, so getTargetingBundle requires init to have been called
    * first.
    */
   private AdFactualDataManager factualDataManager;
   private AdWeatherFxDataManager wfxDataManager;
   private TurboDataManager turboDataManager;

   private static final String TAG = AdsTargetingManager.class.getSimpleName();

   private final DataHolder.DataListener<LocationInfo> currentLocationInfoDataListener = new DataHolder.DefaultDataListener<LocationInfo>()
   {
      @Override public void onRegistered(DataHolder<LocationInfo> dataHolder, @Nullable LocationInfo data)
      {
         currentLocationInView = data;
      }
      @Override public void onDataChanged(DataHolder<LocationInfo> dataHolder, @Nullable LocationInfo data)
      {
         currentLocationInView = data;
      }
   };

   public void init()
   {
      injectSelf();
      locationFeatureProvider.getLocationFeature(LocationComponentIdentifiers.APP).getDataHolder().
            addDataListener(currentLocationInfoDataListener);
      factualDataManager = appDataManagerProvider.getAdFactualDataManager();
      wfxDataManager = appDataManagerProvider.getAdWeatherFxDataManager();
      turboDataManager = appDataManagerProvider.getTurboDataManager();
      LogUtils.d(TAG, "AdsTargetingManager:: " + "adsTargetingObject: " + this);
      // Turbo data is not refreshed here; only factual and WeatherFX data are requested at
      // startup.
      initOnStartup();
   }

   private void injectSelf() {
      ComponentsInjectors.injector(AppComponentsInjector.class).inject(this);
   }

   private void initOnStartup() {
      factualDataManager.refreshData();
      wfxDataManager.refreshData();
   }

   /**
    * Writes into a new bundle in a fixed order, so a key set by a later step replaces the same key
    * from an earlier step. If the privacy manager is unavailable, factual targeting is skipped and
    * the bundle is still returned with WeatherFX and generic values.
    */
   public Bundle getTargetingBundle() {
      Bundle adsInfo = new Bundle();

      updateWfx(adsInfo);
      updateGenericTargeting(adsInfo);

      PrivacyReceiver privacyReceiver = new PrivacyReceiver();
      ComponentsInjectors.injector(AppComponentsInjector.class).inject(privacyReceiver);

      PrivacyManagerWrapper privacyManagerWrapper = privacyReceiver.getPrivacyManager();

      try {
         PrivacyManager privacyManager = privacyManagerWrapper.getPrivacyManager();
         boolean sale = privacyManager.isAuthorized("sale-apps-1");
         if(sale) {
            updateFactual(adsInfo);
         }
      } catch(PrivacyManagerWrapper.NoManagerException e) {
         Log.e(TAG, "Unable to get PrivacyManager to determine ad consent", e);
      }

      return adsInfo;
   }

   /**
    * Adds factual values only when GPS is on, location permission is granted and factual data has
    * loaded. If any of these fails, the method just logs and adds nothing.
    */
   private void updateFactual(Bundle adsInfo) {
      if (GpsUtils.isEnabled(context) && GpsUtils.isGpsPermissionGranted(context) && factualDataManager.getData() != null) {
         FactualTargeting factualTargeting = new FactualTargeting(factualDataManager.getData(), factualDataManager.getLastUpdated());
         factualTargeting.updateBundleValues(adsInfo);
      } else {
         LogUtils.d(TAG, "ADS","No FactualTargeting data available for targeting.");
      }
   }

   /**
    * Needs both loaded data and a WeatherFX targeting object; otherwise the bundle is left
    * unchanged.
    */
   public void updateWfx(Bundle bundle) {
      if (wfxDataManager.getData() != null && wfxDataManager.getWeatherFXTargeting() != null) {
         wfxDataManager.getWeatherFXTargeting().updateBundleValues(bundle);
      } else {
         LogUtils.d(TAG, "ADS","No weatherFxTargeting data available for targeting.");
      }
   }

   /**
    * Location data is added whenever turbo data and the current location both exist. Weather
    * details are added only when the turbo data belongs to that same location, so weather for a
    * different place is not sent. The generic values are written to the bundle in every case, even
    * when nothing was added.
    */
   public void updateGenericTargeting(Bundle bundle) {
      GenericAdTargeting genericAdTargeting = new GenericAdTargeting(context);

      if(turboDataManager.getData() != null && currentLocationInView != null) {
         Turbo turbo = turboDataManager.getData().getTurbo();
         LocationInfo locationInfo = turboDataManager.getData().getLocationInfo();
         if(turbo != null && currentLocationInView.equals(locationInfo)) {
            genericAdTargeting.addWeatherDetails(turboDataManager.getData().getTurbo());
         }
         genericAdTargeting.addLocationData(currentLocationInView);
      } else {
         LogUtils.d(TAG, "ADS","No weather data available for targeting.");
      }

      genericAdTargeting.udpateBundleValues(bundle);
   }

   /**
    * Returns true while any of the three managers has a refresh in progress. It returns false
    * before init, since factualDataManager is still null then.
    */
   public boolean isTargetingUpdated() {
      if (factualDataManager == null) {
         return false;
      }
      // loading state 1 means a refresh is in progress
      return factualDataManager.getLoadingState() == 1 ||
      wfxDataManager.getLoadingState() == 1 ||
      turboDataManager.getLoadingState() == 1;
   }
}
