package com.weather.privacy.jsbridge.io

import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.weather.privacy.jsbridge.ActionProcessor
import com.weather.privacy.jsbridge.actions.ActionExecutionException
import com.weather.privacy.logging.logger
import com.weather.privacy.ui.webview.JSContext
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class DefaultJSBridge(private val webView: WebView, private val jsContext: JSContext) : JSBridge {

    private val disposable = CompositeDisposable()

    /**
     * Page script calls this on a WebView background thread, not the main thread, so results are
     * observed on the main thread before webView is touched.
     */
    @JavascriptInterface
    override fun postMessage(
            jsonMessage: String
    ) {
        logger.d(TAG, "received action: $jsonMessage")
        val processRequest = ActionProcessor(
                jsContext.consentProvider,
                jsContext.privacyManager,
                jsContext
        )
                .processAction(jsonMessage)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSuccess, this::onError)

        // Each message's subscription is added to the composite, so destroy disposes all of them.
        // CompositeDisposable is thread-safe because destroy may run on a different thread.
        disposable.add(processRequest)
    }

    private fun onSuccess(outboundFunctionCall: OutboundFunctionCall) {
        logger.d(TAG, "Successfully processed request. Function call: $outboundFunctionCall")
        webView.loadUrl(outboundFunctionCall.url)
    }

    private fun onError(error: Throwable) {
        // TODO handle the case when error type is not ActionExecutionException
        if (error !is ActionExecutionException) {
            // Only ActionExecutionException carries a failure callback for the page; any other
            // error is logged.
            logger.e(TAG, "Error processing request", error)
            return
        }
        webView.loadUrl(error.outBoundFunctionType.url)
        logger.e(TAG, "Error processing request", error)
    }

    companion object {
        private const val TAG = "DefaultJSBridge"
        private const val JS_INTERFACE = "webToAppBridge"

        /**
         * Attaches a new instance of the JSBridge to the [this] webview.
         */
        fun WebView.attachJsBridge(jsContext: JSContext): JSBridge {
            return DefaultJSBridge(this, jsContext).also {
                addJavascriptInterface(it, JS_INTERFACE)
            }
        }
    }

    override fun destroy() {
        webView.removeJavascriptInterface(JS_INTERFACE)
        disposable.dispose()
    }
}
