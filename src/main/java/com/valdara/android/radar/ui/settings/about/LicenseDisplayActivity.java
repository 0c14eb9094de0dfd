/*
 * Shows the text of one license file. The caller passes a raw resource name in the
 * LICENSE_FILE_NAME_EXTRA extra, and onCreate resolves it to a raw resource id and loads its
 * contents into a TextView. Injection follows the same setup as the About screen, and the two
 * share AboutScreenPresenter. If the read fails, the text view is given null.
 */
package com.valdara.android.radar.ui.settings.about;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.twc.radar.R;
import com.weather.pangea.util.IoUtils;
import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjectors;
import com.valdara.android.radar.ui.BasePresentedActivity;
import com.valdara.android.radar.ui.settings.DaggerSettingsScreenComponentsInjector;
import com.valdara.android.radar.ui.settings.SettingsScreenComponentsInjector;

import java.io.IOException;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.inject.Inject;

public class LicenseDisplayActivity extends BasePresentedActivity<SettingsScreenComponentsInjector> {

    /**
     * Key in the starting intent for the raw resource name, given without a file extension.
     */
    public final static String LICENSE_FILE_NAME_EXTRA = "licenseFileNameExtra";

    private final static String TAG = "LicensesActivity";

    @Inject
    AboutScreenPresenter presenter;

    @BindView(R.id.license_contents)
    TextView licenseContents;

    @BindView(com.valdara.android.radar.R.id.title)
    TextView title;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @OnClick(R.id.back)
    void onBackClick(View v) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(toolbar);

        title.setText(R.string.licenses);

        // getExtras is dereferenced directly, so the starting intent must carry extras; a missing
        // key yields null.
        String licenseFileName = getIntent().getExtras().getString(LICENSE_FILE_NAME_EXTRA, null);

        String licenseText = getLicenseText(licenseFileName);
        // A null result leaves the view empty, because TextView treats null text as empty.
        licenseContents.setText(licenseText);
    }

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

    @Override
    protected AboutScreenPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.license_display;
    }

    /**
     * Returns null only when loadRawFile throws IOException.
     */
    @CheckForNull
    private String getLicenseText(String licenseFileName) {
        final int licenseFile = getLicenseFileResourceId(licenseFileName);
        String licenseText;
        try {
            licenseText = IoUtils.loadRawFile(this, licenseFile);
        } catch (IOException ex) {
            licenseText = null;
        }
        return licenseText;
    }

    /**
     * Resources.getIdentifier returns 0 for a name with no raw resource, and any thrown exception
     * is mapped to -1. Callers therefore get 0 or -1 instead of an exception, and neither is a
     * real resource id.
     */
    private int getLicenseFileResourceId(String licenseFileName) {
        int licenseFileId;
        try {
            licenseFileId = getResources().getIdentifier(licenseFileName, "raw", getPackageName());
        } catch (Exception ex) {
            licenseFileId = -1;
        }

        return licenseFileId;
    }
}
