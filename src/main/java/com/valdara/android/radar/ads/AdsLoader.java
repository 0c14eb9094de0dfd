/*
 * Builds and sends one ad request for a single AdView. loadAd takes a fresh targeting bundle from
 * the injected AdsTargetingManager and merges the caller's extra parameters into it. triggerAdLoad
 * then sets consent flags read from the privacy manager and hands the bundle to the AdMob adapter
 * as network extras before loading.
 */
package com.valdara.android.radar.ads;

import android.os.Bundle;
import android.util.Log;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.weather.privacy.config.PrivacyRegime;
import com.weather.privacy.manager.PrivacyManager;
import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjectors;
import com.valdara.android.radar.logging.LogUtils;
import com.valdara.android.radar.privacy.PrivacyManagerWrapper;
import com.valdara.android.radar.privacy.PrivacyReceiver;

import javax.inject.Inject;

public class AdsLoader
{
   private final Bundle additionalParameters;
   private final AdView adView;
   private static final String TAG = AdsLoader.class.getSimpleName();

   @Inject
   AdsTargetingManager adsTargetingManager;

   /**
    * Field injection runs inside the constructor, so adsTargetingManager is already set before any
    * caller can reach loadAd.
    */
   public AdsLoader(AdView adView, Bundle additionalParameters)
   {
      this.adView = adView;
      this.additionalParameters = additionalParameters;
      ComponentsInjectors.injector(AppComponentsInjector.class).inject(this);
   }

   public void loadAd()
   {
      LogUtils.d(TAG, "AdsLoader:: " + "adsTargetingObject: " + adsTargetingManager);
      Bundle targetingInfo = adsTargetingManager.getTargetingBundle();
      // putAll lets caller parameters overwrite targeting keys of the same name. The npa, rdp and
      // sod handling that follows in triggerAdLoad then overrides both.
      targetingInfo.putAll(additionalParameters);
      triggerAdLoad(targetingInfo);
   }

   private void triggerAdLoad(Bundle targetingInfo)
   {
      AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

      LogUtils.d(TAG, "ADS","Bundle data: " + targetingInfo);

      PrivacyReceiver privacyReceiver = new PrivacyReceiver();
      ComponentsInjectors.injector(AppComponentsInjector.class).inject(privacyReceiver);

      PrivacyManagerWrapper privacyManagerWrapper = privacyReceiver.getPrivacyManager();

      // If no privacy manager is available, the catch only logs. The npa, rdp and sod keys stay as
      // the earlier bundles left them, and the request is still sent.
      try {
         PrivacyManager privacyManager = privacyManagerWrapper.getPrivacyManager();
         boolean advertising = privacyManager.isAuthorized("advertising-apps-2");

         // Under LGPD, npa is 1 whatever the advertising authorization says. Elsewhere npa is 1
         // only when advertising is not authorized, and is removed otherwise, even if a caller
         // supplied it.
         if(privacyManager.isUnderRegime(PrivacyRegime.LGPD)) {
            targetingInfo.putString("npa", "1");
         } else if(!advertising) {
            targetingInfo.putString("npa", "1");
         } else {
            targetingInfo.remove("npa");
         }

         boolean sale = privacyManager.isAuthorized("sale-apps-1");

         if(!sale) {
            targetingInfo.putString("rdp", "1");
            targetingInfo.putString("sod", "no");
         } else {
            targetingInfo.remove("rdp");
            targetingInfo.putString("sod", "yes");
         }
      } catch(PrivacyManagerWrapper.NoManagerException e) {
         Log.e(TAG, "Unable to get PrivacyManager to determine ad consent", e);
      }

      adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, targetingInfo);

      //Create ad request.
      AdRequest adRequest = adRequestBuilder.build();

      //Load ad.
      adView.loadAd(adRequest);
   }
}
