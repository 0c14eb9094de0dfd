/*
 * Shows a privacy data-request page in a WebView after reloading the privacy snapshot. onCreate
 * triggers the reload, and both its success and error paths call launchWebView. That method builds
 * the URL and aborts if it fails the allowed-domain check; otherwise it sets the cookie, POSTs a
 * serialized DsrPayload on the io scheduler and loads the returned HTML on the main thread with a
 * JS bridge attached. The reload and network subscriptions share one CompositeDisposable, which
 * onDestroy clears along with the bridge.
 */
package com.weather.privacy.ui.dsr

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.WebView

import androidx.appcompat.app.AppCompatActivity

import com.weather.privacy.PrivacyKitConfig
import com.weather.privacy.PrivacyKitDaggerBridge
import com.weather.privacy.R
import com.weather.privacy.dataproviders.PrivacyDataInteractor
import com.weather.privacy.io.serialize
import com.weather.privacy.jsbridge.io.DefaultJSBridge.Companion.attachJsBridge
import com.weather.privacy.jsbridge.io.JSBridge
import com.weather.privacy.logging.logger
import com.weather.privacy.manager.PrivacyManager
import com.weather.privacy.network.PrivacyOkHttpClient
import com.weather.privacy.ui.webview.JSContext
import com.weather.privacy.util.allowedWebViewDomains
import com.weather.privacy.util.getLocaleStringWithDash
import com.weather.privacy.util.isWebviewSafeUrl

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.Locale

import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody

internal open class PrivacyDsrWebViewActivity : AppCompatActivity() {
    private lateinit var daggerBridge: PrivacyKitDaggerBridge
    private lateinit var jsContext: JSContext
    private lateinit var privacyDataInteractor: PrivacyDataInteractor
    /**
     * Starts as JSBridge.NULL and is reset to it in destroyWebView, so the field always holds a
     * value, even before any page has loaded or after a failed request.
     */
    private var jsBridge: JSBridge = JSBridge.NULL

    /**
     * Holds the reload subscription and the network request, so that clearing it in destroyWebView
     * disposes both and stops their callbacks after destroy.
     */
    private val disposables = CompositeDisposable()

    companion object {
        private const val TAG = "PrivacyDsrWebViewActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy_dsr_webview)

        daggerBridge = application as PrivacyKitDaggerBridge
        privacyDataInteractor = PrivacyDataInteractor(daggerBridge)

        val privacyManager = daggerBridge.privacyManager

        privacyManager.reloadSnapshot()
        // Completion and error both end in launchWebView, so the page is still requested when the
        // snapshot reload fails.
        val doOnComplete = Action { launchWebView() }
        disposables.add(privacyManager.observeOnReload().subscribe(doOnComplete, Consumer {
            logger.e(TAG, "Error reloading snapshot. Launching WebView anyhow", it)
            launchWebView()
        }))
    }

