/*
 * Keeps one Play Billing client, with the subscription purchases, product details and registered
 * managers, in companion state shared by every GoogleBillingManager. Constructing a manager
 * registers it through getBillingClient, and the first construction also builds and connects the
 * client. When setup finishes, purchases and products are refreshed, the clientReady permit is
 * released and the observer is told. Purchase updates refresh purchases, acknowledge
 * unacknowledged ones and pass each acknowledged purchase to the listener of every live manager.
 * Instances answer ownership and product questions from the shared lists and launch purchase
 * flows.
 */
package com.valdara.android.radar.billing

import android.app.Activity
import android.content.Context
import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode.OK
import com.android.billingclient.api.BillingClient.SkuType
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import java.io.File
import java.lang.ref.WeakReference
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

class GoogleBillingManager(private val context: Context) {
    companion object {
        private const val TAG = "GoogleBillingManager"

        /**
         * These SKU ids are queried as subscriptions by updateProducts and getProductsWithRetries,
         * and isPurchased(entitlement) matches against the skus of cached purchases.
         */
        internal fun getSkuListForAllEntitlements(): List<String> = listOf(
            "radar.adfree",
            "radar.adfree.weekly"
        )

        private var billingClient: BillingClient? = null

        // Starts without a permit; the permit is released once the billing client
        // finishes being set up.
        val clientReady = Semaphore(1)

        /**
         * Semaphore(1) followed by this tryAcquire leaves zero permits, so the first tryAcquire in
         * getProductsWithRetries waits until onBillingSetupFinished releases one.
         */
        init {
            // Take the only permit so that waiters block until the billing client is ready.
            clientReady.tryAcquire()

        }

        /**
         * Null until the first getBillingClient call loads it from the cache file. After that,
         * each successful query replaces it with only the PURCHASED purchases.
         */
        private var purchases: List<Purchase>? = null
        private var purchasesHistory: List<PurchaseHistoryRecord> = emptyList()
        private var skuDetails: List<SkuDetails> = emptyList()
        var observer: BillingManagerReadyObserver? = null
        /**
         * Weak references let registered managers, and the contexts they hold, be collected.
         * Cleared entries are pruned by applyToLiveManagers.
         */
        private val managers: MutableList<WeakReference<GoogleBillingManager>> = ArrayList()
        private val gson = Gson()
        /**
         * Sets the single observer that is notified when the billing client is ready.
         */
        fun addObserver(observer: BillingManagerReadyObserver) {
            this.observer = observer
        }

        fun removeObserver(observer: BillingManagerReadyObserver) {
            this.observer = null
        }

        private var onPurchasesChangedListener: (() -> Unit)? = null

        /**
         * Only one listener is kept, and each call replaces the previous one. It is invoked at the
         * end of every updatePurchases.
         */
        fun onPurchasesChangedListener(onPurchasesChangedListener: () -> Unit) {
            this.onPurchasesChangedListener = onPurchasesChangedListener
        }

        private fun getProducts(): List<SkuDetails> = skuDetails

        /**
         * Runs action for each manager that is still reachable while holding the companion lock,
         * so the action must not block on that lock from another thread.
         */
        internal fun applyToLiveManagers(action: (GoogleBillingManager) -> Unit) {
            // Cleared references are collected here and removed after the loop, because removing
            // from managers while iterating it would throw ConcurrentModificationException.
            val deadRefs: MutableList<WeakReference<GoogleBillingManager>> = ArrayList()

            synchronized(this@Companion) {
                for (ref in managers) {
                    val googleBillingManager = ref.get()

                    if (googleBillingManager == null) {
                        // Mark for cleanup
                        deadRefs.add(ref)
                    } else {
                        action(googleBillingManager)
                    }
                }

                // Cleanup dead references
                managers.removeAll(deadRefs)
            }
        }

        /**
         * Every call adds another entry for billingManager. Purchases are loaded from the cache
         * only while still null, and the client is built only once. The client, its purchase
         * listener and the cache path it uses all keep the context of the first caller.
         */
        fun getBillingClient(
            context: Context,
            billingManager: GoogleBillingManager
        ): BillingClient {
            synchronized(this@Companion) {
                if (purchases == null) {
                    purchases = getCachedPurchases(context)
                }

                managers.add(WeakReference(billingManager))

                return billingClient ?: let {

                    val billingClient = BillingClient.newBuilder(context)
                        .setListener { billingResult: BillingResult, purchases: List<Purchase>? ->
                            onPurchaseUpdate(
                                context,
                                billingResult,
                                purchases
                            )
                        }
                        .enablePendingPurchases()
                        .build()

                    // The BillingClient can't be used until it finishes this call.
                    billingClient.startConnection(object : BillingClientStateListener {
                        // Purchases and products are refreshed before the permit is released and
                        // the observer notified.
                        override fun onBillingSetupFinished(billingResult: BillingResult) {
                            updatePurchases(context)
                            updateProducts()
                            // This counts up the "ready" semaphore with permits=0 to permits = 1,
                            // which is enough to unblock the next acquirer.
                            clientReady.release()
                            observer?.let { it.onBillingManagerReady() }
                        }

                        override fun onBillingServiceDisconnected() {
                            // No reconnection is attempted.
                        }
                    })

                    // Assigned while still holding the lock, so a caller waiting on the lock finds
                    // the client and does not build a second one.
                    GoogleBillingManager.billingClient = billingClient

                    billingClient
                }
            }
        }

        /**
         * Only purchases not yet acknowledged are sent. When each acknowledgement calls back,
         * every live manager whose current purchase listener is set gets onSuccess with that
         * purchase.
         */
        private fun acknowledgePurchases(purchases: List<Purchase>) {
            // Handling each of the purchases individually.
            for (eachPurchase in purchases) {
                if (!eachPurchase.isAcknowledged) {
                    val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(eachPurchase.purchaseToken)
                        .build()

                    billingClient?.acknowledgePurchase(
                        acknowledgePurchaseParams
                    ) {
                        applyToLiveManagers { manager ->
                            // For whoever is listening, tell them they were successful.
                            manager.currentPurchaseListener?.onSuccess(eachPurchase)
                        }
                    }
                }
            }
        }

        /**
         * This is the purchase listener installed on the client in getBillingClient. It first
         * reloads purchases by query, then acknowledges the delivered purchases, but only for
         * response OK with a non-null list.
         */
        internal fun onPurchaseUpdate(
            context: Context,
            billingResult: BillingResult,
            purchases: List<Purchase>?
        ) {
            updatePurchases(context)
            updateProducts()

            // Handle acknowledging
            if (billingResult.responseCode == OK && purchases != null) {
                acknowledgePurchases(purchases)
            }
        }

        /**
         * queryPurchases answers synchronously, while the history query runs asynchronously.
         */
        internal fun updatePurchases(context: Context) {
            val client = billingClient
            val purchasesResult = client?.queryPurchases(SkuType.SUBS)
            val purchaseList = when {
                client != null && purchasesResult != null -> purchasesResult.purchasesList
                else -> null
            }

            // If there is no client or the query gives no list, purchases and the cache file stay
            // as they were.
            if (purchaseList != null) {
                // For example, if the query returns a PURCHASED a and a PENDING b, then first is
                // [a] and b is dropped. purchases becomes [a], a is acknowledged if needed, and
                // the cache holds [a].
                val purchaseGroup = purchaseList.partition { it.purchaseState == Purchase.PurchaseState.PURCHASED }

                purchases = purchaseGroup.first
                acknowledgePurchases(purchaseGroup.first)

                savePurchases(context, purchaseGroup.first)
            }


            // purchasesHistory is replaced only on OK with a non-null list.
            billingClient?.queryPurchaseHistoryAsync(SkuType.SUBS) { billingResult, purchases ->
                if (billingResult.responseCode == OK && purchases != null) {
                    purchasesHistory = purchases
                }
            }

            // Runs right after the history query is issued. The listener sees the new purchases,
            // but the history may not have arrived yet.
            onPurchasesChangedListener?.let {
                it.invoke()
            }
        }

        /**
         * A fixed file in the app's internal files directory, used by both saving and loading.
         */
        private fun cacheFile(context: Context): File = File(context.filesDir.absolutePath + File.separator + "GooglePurchaseCache.json")

        private fun savePurchases(context: Context, purchaseList: List<Purchase>) {
            val purchaseJson = gson.toJson(purchaseList)

            val file = cacheFile(context)
            file.writeText(purchaseJson)
        }

        private fun getCachedPurchases(context: Context) = getCachedPurchaseesFromFile(cacheFile(context))

        /**
         * A missing file means nothing is cached yet, which gives an empty list.
         */
        private fun getCachedPurchaseesFromFile(file: File) =
            if (file.exists()) {
                getPurchaseListFromJson(file.readText())
            } else {
                emptyList()
            }

        /**
         * Malformed JSON is caught and a null result from Gson falls back through the elvis
         * operator, so callers always get a non-null list.
         */
        private fun getPurchaseListFromJson(purchaseListFromJson: String): List<Purchase> {
            return try {
                val type = object : TypeToken<List<Purchase>>() {}.type

                gson.fromJson<List<Purchase>>(purchaseListFromJson, type)
            } catch (e: JsonSyntaxException) {
                emptyList()
            } ?: emptyList()
        }

        /**
         * Asynchronous. On OK, skuDetails is replaced with the returned list, or empty if that
         * list is null. On any other code the previous list is kept. With no client, nothing is
         * queried.
         */
        internal fun updateProducts() {
            val skuWithSkuDetails = getSkuListForAllEntitlements()

            // Query the skuDetails
            val skuDetailsParams = SkuDetailsParams.newBuilder()
                // Set the SKU list that we want SkuDetails for
                .setSkusList(skuWithSkuDetails)
                // Tell it what kind of SKUs we're interested in.
                .setType(SkuType.SUBS)

            billingClient?.querySkuDetailsAsync(skuDetailsParams.build()) { billingResult, skuDetailsList ->
                if (billingResult.responseCode == OK) {
                    skuDetails = skuDetailsList?.toList() ?: emptyList()
                }
            }
        }
    }

