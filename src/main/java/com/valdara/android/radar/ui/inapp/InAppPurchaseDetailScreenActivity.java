/*
 * Shows the remove-ads screen, whose overrides supply the base activity with a layout id, a
 * freshly built component and the injected presenter. The toolbar back button and the system back
 * key both route through one private method to the base back handling, and the download button
 * opens a store page through a view intent. onResume calls a reload hook after the base resume.
 */
package com.valdara.android.radar.ui.inapp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valdara.android.radar.R;
import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjectors;
import com.valdara.android.radar.ui.BasePresentedActivity;

import javax.annotation.Nonnull;
import javax.inject.Inject;

public class InAppPurchaseDetailScreenActivity extends BasePresentedActivity<InAppPurchaseDetailScreenViewComponentsInjector> {
    @BindView(com.twc.radar.R.id.toolbar_header)
    View toolbarHeader;
    @BindView(R.id.title)
    TextView title;
    @Inject
    InAppPurchaseDetailScreenPresenter presenter;

    static final public String FROM_UPSELL_BANNER = "from.upsell.banner";
    static final public String SKU_RADAR_AD_FREE = "radar.adfree";
    static final public String SKU_RADAR_AD_FREE_WEEKLY = "radar.adfree.weekly";
    static final public String SKU_RADAR_AD_FREE_ANNUAL = "radar.adfree.annual";


    @Override
    protected void initToolbar() {
        super.initToolbar();
        // title is a bound view, so this relies on view binding having run before initToolbar is
        // called; the title is set after the base toolbar setup.
        title.setText(getString(com.twc.radar.R.string.remove_ads));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Nonnull
    @Override
    protected InAppPurchaseDetailScreenViewComponentsInjector createComponentsInjector() {
        // Only the parent injector is passed; build() then creates a default
        // InAppPurchaseDetailScreenModule.
        return DaggerInAppPurchaseDetailScreenViewComponentsInjector.builder()
                .appComponentsInjector(ComponentsInjectors.injector(AppComponentsInjector.class))
                .build();
    }

    @Override
    protected void onInjectComponents(InAppPurchaseDetailScreenViewComponentsInjector componentsInjector) {
        // Fills the settings holder and the presenter field; getPresenter returns null until this
        // has run.
        componentsInjector.inject(this);
    }

    @Override
    protected InAppPurchaseDetailScreenPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected int getLayoutResId() {
        return com.twc.radar.R.layout.inapppurchase_activity;
    }

    @OnClick(com.twc.radar.R.id.back)
    void onBackClick(View view) {
        onTopButtonsClick();
    }

    @OnClick(com.twc.radar.R.id.download_twc_button)
    void onTwcDownloadClick(View view) {
        // ACTION_VIEW with a web URL lets the system choose a handler such as the store app or a
        // browser; startActivity throws ActivityNotFoundException when none exists.
        final Intent install = new Intent(Intent.ACTION_VIEW);
        install.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.weather.Weather"));
        startActivity(install);
    }

    /**
     * Calling super.onBackPressed rather than onBackPressed keeps the override below from
     * recursing into itself.
     */
    private void onTopButtonsClick() {
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        onTopButtonsClick();
    }


    @Override
    public void onResume() {
        super.onResume();

        reloadInventory();
    }

    private void reloadInventory() {

    }


    @Override
    public Activity getActivity() {
        return null;
    }


}
