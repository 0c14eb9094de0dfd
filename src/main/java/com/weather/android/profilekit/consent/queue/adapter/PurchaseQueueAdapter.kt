/*
 * Holds a purchase's product, price, and transaction and expiration dates as nullable values, with
 * no logic.
 */
package com.weather.android.profilekit.consent.queue.adapter

data class PurchaseQueueAdapter( private val product: String?,
                                 private val price : Double?,
                                 private val transactionDate: Long?,
                                 private val expirationDate: Long?)