    /**
     * Set only by a successful launch in initiatePurchaseFlow, replacing any earlier one. It is
     * read by acknowledgePurchases through applyToLiveManagers.
     */
    private var currentPurchaseListener: EntitlementPurchasedListener? = null

    /**
     * Running this initializer registers the instance with the companion, and on the first
     * construction it creates and connects the shared client.
     */
    private val managerBillingClient = getBillingClient(context, this)

    /**
     * Acknowledgement is not required here, so an owned but unacknowledged purchase counts, unlike
     * in the overload below.
     */
    fun isPurchased(): Boolean =
        (purchases ?: emptyList())
            .any { it.purchaseState == Purchase.PurchaseState.PURCHASED }

    /**
     * For example, an acknowledged PURCHASED purchase with skus ["radar.adfree"] gives true for
     * "radar.adfree" and false for "radar.adfree.weekly".
     */
    fun isPurchased(entitlement: String): Boolean {
        val purchases = purchases ?: emptyList()

        return purchases
            .filter { it.isAcknowledged && it.purchaseState == Purchase.PurchaseState.PURCHASED }
            .flatMap { it.skus }
            .contains(entitlement)
    }

    /**
     * Returns null while product details are not loaded yet or when productId is not among the
     * queried SKUs.
     */
    fun getProductById(productId: String): SkuDetails? = getProducts().firstOrNull { it.sku == productId }

