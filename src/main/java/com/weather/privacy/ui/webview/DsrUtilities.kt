package com.weather.privacy.ui.webview

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Base64
import com.google.gson.Gson
import java.util.Locale

class DsrUtilities {
    companion object {
        /**
         * Created once on first use and shared by all calls.
         */
        val gson: Gson by lazy { Gson() }

        /**
         * <p>Builds the data privacy URL for the given request.</p>
         * <p>The request is serialized to JSON, Base64 encoded and passed as the "data" query parameter
         * of a locale specific dsr page.</p>
         *
         * @param request Request
         * @param weatherServer TWC server prefix, empty for none
         * @return Fully Qualified URL in String
         * @suppress
         */
        @JvmOverloads
        @JvmStatic
        fun getDsrUrl(request: DsrControlsData, weatherServer: String = ""): String {
            // NO_WRAP keeps line breaks out of the Base64 text, which is percent-encoded before it
            // goes into the URL query.
            val data = Base64.encodeToString(gson.toJson(request).toByteArray(), Base64.NO_WRAP)

            // toLanguageTag exists only from API 21, so older devices join language and country by
            // hand, e.g. "en" and "US" give "en-US".
            val twcLocale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Locale.getDefault().toLanguageTag()
            } else {
                Locale.getDefault().language + "-" + Locale.getDefault().country
            }

            val serverPrefix = if (weatherServer.isNotEmpty()) "$weatherServer." else ""
            return "https://${serverPrefix}weather.com/$twcLocale/dsr?data=${Uri.encode(data)}"
        }

        /**
         * <p>Creates Intent required to perform data subject request (DSR) operations by PII user.</p>
         * <p>This API will:</p>
         * <ul><li>Create Data Subject Request URL</li>
         * <li>Add GDPR specific headers to WebViewActivity</li>
         * <li>Open WebViewActivity to perform data subject requests.</li></ul>
         *
         * @param context Context
         * @param request Request
         * @param dsxCookie DSX cookie
         * @param activity Web view Activity to open.
         * @param weatherServer TWC server prefix, empty for none
         * @return Intent for opening Web View Activity.
         */
        @JvmOverloads
        @JvmStatic
        fun getDsrRequestIntent(context: Context, request: DsrControlsData, dsxCookie: String?, activity: Class<out WebViewActivity> = WebViewActivity::class.java, weatherServer: String = ""): Intent {
            val headers = Bundle()
            headers.putString("TWC-Privacy", "gdpr")
            headers.putString("TWC-Experience", "webview")
            // dsxCookie may be null, and the null value is stored under this key as given.
            headers.putString("TWC-DSX", dsxCookie)
            val url = getDsrUrl(request, weatherServer)
            val intent = WebViewActivity.createIntent(context, url, false, activity)
            intent.putExtra("HEADERS", headers)

            return intent
        }
    }
}
