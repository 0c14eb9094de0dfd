/*
 * Shows the settings list in a RecyclerView and routes taps on its rows. Some rows open other
 * activities or external links, some replace the list with a fragment in a container on the same
 * screen, and switch rows write booleans to RadarPrefs. The presenter, injected through the
 * component built in createComponentsInjector, pushes rows in through updateSettings and
 * updateSettingsItem. It also receives resume, back, feedback and diagnostic calls. onNextMenu
 * hides the list when it shows a fragment, and the back handling shows the list again and resets
 * the title once the back-stack count reads zero.
 */
package com.valdara.android.radar.ui.settings;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.twc.radar.R;
import com.weather.privacy.ui.webview.PrivacyScreens;
import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjectors;
import com.valdara.android.radar.logging.LogUtils;
import com.valdara.android.radar.prefs.RadarPrefs;
import com.valdara.android.radar.privacy.PrivacyManagerWrapper;
import com.valdara.android.radar.ui.BasePresentedActivity;
import com.valdara.android.radar.ui.inapp.InAppPurchaseDetailScreenActivity;
import com.valdara.android.radar.ui.pushalerts.PushAlertsActivity;
import com.valdara.android.radar.ui.settings.about.AboutScreenActivity;
import com.valdara.android.radar.ui.settings.animation.AnimationSettingsScreenFragment;
import com.valdara.android.radar.ui.settings.map.style.MapStyleSettingsScreenActivity;
import com.valdara.android.radar.ui.settings.units.UnitsSettingsScreenFragment;
import com.valdara.android.radar.ups.UpsAccountManager;
import com.valdara.android.radar.utils.ActivityUtils;
import com.valdara.android.radar.utils.UiUtils;

import java.util.List;

import javax.annotation.Nonnull;
import javax.inject.Inject;

