package com.weather.privacy.jsbridge.actions

import com.weather.privacy.jsbridge.io.OutboundFunctionCall

import io.reactivex.Single

/**
 * One request from the bridge. It produces the reply sent back to the page.
 */
internal interface Action {

    /**
     * Execute the given action.
     *
     * @return The result of the execution.
     */
    fun execute(): Single<OutboundFunctionCall>
}
