/*
 * Shows a web page in a screen built on a base web-view activity. It supplies its own layout and a
 * toolbar with every default action-bar element hidden, and a separate back view runs the normal
 * back behaviour. onCreate runs base creation, view binding, toolbar setup and then
 * account-manager injection. When the base class reports that data deletion was pressed, a
 * preference flag is stored.
 */
package com.valdara.android.radar.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.twc.radar.R;
import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjectors;
import com.valdara.android.radar.prefs.RadarPrefs;
import com.valdara.android.radar.ups.UpsAccountManager;

import javax.inject.Inject;

public class WebViewActivity extends com.weather.privacy.ui.webview.WebViewActivity {

    @BindView(R.id.webview)
    WebView webView;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Inject
    UpsAccountManager accountManager;

    @Override
    public int getContentViewId() {
        return R.layout.activity_storm_webview;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // initToolbar reads the toolbar field, which only the bind call above assigns, so the two
        // can't be swapped; accountManager is still null here because injection comes last.
        initToolbar();
        ComponentsInjectors.injector(AppComponentsInjector.class).inject(this);
    }

    protected void initToolbar() {
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setIcon(null);
        }
    }

    @OnClick(R.id.back)
    void onBackClick(View backView) {
        onBackPressed();
    }

    @Override
    protected void afterOnDeleteDataPressed() {
        // The flag is written as true, and nothing here clears it.
        RadarPrefs.getInstance(this).putBoolean(RadarPrefs.Keys.RESET_UPS_INFORMATION, true);
    }
}
