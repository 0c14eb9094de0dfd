/*
 * Shows the About screen: a list of rows built by AboutScreenAdapter, a title, and a version line
 * read from the package manager. The adapter calls back into onItemClicked, which opens an
 * external link through an ACTION_VIEW intent, builds a locale-specific privacy link, or starts
 * LicensesActivity. Dependencies come from a settings component built in createComponentsInjector
 * and applied in onInjectComponents. onCreate uses the annotated views right after super.onCreate,
 * so binding must be done by then.
 */
package com.valdara.android.radar.ui.settings.about;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.twc.radar.R;
import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjectors;
import com.valdara.android.radar.ui.BasePresentedActivity;
import com.valdara.android.radar.ui.settings.DaggerSettingsScreenComponentsInjector;
import com.valdara.android.radar.ui.settings.SettingsScreenComponentsInjector;
import com.valdara.android.radar.ui.settings.airlock.AirlockTestActivity;
import com.valdara.android.radar.utils.UiUtils;

import java.util.Locale;

import javax.annotation.Nonnull;
import javax.inject.Inject;

public class AboutScreenActivity extends BasePresentedActivity<SettingsScreenComponentsInjector>
        implements AboutScreenAdapter.AboutItemClickedListener {

    private final static String TAG = "AboutScreenActivity";

    @Inject
    AboutScreenPresenter presenter;

    @BindView(R.id.about_list)
    RecyclerView aboutRecycler;

    @BindView(com.valdara.android.radar.R.id.title)
    TextView title;

    @BindView(R.id.version)
    TextView version;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Taps still needed on the accessibility_state view before the test screen opens. It starts at
     * 10 and nothing in this class resets it, so the count lasts as long as this activity
     * instance.
     */
    int clicksToActivateAirlock = 10;

    @OnClick(R.id.back)
    void onBackClick(View v) {
        finish();
    }

    // Opens the Airlock test screen once enough taps have been counted
    @OnClick(R.id.accessibility_state)
    void airlockTestModeActivation() {
        // The tenth tap brings the count to 0 and starts the test activity. Each later tap drives
        // the count further below zero and starts it again.
        clicksToActivateAirlock--;

        if(clicksToActivateAirlock <= 0) {
            startActivity(new Intent(this, AirlockTestActivity.class));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(toolbar);
        title.setText(R.string.about_this_app);

        // The adapter builds its rows from every AboutType and reports clicks back to this
        // activity.
        AboutScreenAdapter aboutScreenAdapter = new AboutScreenAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);

        // The divider follows the list's vertical orientation and uses the drawable from the
        // theme's LineDivider attribute.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                this, linearLayoutManager.getOrientation());
        dividerItemDecoration.setDrawable(UiUtils.getDrawableFromAttr(this, R.attr.LineDivider));

        aboutRecycler.setLayoutManager(linearLayoutManager);
        aboutRecycler.addItemDecoration(dividerItemDecoration);
        aboutRecycler.setAdapter(aboutScreenAdapter);
        // If the package lookup throws, only a warning is logged and the version view keeps the
        // text the layout gave it.
        try {
            version.setText(getAppVersion());
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "onCreate ex=" + e);
        }
    }

    /**
     * Builds the settings component on top of the app-wide injector; onInjectComponents then uses
     * it to fill the presenter field.
     */
    @Nonnull
    @Override
    protected SettingsScreenComponentsInjector createComponentsInjector() {
        return DaggerSettingsScreenComponentsInjector.builder()
                .appComponentsInjector(ComponentsInjectors.injector(AppComponentsInjector.class))
                .build();
    }

    @Override
    protected void onInjectComponents(SettingsScreenComponentsInjector componentsInjector) {
        componentsInjector.inject(this);
    }

    /**
     * Returns the field set during injection, so it is meaningful only after onInjectComponents
     * has run.
     */
    @Override
    protected AboutScreenPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.about_screen;
    }

    /**
     * Routes a row click by type: three types open a link taken from string resources,
     * PRIVACY_POLICY builds a locale-dependent link, and LICENSES opens the in-app list. A type
     * added to AboutType without a case here does nothing when clicked.
     */
    @Override
    public void onItemClicked(AboutItem aboutItem) {
        switch (aboutItem.getAboutType()) {
            case TERMS_OF_USE:
                openUrl(getString(R.string.terms_of_use_link));
                break;
            case PRIVACY_POLICY:
                openPrivacyPolicy();
                break;
            case LICENSES:
                openLicenses();
                break;
            case BUREAU_OF_METEOROLOGY:
                openUrl(getString(R.string.bureau_of_meteorology_link));
                break;
            case COME_TOUR_GEORGIA:
                openUrl(getString(R.string.come_tour_georgia_link));
                break;
        }
    }

    /**
     * Hands the URL to whichever app handles ACTION_VIEW for it. startActivity throws
     * ActivityNotFoundException if no app does.
     */
    private void openUrl(String openUrl) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(openUrl));
        startActivity(intent);

    }

    private void openPrivacyPolicy() {
        // A default locale of en_US becomes en-US, which is substituted into the format
        // placeholder of the privacy_policy_link string.
        final String programmedLocale = Locale.getDefault().toString().replace("_","-");
        final String programmedUrl = String.format(getString(R.string.privacy_policy_link),programmedLocale);
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(programmedUrl)));
    }

    private void openLicenses() {
        Intent intent = new Intent(this, LicensesActivity.class);
        startActivity(intent);
    }

    /**
     * Joins versionName, a space, versionCode and a fixed suffix, then wraps the result in the
     * about_version string; versionName 1.2 with versionCode 34 starts the label as "1.2 34 ".
     * Flag 0 asks for no extra package data. NameNotFoundException propagates to onCreate, which
     * catches it.
     */
    private String getAppVersion() throws PackageManager.NameNotFoundException {
        String appVersionName;
        PackageManager manager = getPackageManager();
        PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
        appVersionName = info.versionName+" "+ info.versionCode+" (2aac495 release)";
        return getString(R.string.about_version, appVersionName);
    }
}