    @SuppressLint("SetJavaScriptEnabled", "CheckResult")
    private fun launchWebView() {
        val privacyKitConfig = daggerBridge.privacyKitConfig
        val privacyManager = daggerBridge.privacyManager
        val remoteUrl = getUrl(privacyKitConfig, privacyManager)

        // On rejection nothing is loaded and jsContext stays uninitialized, which is why
        // onActivityResult checks isInitialized.
        if (!remoteUrl.isWebviewSafeUrl(allowedWebViewDomains)) {
            logger.e(TAG, "Disallowed webview URL: $remoteUrl, aborting")
            return
        }

        val headers = getHeaders()
        val postData = getPostData()
        val mediaType = MediaType.parse("application/json")

        // The same cookie is also sent as a header by getHeaders; here it goes into the WebView
        // cookie store for requests the loaded page makes itself.
        val dsxCookie = daggerBridge.dsxCookie
        if (dsxCookie != null) {
            CookieManager.getInstance().setCookie("https://weather.example", "$dsxCookie; domain=.weather.example")
        }

        jsContext = JSContext(this, daggerBridge.consentProvider, daggerBridge.privacyManager, daggerBridge.deleteDataCallback)

        // Single.just does no work of its own; observeOn(io) moves the blocking execute and the
        // full body read off the main thread. A null body throws at !! and reaches the error
        // consumer, while an HTTP error status still yields its body as html.
        disposables.add(Single.just(PrivacyOkHttpClient.instance)
            .observeOn(Schedulers.io())
            .map {
                it.newCall(
                    Request.Builder()
                        .url(remoteUrl)
                        .post(RequestBody.create(mediaType, postData))
                        .headers(headers)
                        .build()
                ).execute().body()!!.string()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { html ->
                findViewById<WebView>(R.id.web_view).isVerticalScrollBarEnabled = false
                // Using remoteUrl as the base URL resolves the page's relative links against the
                // remote address instead of a data URL. JavaScript is enabled and the bridge is
                // attached only after the HTML has been handed to the WebView.
                findViewById<WebView>(R.id.web_view)
                    .loadDataWithBaseURL(remoteUrl, html, "text/html", "UTF-8", null)

                findViewById<WebView>(R.id.web_view).settings.javaScriptEnabled = true
                jsBridge = findViewById<WebView>(R.id.web_view).attachJsBridge(jsContext)
            }, Consumer {
                // Failure shows the offline string as plain text, with no bridge attached, so
                // jsBridge keeps its NULL value.
                findViewById<WebView>(R.id.web_view).loadData(
                    getString(R.string.privacy_screen_offline),
                    "text/plain",
                    "UTF-8"
                )
                logger.e(TAG, "Failed to make network request", it)
            })
        )
    }

    private fun getPostData(): String {
        // Values are read from the interactor at call time, so they reflect the snapshot reload
        // that finished just before launchWebView.
        val privacyData = privacyDataInteractor.data
        return DsrPayload(
            privacyData.userId,
            privacyData.appId,
            privacyData.version,
            privacyData.adId,
            privacyData.serviceProviders
        ).serialize()
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results arriving before launchWebView has created jsContext are dropped rather than
        // forwarded.
        if (::jsContext.isInitialized) {
            jsContext.onActivityResult(requestCode, resultCode)
        }
    }

    override fun onDestroy() {
        // Tearing down the bridge and subscriptions before super.onDestroy keeps callbacks from
        // touching a destroyed activity.
        destroyWebView()
        super.onDestroy()
    }

    private fun destroyWebView() {
        jsBridge.destroy()
        jsBridge = JSBridge.NULL
        disposables.clear()
    }

    /**
     * Example: base?locale=en-US&experience=android&regime=<id>&countryCode=DE&isPremium=false.
     * countryCode is omitted when the country is null or empty.
     */
    private fun getUrl(privacyKitConfig: PrivacyKitConfig, privacyManager: PrivacyManager): String {
        val url = StringBuilder()
            .append(privacyKitConfig.privacyDsrWebViewUrl)
            .append("?locale=").append(Locale.getDefault().getLocaleStringWithDash())
            .append("&experience=android")
            .append("&regime=").append(privacyManager.privacyRegime.id)
            .append(if (privacyManager.country.isNullOrEmpty()) "" else "&countryCode=${privacyManager.country}")
            .append("&isPremium=").append(daggerBridge.isPremiumUser())
            .toString()
        logger.d(TAG, "Returning URL: $url")
        return url
    }

    private fun getHeaders(): Headers {
        // With a null dsxCookie the request carries only User-Agent: mobile; otherwise it carries
        // both User-Agent and Cookie.
        val builder = Headers.Builder().add("User-Agent", "mobile")
        val dsxCookie = daggerBridge.dsxCookie
        if (dsxCookie != null) {
            builder.add("Cookie", dsxCookie)
        }
        return builder.build()
    }
}
