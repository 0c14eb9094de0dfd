/*
 * Wraps a billing response code and debug message into one exception.
 */
package com.valdara.android.radar.billing

class BillingException(responseCode: Int, debugMessage: String) : Exception("BillingException debugging message:$debugMessage code:$responseCode")
