/*
 * Shows the list of third-party licenses in a settings-styled screen and opens a separate activity
 * with a license's text when its row is tapped. The adapter loads and parses the bundled license
 * JSON by itself. This activity wires the RecyclerView, supplies its layout and injector, and
 * receives row taps through the LicenseItemClickedListener callback. The toolbar and title fields
 * are used right after super.onCreate, so they must already be bound by then.
 */
package com.valdara.android.radar.ui.settings.about;

import android.content.Intent;
import android.os.Bundle;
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
import com.valdara.android.radar.utils.UiUtils;

import javax.annotation.Nonnull;
import javax.inject.Inject;

public class LicensesActivity extends BasePresentedActivity<SettingsScreenComponentsInjector>
        implements LicensesAdapter.LicenseItemClickedListener {
    private static final String TAG = "LicensesActivity";

    /**
     * The binding looks this view up as optional, so the field stays null when the layout has no
     * view with this id.
     */
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.settings_list) RecyclerView licensesRecycler;
    /**
     * This id is resolved from the app package's own R class, not from the R class imported for
     * the other ids.
     */
    @BindView(com.valdara.android.radar.R.id.title) TextView title;

    /**
     * Set by LicensesActivity_MembersInjector.injectPresenter and handed to the base class through
     * getPresenter.
     */
    @Inject AboutScreenPresenter presenter;

    /**
     * The generated view binding attaches a debouncing listener to the back view that calls this;
     * finishing returns to the previous screen.
     */
    @OnClick(R.id.back)
    void onBackClick(View view) {
        finish();
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(toolbar);
        title.setText(R.string.licenses);

        // Building the adapter reads and parses the license resource synchronously during
        // onCreate, and its list is fixed from then on.
        final LicensesAdapter adapter = new LicensesAdapter(this);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // The divider takes its orientation from the layout manager, vertical by default, so the
        // lines fall between rows.
        final DividerItemDecoration dividerItemDecoration =
                new DividerItemDecoration(this, linearLayoutManager.getOrientation());
        // The divider drawable is resolved from a theme attribute, so it follows the current
        // theme.
        dividerItemDecoration.setDrawable(
                UiUtils.getDrawableFromAttr(this, R.attr.LineDivider));
        licensesRecycler.setLayoutManager(linearLayoutManager);
        licensesRecycler.addItemDecoration(dividerItemDecoration);
        licensesRecycler.setAdapter(adapter);
    }

    @Override protected int getLayoutResId() {
        return R.layout.settings_activity;
    }

    @Nonnull
    @Override protected SettingsScreenComponentsInjector createComponentsInjector() {
        // Builds a new settings-screen injector on top of the app-wide injector;
        // onInjectComponents then uses it to fill the presenter field.
        return DaggerSettingsScreenComponentsInjector.builder()
                .appComponentsInjector(ComponentsInjectors.injector(AppComponentsInjector.class))
                .build();
    }

    @Override protected void onInjectComponents(SettingsScreenComponentsInjector componentInjector) {
        componentInjector.inject(this);
    }

    @Override protected AboutScreenPresenter getPresenter() {
        return presenter;
    }

    /**
     * Called by the adapter when a row's clickable layout is tapped.
     */
    @Override public void onItemClicked(LicenseItem licenseItem) {
        displayLicense(licenseItem.getLicenseFileName());
    }

    private void displayLicense(String fileName) {
        final Intent intent = new Intent(this, LicenseDisplayActivity.class);
        // LicenseDisplayActivity has to read the file name under this same extra key.
        intent.putExtra("licenseFileNameExtra", fileName);
        startActivity(intent);
    }
}
