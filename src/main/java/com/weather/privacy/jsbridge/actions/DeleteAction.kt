/*
 * Runs the context's pre-delete hook, then updates every widget of this app's own providers with
 * no view and asks the system to clear the app's local user data. The boolean from that clear
 * picks the reply: success is sent at once, while failure first runs the callback's deleteFailed
 * step before emitting a failure call. Both replies carry an empty payload and the
 * DELETE_APP_LOCAL_DATA id.
 */
package com.weather.privacy.jsbridge.actions

import android.app.ActivityManager
import android.appwidget.AppWidgetManager
import android.content.Context

import com.weather.privacy.jsbridge.io.OutboundFunctionCall
import com.weather.privacy.jsbridge.io.OutboundPayload
import com.weather.privacy.ui.webview.JSContext

import io.reactivex.Single

/**
 * Action to clear the app's widgets and local user data.
 */
internal class DeleteAction(
    private val jsContext: JSContext
) : Action {

    override fun execute(): Single<OutboundFunctionCall> {
        val activity = jsContext.activity
        return jsContext
            .deleteDataCallback
            .beforeDelete()
            .toSingle {
                val appWidgetManager = AppWidgetManager.getInstance(jsContext.activity)
                appWidgetManager
                    .installedProviders
                    .map { it.provider }
                    .filter { it.packageName == activity.applicationContext.packageName }
                    .forEach { appWidgetManager.updateAppWidget(appWidgetManager.getAppWidgetIds(it), null) }

                val am: ActivityManager = activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                // Its boolean result becomes the value of the Single, so a false return leads to
                // the failure branch below.
                am.clearApplicationUserData()
            }
            .flatMap { success ->
                if (success) {
                    Single.just(OutboundFunctionCall.success(ID, OutboundPayload()))
                } else {
                    jsContext
                        .deleteDataCallback
                        .deleteFailed()
                        .toSingleDefault(OutboundFunctionCall.failure(ID, OutboundPayload()))
                }
            }
    }

    companion object {
        const val ID = "DELETE_APP_LOCAL_DATA"
    }
}
