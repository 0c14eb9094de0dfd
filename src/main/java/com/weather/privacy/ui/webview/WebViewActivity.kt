/*
 * Shows a page, fetched from the URL passed in the intent extras, in a WebView. onCreate downloads
 * the page on the io scheduler with a new OkHttpClient and loads the HTML on the main thread. If
 * there is no URL or the request fails, it shows the offline string instead. createIntent builds
 * the launching intent, and subclasses can supply their own layout through getContentViewId.
 */
package com.weather.privacy.ui.webview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.weather.privacy.R
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.Request

open class WebViewActivity : AppCompatActivity() {

    /**
     * Starts already disposed so onDestroy can dispose it even when no request was made.
     */
    private var disposable: Disposable = Disposables.disposed()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout from getContentViewId must contain a WebView with id webview.
        setContentView(getContentViewId())
        val webview = findViewById<WebView>(R.id.webview)
        val url: String? = intent.extras?.getString(URL)
        if (url != null) {
            disposable = Single.just(OkHttpClient())
                    .observeOn(Schedulers.io())
                    .map { client: OkHttpClient ->
                        val request = Request.Builder()
                                .url(url)
                                .build()
                        val call = client.newCall(request)
                        // Blocking call on the io scheduler. A missing body throws through !!, and
                        // the error handler shows the offline text.
                        return@map call.execute().body()!!.string()
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ response: String ->
                        webview.loadData(response, "text/html; charset=UTF-8", null)
                    }, {
                        webview.loadData(getString(R.string.privacy_screen_offline), "text/plain", "UTF-8")
                    })
        } else {
            // With no URL extra, no request is made and the offline text appears at once.
            webview.loadData(getString(R.string.privacy_screen_offline), "text/plain", "UTF-8")
        }
    }

    /**
     * The layout to show; it holds a WebView with the id webview.
     */
    open fun getContentViewId(): Int = R.layout.activity_webview

    /**
     * Called after the user asked to delete their data from this screen.
     */
    protected open fun afterOnDeleteDataPressed() {
    }

    override fun onDestroy() {
        // Cancels a pending request so its callback never touches the WebView after destroy.
        disposable.dispose()
        super.onDestroy()
    }

    companion object {
        private const val URL = "URL"
        private const val FORCE_HTML = "FORCE_HTML"

        @JvmStatic
        @JvmOverloads
        fun createIntent(context: Context, url: String, forceHtml: Boolean = false,
                         activity: Class<out WebViewActivity> = WebViewActivity::class.java): Intent {
            // Thanks to @JvmOverloads, Java callers may omit forceHtml and activity. The activity
            // argument picks which subclass is launched.
            return Intent(context, activity).also {
                it.putExtra(URL, url)
                it.putExtra(FORCE_HTML, forceHtml)
            }
        }
    }
}
