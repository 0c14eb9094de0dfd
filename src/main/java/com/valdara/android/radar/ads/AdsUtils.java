/*
 * Resolves the ad unit string for a slot from remote ad configuration and the device locale. It
 * also copies the slot's fixed key-value parameters into the caller's bundle.
 */
package com.valdara.android.radar.ads;

import android.os.Bundle;
import android.text.TextUtils;

import com.valdara.android.radar.data.adconfiguration.AdConfig;
import com.valdara.android.radar.data.adconfiguration.AdSlot;
import com.valdara.android.radar.data.adconfiguration.AdUnitPrefix;
import com.valdara.android.radar.data.adconfiguration.Parameter;
import com.valdara.android.radar.logging.LogUtils;

import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AdsUtils {

   private static final String WILDCARD = "*";

   /**
    * Returns the locale-matched prefix plus the slot's suffix. It returns the prefix alone when no
    * slot name is given or no slot with a non-empty suffix matches, and null when no prefix
    * matches or the configuration is missing.
    */
   public static String parseAdUnitSuffix (AdConfig adConfig, String adSlotName, Bundle bundle) {
      String adUnit = null;
      Locale locale = Locale.getDefault();
      String countryCode = locale.getCountry();
      String languageCode = locale.getLanguage();

      if (adConfig == null || adConfig.getAdUnitPrefixes() == null) {
         return null;
      }

      try {
         for (AdUnitPrefix adUnitPrefix : adConfig.getAdUnitPrefixes()) {
            String region = adUnitPrefix.getRegion();
            String language = adUnitPrefix.getLanguage();
            String prefix = adUnitPrefix.getAdUnitPrefix();
            // Entries with an empty region, language or prefix are skipped. An exact match on both
            // wins at once. A wildcard paired with a match replaces any earlier choice, but a
            // '*'/'*' entry only fills an empty choice. For example, with locale US/en, the
            // entries '*'/'*'→A then US/'*'→B give B, and the reverse order also gives B.
            if (!TextUtils.isEmpty(region) && !TextUtils.isEmpty(language) && !TextUtils.isEmpty(prefix)) {
               boolean matchRegion = region.equalsIgnoreCase(countryCode);
               boolean matchLanguage = language.equalsIgnoreCase(languageCode);
               boolean wildcardRegion = WILDCARD.equals(region);
               boolean wildcardLanguage = WILDCARD.equals(language);
               if (matchRegion && matchLanguage) {
                  adUnit = prefix;
                  break;
               } else if ((wildcardRegion && matchLanguage) || (wildcardLanguage && matchRegion) || (wildcardRegion && wildcardLanguage )) {
                  //wildcardLanguage,wildcardRegion
                  if (adUnit == null || !(wildcardRegion && wildcardLanguage)) {
                     adUnit = prefix;
                  }
               }
            }
         }
      } catch (Exception ex) {
         LogUtils.e("ContentValues", " parseAdUnitSuffix:: " +
               "Exception while configuring language information", ex);
      }

      if (adUnit == null || adSlotName == null) {
         return adUnit;
      }

      try {
         // The first slot with this name and a non-empty suffix is used. Static parameters go in
         // first, so a parameter of the same name overwrites them. A null slot list lands in the
         // catch, and the prefix is returned alone.
         for (AdSlot adSlot : adConfig.getAdSlots()) {
            if (adSlot.getSlotName().equals(adSlotName)) {
               String adUnitSuffix = adSlot.getAdUnitSuffix();
               if (!TextUtils.isEmpty(adUnitSuffix)) {
                  adUnit += adUnitSuffix;

                  Map<String, String> staticParams = adSlot.getStaticParms();
                  if (staticParams != null) {
                     for (Map.Entry<String, String> entry : staticParams.entrySet()) {
                        bundle.putString(entry.getKey(), entry.getValue());
                     }
                  }
                  List<Parameter> params = adSlot.getParameters();
                  if (params != null) {
                     for (Parameter parameter : params) {
                        bundle.putString(parameter.getName(), parameter.getValue());
                     }
                  }
                  break;
               }
            }
         }
      } catch (Exception ex) {
         LogUtils.e("ContentValues", " parseAdUnitSuffix:: " +
               "Exception while configuring Ad slot for issues", ex);
      }

      return adUnit;
   }
}
