/*
 * Opens the privacy settings page in a WebView once the privacy manager has reloaded its snapshot.
 * onCreate starts the reload and waits for it to finish or fail. It then builds a JSContext and
 * calls launchWebView. launchWebView builds the URL, checks it against the allowed domains and
 * POSTs the current purpose choices as JSON on the io scheduler. On the main thread it loads the
 * returned HTML and attaches the JS bridge. onDestroy tears down the bridge and every pending
 * subscription.
 */
package com.weather.privacy.ui.webview

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.weather.privacy.PrivacyKitConfig
import com.weather.privacy.PrivacyKitDaggerBridge
import com.weather.privacy.R
import com.weather.privacy.config.PurposeIdProvider
import com.weather.privacy.jsbridge.io.DefaultJSBridge.Companion.attachJsBridge
import com.weather.privacy.jsbridge.io.JSBridge
import com.weather.privacy.logging.logger
import com.weather.privacy.manager.PrivacyManager
import com.weather.privacy.network.PrivacyOkHttpClient
import com.weather.privacy.util.allowedWebViewDomains
import com.weather.privacy.util.getLocaleStringWithDash
import com.weather.privacy.util.isWebviewSafeUrl
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import java.util.Locale

/**
 * This activity launches the webview based privacy settings screen
 */
internal open class PrivacySettingsWebViewActivity : AppCompatActivity() {
    /**
     * Set by casting the Application in onCreate, so the host app must implement
     * PrivacyKitDaggerBridge or the cast throws.
     */
    private lateinit var daggerBridge: PrivacyKitDaggerBridge
    /**
     * Starts as JSBridge.NULL so destroyWebView can call destroy even if no page ever loaded. It
     * is replaced only when the page response arrives.
     */
    private var jsBridge: JSBridge = JSBridge.NULL
    /**
     * Holds both the reload subscription and the page request, so one clear in destroyWebView
     * cancels whichever is still pending.
     */
    private val disposables = CompositeDisposable()
    /**
     * Assigned only inside the reload completion action, which can run after the activity has
     * already received results.
     */
    private lateinit var jsContext: JSContext

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        daggerBridge = application as PrivacyKitDaggerBridge