public class SettingsScreenActivity extends BasePresentedActivity<SettingsScreenComponentsInjector> implements
        SettingsScreenView, SettingsScreenAdapter.SettingsSwitchListener,
        SettingsScreenAdapter.SettingsNextMenuListener {
    /**
     * Log tag used when no installed app can open the store URI.
     */
    private static final String TAG = SettingsScreenActivity.class.getSimpleName();

    /**
     * Set by the injector during onInjectComponents and returned by getPresenter, which the row
     * handlers below call.
     */
    @Inject
    SettingsPresenter presenter;
    @BindView(R.id.settings_list)
    RecyclerView settings;
    @BindView(com.valdara.android.radar.R.id.title)
    TextView title;
    @BindView(R.id.toolbar_header)
    View toolbarHeader;

    /**
     * Host for the animation-speed and units fragments; it is visible in place of the list while
     * one of them is on screen.
     */
    @BindView(R.id.settings_container)
    View settingsContainer;

    @Inject PrivacyManagerWrapper privacyManagerWrapper;

    /**
     * Built in onCreate with this activity as both listener types; updateSettings and
     * updateSettingsItem dereference it, so they must not run before onCreate.
     */
    private SettingsScreenAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The settings list is used right after this call, so the view binding has to be in place
        // once the base onCreate returns.
        super.onCreate(savedInstanceState);
        adapter = new SettingsScreenAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this,
                layoutManager.getOrientation());
        // The divider drawable is read from the current theme's LineDivider attribute, so it
        // follows whichever theme the activity uses.
        Drawable divider = UiUtils.getDrawableFromAttr(this, R.attr.LineDivider);
        dividerItemDecoration.setDrawable(divider);
        settings.setLayoutManager(layoutManager);
        settings.addItemDecoration(dividerItemDecoration);
        settings.setAdapter(adapter);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.settings_activity;
    }

    @Nonnull
    @Override
    protected SettingsScreenComponentsInjector createComponentsInjector() {
        // Passes the app-wide injector as the component dependency that
        // SettingsScreenComponentsInjector declares, alongside SettingsScreenModule.
        return DaggerSettingsScreenComponentsInjector.builder()
                .appComponentsInjector(ComponentsInjectors.injector(AppComponentsInjector.class))
                .build();
    }

    @Override
    protected void onInjectComponents(SettingsScreenComponentsInjector injector) {
        injector.inject(this);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        title.setText(getString(R.string.settings));
    }

    @Override
    protected SettingsPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void updateSettings(List<SettingsItem> settings) {
        adapter.updateSettings(settings);
    }

    @Override
    public void updateSettingsItem(int position, SettingsItem item) {
        adapter.updateSettingsItem(position, item);
    }

    /**
     * Handles taps on description and diagnostic rows. MAP_STYLE, MY_ALERTS and ABOUT start
     * activities. ANIMATION_SPEED and UNITS show a fragment on this screen with a back-stack entry
     * and change the title. The two privacy types go to PrivacyScreens. The rest open store or web
     * links or hand off to the presenter. Any other type, such as a header, does nothing.
     */
    @Override
    public void onNextMenu(SettingsItem item) {
        switch (item.getSettingsType()) {
            case MAP_STYLE:
                startActivity(new Intent(this, MapStyleSettingsScreenActivity.class));
                break;
            case ANIMATION_SPEED:
                // The list is hidden and the container shown before the fragment is added;
                // onTopButtonsClick undoes both when the back stack is empty.
                settings.setVisibility(View.GONE);
                settingsContainer.setVisibility(View.VISIBLE);
                ActivityUtils.replaceFragmentToActivityWithBackStack(
                        getSupportFragmentManager(),
                        AnimationSettingsScreenFragment.newInstance(),
                        R.id.settings_container);
                title.setText(R.string.animation_speed);
                break;
            case UNITS:
                settings.setVisibility(View.GONE);
                settingsContainer.setVisibility(View.VISIBLE);
                ActivityUtils.replaceFragmentToActivityWithBackStack(
                        getSupportFragmentManager(),
                        UnitsSettingsScreenFragment.newInstance(),
                        R.id.settings_container);
                title.setText(R.string.units);
                break;
            case MY_ALERTS:
                startActivity(new Intent(this, PushAlertsActivity.class));
                break;
            case PRIVACY_SETTINGS:
                PrivacyScreens privacyScreens = new PrivacyScreens(this);
                privacyScreens.startPrivacySettings();
                break;
            case DSR_CONTROLS:
                PrivacyScreens dsrPrivacyScreen = new PrivacyScreens(this);
                dsrPrivacyScreen.startDsr();
                break;
            case OUR_OTHER_APPS:
                // The presenter is told of the tap before the link_to_rate_app string is opened
                // with ACTION_VIEW.
                getPresenter().onTwcClick();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.link_to_rate_app)));
                startActivity(intent);
                break;
            case RATE_OUR_APP:
                rateApp();
                break;
            case ABOUT:
                startActivity(new Intent(this, AboutScreenActivity.class));
                break;
            case MANAGE_MY_SUBSCRIPTIONS:
                openGooglePlay();
                break;
            case SEND_FEEDBACK:
                getPresenter().sendFeedback();
                break;
            case DSR_DIAGNOSTIC:
                getPresenter().openDsrDiagnostic();
                break;
            default:
                break;
        }
    }

    /**
     * Tries the open_playmarket URI first. If no installed app handles it, startActivity throws
     * ActivityNotFoundException, and the link_to_playmarket URI is opened instead.
     */
    private void openGooglePlay() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.open_playmarket))));
        } catch (ActivityNotFoundException exception) {
            LogUtils.e(TAG, "Play Market doesn't exist");
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.link_to_playmarket))));
        }
    }

    private void runInAppPurchaseActivity(){
            Intent intent = new Intent(getActivity(), InAppPurchaseDetailScreenActivity.class);
            getActivity().startActivityForResult(intent, 1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, before the presenter refreshes, so each return to this screen from
        // a sub-activity first passes through the UpsAccountManager profile check.
        UpsAccountManager.checkAndDeleteProfileIfNeeded(this);
        getPresenter().onResume();
    }

    /**
     * Same store-URI-then-web-link fallback as openGooglePlay.
     */
    private void rateApp() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.open_playmarket))));
        } catch (ActivityNotFoundException exception) {
            LogUtils.e(TAG, "Play Market doesn't exist");
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.link_to_playmarket))));
        }
    }

    @Override
    public void sendFeedback() {
        // View callback declared by SettingsScreenView; opens support_url in whatever app handles
        // ACTION_VIEW.
        String url = getString(R.string.support_url);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    /**
     * Opens the privacy kit's data-rights (DSR) page over the given screen, e.g. from the data
     * rights pane of {@link GdprRadarSettingsActivity}.
     */
    public static void startDsrActivity(Activity activity) {
        new PrivacyScreens(activity).startDsr();
    }

    @Override
    public void openDsrDiagnostic() {
        // The DSR_DIAGNOSTIC row goes to presenter.openDsrDiagnostic; this view method opens the
        // PrivacyScreens share-data screen.
        PrivacyScreens privacyScreens = new PrivacyScreens(this);
        privacyScreens.startShareData();
    }


    /**
     * The toolbar back button and the system back key both go through onTopButtonsClick, so they
     * behave the same.
     */
    @OnClick(R.id.back)
    void onBackClick(View view) {
        onTopButtonsClick();
    }

    @Override
    public void onBackPressed() {
        onTopButtonsClick();
    }

    /**
     * The base back handling runs first, then the presenter is told. After that, if
     * getFragmentManager reports an empty back stack, the container is hidden, the list shown and
     * the main title restored.
     */
    private void onTopButtonsClick() {
        super.onBackPressed();
        getPresenter().onBackPressed();
        if (getFragmentManager().getBackStackEntryCount() == 0) {
            settingsContainer.setVisibility(View.GONE);
            settings.setVisibility(View.VISIBLE);
            title.setText(R.string.settings);
        }
    }

    /**
     * Writes the new state straight to RadarPrefs under the key matching the row; other types are
     * ignored. isChecked is the switch's state read after the change.
     */
    @Override
    public void onSwitchSettingsItem(SettingsItem item, boolean isChecked) {
        switch (item.getSettingsType()) {
            case FUTURE_ANIMATION:
                RadarPrefs.getInstance(this).putBoolean(RadarPrefs.Keys.FUTURE_ANIMATION, isChecked);
                break;
            case ANIMATION_AUTOPLAY:
                RadarPrefs.getInstance(this).putBoolean(RadarPrefs.Keys.ANIMATION_AUTOPLAY, isChecked);
                break;
            default:
                break;
        }
    }
}