    /**
     * toMutableList returns a new list, so changing the result does not touch the shared
     * skuDetails.
     */
    fun getAvailableProducts(): Collection<SkuDetails> {
        return getProducts().toMutableList()
    }

    private fun getSkuDetails(sku: String): SkuDetails? {
        return skuDetails.firstOrNull { it.sku == sku }
    }

    // Only an Activity context can launch the billing flow.
    fun initiatePurchaseFlow(
        productId: String,
        entitlementPurchasedListener: EntitlementPurchasedListener
    ) {
        // With a non-Activity context the method returns without calling the listener at all.
        if (context is Activity) {
            val skuDetails = getSkuDetails(productId)

            // Null when details are not loaded or productId is unknown, and reported as code -1.
            if (skuDetails != null) {
                // Prepare the billing flow parameters
                val flowParams = BillingFlowParams.newBuilder()
                    // Use this skuDetails instance to configure the billing flow
                    .setSkuDetails(skuDetails)
                    .build()

                //Launch purchase flow
                val billingResult = managerBillingClient.launchBillingFlow(context, flowParams)

                // OK means the flow was launched, not that the purchase finished. The result
                // arrives later through onPurchaseUpdate, and onSuccess follows the
                // acknowledgement.
                if (billingResult.responseCode == OK) {
                    currentPurchaseListener = entitlementPurchasedListener
                } else {
                    val exception =
                        BillingException(
                            billingResult.responseCode,
                            "Error trying to initiate purchase flow: ${billingResult.debugMessage}"
                        )
                    // The library's response code and debug message are passed through to the
                    // caller.
                    entitlementPurchasedListener.onError(billingResult.responseCode, exception)
                }
            } else {
                entitlementPurchasedListener.onError(
                    -1,
                    BillingException(-1, "Invalid skuDetails")
                )
            }
        }
    }

    /**
     * The work runs on a new thread because each pass may block for up to 30 seconds waiting for
     * the client.
     */
    fun getProductsWithRetries(retries: Int, callback: (List<SkuDetails>) -> Unit) {
        var tries = retries
        thread {
            // Query the skuDetails
            val skuDetailsParams = SkuDetailsParams.newBuilder()
                // Set the SKU list that we want SkuDetails for
                .setSkusList(getSkuListForAllEntitlements())
                // Tell it what kind of SKUs we're interested in.
                .setType(SkuType.SUBS)

            // tries counts down from retries to 0, so retries = 2 gives three passes, and each
            // pass issues a query.
            while (tries >= 0) {
                // Each pass waits up to 30 seconds for a permit. The finally block then gives the
                // permit back, so later passes and other callers are not blocked.
                try {
                    // Wait up to 30 seconds for the billing client to be ready
                    clientReady.tryAcquire(30, TimeUnit.SECONDS)
                    try {
                        // The callback runs whenever the list is non-null, even for a non-OK code,
                        // while skuDetails is replaced only on OK.
                        managerBillingClient.querySkuDetailsAsync(skuDetailsParams.build()) { billingResult, skuDetailsList ->
                            if (billingResult.responseCode == OK) {
                                skuDetails = skuDetailsList?.toList() ?: emptyList()
                            }

                            if (skuDetailsList != null) {
                                callback(skuDetailsList)
                            }
                        }
                    } finally {
                        // This counts up the "ready" semaphore with permits=0 to permits = 1,
                        // which is enough to unblock the next acquirer.
                        clientReady.release()
                    }
                } catch (ie: InterruptedException) {
                    // Interruption is logged and the loop moves on to the next pass.
                    Log.e(TAG, "Interrupted while getting products", ie)
                }
                tries--
            }
        }
    }
}
