/*
 * Tracks whether an ad-free subscription is active by caching its expiry time and a just-purchased
 * flag in SharedPreferences. When the Checkout inventory loads, onLoaded prefers the annual SKU
 * over the monthly one. If saveJustPurchasedKey was called beforehand, it computes an expiry from
 * the SKU's ISO 8601 period counted from now, stores it and clears the flag. If neither SKU is
 * purchased, the stored expiry is removed. isSubscriptionPurchased reads both values, and
 * userIsPremium exposes it through a shared instance bound to the app object.
 */
package com.valdara.android.radar.ui

import android.content.Context
import com.valdara.android.radar.app.RadarApp
import org.solovyev.android.checkout.Inventory
import org.solovyev.android.checkout.ProductTypes
import org.solovyev.android.checkout.Sku
import java.util.Calendar
import java.util.Date

class InAppPurchaseManager constructor(val context: Context?) : Inventory.Callback {

    companion object {
        private const val PREFS_KEY = "InAppPurchaseManager.PREFS"
        private const val JUST_MADE_PURCHASE_IN_GOOGLE_PLAY = "InAppPurchaseManager.JUST_MADE_PURCHASE_IN_GOOGLE_PLAY"
        private const val PURCHASED_EXPIRE_LONG = "InAppPurchaseManager.SUBSCRIPTION_PURCHASED_EXPIRATION"

        /**
         * Built on the first userIsPremium call, so RadarApp.get() must be usable by then.
         */
        private val appInstance: InAppPurchaseManager by lazy {
            InAppPurchaseManager(RadarApp.get())
        }

        @JvmStatic
        fun userIsPremium(): Boolean {
            return appInstance.isSubscriptionPurchased()
        }
    }

    fun isSubscriptionPurchased(): Boolean {
        val expireDate = getExpireDate()
        // A missing expiry reads as time 0, which is in the past, so without a saved expiry only
        // the just-purchased flag can make this true.
        return (expireDate != null && (expireDate.time > System.currentTimeMillis() || isJustPurchasedInStore()))
    }

    private fun isJustPurchasedInStore(): Boolean {
        context?.let {
            val prefs = context.getSharedPreferences(PREFS_KEY, 0)
            prefs?.let {
                return prefs.getBoolean(JUST_MADE_PURCHASE_IN_GOOGLE_PLAY, false)
            }
        }

        return false
    }

    fun saveJustPurchasedKey() {
        context?.let {
            val prefs = context.getSharedPreferences(PREFS_KEY, 0)
            prefs?.let {
                val editor = prefs.edit()
                editor.putBoolean(JUST_MADE_PURCHASE_IN_GOOGLE_PLAY, true)
                editor.apply()
            }
        }
    }

    private fun resetJustPurchasedKey() {
        context?.let {
            val prefs = context.getSharedPreferences(PREFS_KEY, 0)
            prefs?.let {
                val editor = prefs.edit()
                editor.putBoolean(JUST_MADE_PURCHASE_IN_GOOGLE_PLAY, false)
                editor.apply()
            }
        }
    }

    private fun saveExpireDate(expire: Date) {
        context?.let {
            val prefs = context.getSharedPreferences(PREFS_KEY, 0)
            prefs?.let {
                val editor = prefs.edit()
                editor.putLong(PURCHASED_EXPIRE_LONG, expire.time)
                editor.apply()
            }
        }


    }

    private fun getExpireDate(): Date? {
        context?.let {
            val prefs = context.getSharedPreferences(PREFS_KEY, 0)
            prefs?.let {
                // An absent key yields 0 rather than null, so this returns null only when context
                // is null.
                val long = prefs.getLong(PURCHASED_EXPIRE_LONG, 0)
                return Date(long)
            }
        }

        return null
    }

    private fun resetExpireDate() {
        context?.let {
            val prefs = context.getSharedPreferences(PREFS_KEY, 0)
            prefs?.let {
                val editor = prefs.edit()
                editor.remove(PURCHASED_EXPIRE_LONG)
                editor.apply()
            }
        }
    }

    override fun onLoaded(products: Inventory.Products) {
        val product = products.get(ProductTypes.SUBSCRIPTION)
        val monthAd = product.getSku("radar.adfree")
        val annualAd = product.getSku("radar.adfree.annual")

        // The annual SKU is checked first, so when both are purchased its period is the one used.
        if (annualAd != null && product.isPurchased(annualAd)) {
            loadSubscription(annualAd)
        } else if (monthAd != null && product.isPurchased(monthAd)) {
            loadSubscription(monthAd)
        } else {
            // Once the key is removed, getExpireDate reads 0 again, so the user counts as
            // non-premium unless the just-purchased flag is still set.
            resetExpireDate()
        }

    }

    private fun loadSubscription(sku: Sku) {

        // The expiry is written only right after a purchase. Later loads keep the stored value, so
        // it counts from the purchase rather than from each inventory load.
        if(isJustPurchasedInStore())
        {
            val period: String = sku.subscriptionPeriod
            saveExpireDateFromISO8601(period)
            resetJustPurchasedKey()
        }

    }

    private fun saveExpireDateFromISO8601(period: String) {
        // Any other period string saves nothing, yet loadSubscription still clears the flag
        // afterwards.
        when (period) {
            "P1M" -> {
                //1 month
                saveExpireDateFromMonthCount(1)
            }
            "P3M" -> {
                //3 months
                saveExpireDateFromMonthCount(3)
            }
            "P6M" -> {
                //6 months
                saveExpireDateFromMonthCount(6)
            }
            "P1Y" -> {
                //1 year
                saveExpireDateFromMonthCount(12)
            }
        }
    }

    private fun saveExpireDateFromMonthCount(monthCount: Int) {
        val calendar = Calendar.getInstance()
        // Calendar.add clamps the day of month, so the 31st plus one month in a 30-day month lands
        // on the 30th.
        calendar.add(Calendar.MONTH, monthCount)
        saveExpireDate(calendar.time)
    }
}
