/*
 * Turns an unhandled request into an immediate INVALID_ACTION failure call, echoing the raw JSON
 * back in the message field.
 */
package com.weather.privacy.jsbridge.actions

import com.weather.privacy.jsbridge.io.OutboundFunctionCall
import com.weather.privacy.jsbridge.io.OutboundPayload
import io.reactivex.Single

internal class InvalidAction(private val jsonRequest: String) : Action {

  override fun execute(): Single<OutboundFunctionCall> {
    val outboundFunctionCall = OutboundFunctionCall.failure(ID, OutboundPayload(message = jsonRequest))
    return Single.just(outboundFunctionCall)
  }

  companion object {
    private const val ID = "INVALID_ACTION"
  }
}
