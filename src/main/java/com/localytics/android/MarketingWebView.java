/*
 * Sets up a WebView for marketing content with a transparent background, JavaScript and a wide
 * viewport enabled, and a fixed content description. The nested client holds no logic of its own:
 * it hands each navigation decision and each request-blocking decision to a
 * MarketingWebViewManager.
 */
package com.localytics.android;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

final class MarketingWebView extends WebView
{
    /**
     * Gives the view a known description so it can be located through accessibility or view
     * lookups.
     */
    static final String MARKETING_WEB_VIEW_CONTENT_DESCRIPTION = "marketing_web_view";

    @SuppressLint("SetJavaScriptEnabled")
    MarketingWebView(@NonNull final Context context, @NonNull final ViewGroup.MarginLayoutParams layoutParams)
    {
        super(context, null);

        // WebView configuration
        this.setLayoutParams(layoutParams);
        this.setBackgroundColor(Color.TRANSPARENT);
        this.setInitialScale(1);
        this.setContentDescription(MARKETING_WEB_VIEW_CONTENT_DESCRIPTION);

        // WebView behavior
        WebSettings settings = this.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
    }

    static class MarketingWebViewClient extends WebViewClient
    {
        private MarketingWebViewManager mWebViewManager;
        MarketingWebViewClient(final MarketingWebViewManager webViewManager)
        {
            mWebViewManager = webViewManager;
        }

        /**
         * Returning true stops the WebView from loading the URL itself, so the manager decides
         * whether navigation happens.
         */
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url)
        {
            return mWebViewManager.handleShouldOverrideUrlLoading(url);
        }

        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest(final WebView view, @NonNull final String url) {
            // A blocked request gets an empty text/plain response with a null body, so nothing
            // from that URL reaches the page. Any other request falls back to the default loading
            // behaviour.
            if(mWebViewManager.shouldInterceptRequest(url)) {
                return new WebResourceResponse("text/plain", "UTF-8", null);
            } else {
                return super.shouldInterceptRequest(view, url);
            }
        }
    }
}