        // The reload is started before subscribing to observeOnReload; the subscription only waits
        // for it to finish.
        val privacyManager = daggerBridge.privacyManager
        privacyManager.reloadSnapshot()
        // jsContext must be built before launchWebView, because getPostData reads
        // jsContext.locationDisplayKey.
        val doOnComplete = Action {
            this.jsContext = JSContext(this,
                    daggerBridge.consentProvider,
                    daggerBridge.privacyManager,
                    daggerBridge.deleteDataCallback)
            launchWebView()
        }
        disposables.add(privacyManager.observeOnReload().subscribe(
                doOnComplete,
                Consumer {
                    // A failed reload still opens the screen, using whatever state the manager
                    // already holds.
                    logger.e(TAG, "Error reloading snapshop. Launching webview anyhow", it)
                    doOnComplete.run()
                }))
    }

    override fun onDestroy() {
        destroyWebView()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Guards against a result that arrives before the reload has finished and jsContext
        // exists.
        if (::jsContext.isInitialized) {
            jsContext.onActivityResult(requestCode, resultCode)
        }
    }

    private fun destroyWebView() {
        this.jsBridge.destroy()
        // Resetting to NULL keeps the field from pointing at a bridge that has already been
        // destroyed.
        this.jsBridge = JSBridge.NULL
        disposables.clear()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun launchWebView() {
        // The layout is set only here, so the screen stays empty until the reload completes.
        setContentView(R.layout.privacy_settings_webview)

        val privacyKitConfig = daggerBridge.privacyKitConfig
        val remoteUrl = getUrl(privacyKitConfig, daggerBridge.privacyManager)
        // If the check fails, nothing more happens: no request is made, no bridge is attached and
        // the layout stays empty.
        if (!remoteUrl.isWebviewSafeUrl(allowedWebViewDomains)) {
            logger.e(TAG, "Disallowed webview URL - $remoteUrl, aborting")
            return
        }
        val headers = getHeaders()
        val postData = getPostData(daggerBridge.privacyKitConfig,
                daggerBridge.purposeIdProvider,
                daggerBridge.privacyManager)
        val jsonMediaType = MediaType.parse("application/json")
        // The blocking execute runs on the io scheduler. A missing body throws through !!, which
        // sends control to the error handler below.
        disposables.add(Single.just(PrivacyOkHttpClient.instance)
                .observeOn(Schedulers.io())
                .map { client: OkHttpClient ->
                    val request = Request.Builder()
                            .url(remoteUrl)
                            .post(RequestBody.create(jsonMediaType, postData))
                            .headers(headers)
                            .build()
                    val call = client.newCall(request)
                    return@map call.execute().body()!!.string()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response: String ->
                    findViewById<WebView>(R.id.web_view).isVerticalScrollBarEnabled = false
                    // Using remoteUrl as the base URL makes relative links in the fetched HTML
                    // resolve against the settings server.
                    findViewById<WebView>(R.id.web_view).loadDataWithBaseURL(remoteUrl, response, "text/html", "UTF-8", null)

                    findViewById<WebView>(R.id.web_view).settings.javaScriptEnabled = true
                    // The bridge gets the same jsContext whose location key went into the POST
                    // body.
                    jsBridge = findViewById<WebView>(R.id.web_view).attachJsBridge(jsContext)
                },
                        { e: Throwable? ->
                            findViewById<WebView>(R.id.web_view).loadData(getString(R.string.privacy_screen_offline), "text/plain", "UTF-8")
                            // On any failure the offline text is shown and no bridge is attached,
                            // so jsBridge stays NULL.
                            logger.e(TAG, "Failed to make network request", e)
                        }))
    }

    /**
     * Each of the three purposes is added only if the manager shows it on the settings screen.
     * Location sends the display key, while ads and sale of data send their authorization boolean.
     * With only ads shown and authorized, the result is {"appId": "...",
     * "formFields":[{"formField":"<adsId>","value":true}]}.
     */
    private fun getPostData(privacyKitConfig: PrivacyKitConfig, purposeIdProvider: PurposeIdProvider, privacyManager: PrivacyManager): String {
        val formFields = mutableListOf<FormField>()
        if (privacyManager.isShownOnPrivacySettings(purposeIdProvider.locationPurposeId)){
            val locationDisplayKey = jsContext.locationDisplayKey
            formFields.add(FormField(purposeIdProvider.locationPurposeId, locationDisplayKey))
        }
        if (privacyManager.isShownOnPrivacySettings(purposeIdProvider.adsPurposeId)){
            formFields.add(FormField(purposeIdProvider.adsPurposeId, privacyManager.isAuthorized(purposeIdProvider.adsPurposeId)))
        }
        if (privacyManager.isShownOnPrivacySettings(purposeIdProvider.saleOfDataPurposeId)){
            formFields.add(FormField(purposeIdProvider.saleOfDataPurposeId, privacyManager.isAuthorized(purposeIdProvider.saleOfDataPurposeId)))
        }
        val formFieldJson = """{ 
                    "appId": "${privacyKitConfig.appId}",
                    "formFields":${Gson().toJson(formFields)}
                }"""
        logger.d(TAG, "formFieldJson: $formFieldJson")
        return formFieldJson
    }

    /**
     * Gson uses these property names as JSON keys, so renaming them changes the request body.
     */
    private data class FormField(
            val formField: String,
            val value: Any
    )

    private fun getUrl(privacyKitConfig: PrivacyKitConfig, privacyManager: PrivacyManager): String {
        /**
         * Appends locale, a fixed experience value, the regime id and the premium flag, in that
         * order, to the configured base URL.
         */
        val url = "${privacyKitConfig.privacySettingsWebViewUrl}?locale=${Locale.getDefault().getLocaleStringWithDash()}" +
                "&experience=android" +
                "&regime=${privacyManager.privacyRegime.id}" +
                "&isPremium=${daggerBridge.isPremiumUser()}"
        logger.d(TAG, "Returning URL: $url")
        return url
    }

    /**
     * Every settings request sends these same two fixed headers.
     */
    private fun getHeaders(): Headers {
        return Headers.Builder()
                .add("User-Agent", "mobile")
                .add("x-api-key", "abc123")
                .build()
    }

    companion object {
        private const val TAG = "PrivacySettingsWebViewActivity"
    }
}
