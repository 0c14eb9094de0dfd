/*
 * Callback contract with a single hook for billing-manager readiness notifications.
 */
package com.valdara.android.radar.billing

interface BillingManagerReadyObserver {
    fun onBillingManagerReady()
}
