/*
 * Reports a purchase outcome: the Purchase on success, otherwise a response code and exception.
 */
package com.valdara.android.radar.billing

import com.android.billingclient.api.Purchase

interface EntitlementPurchasedListener {
    fun onSuccess(purchase: Purchase)
    fun onError(response: Int, e: Exception)
}
