/*
 * Hosts the main map screen. It lays out the map, legend, info panel, layer selector panels,
 * tropical track strip and toolbar menu, and turns each HomeView call from the injected
 * HomePresenter into fragment transactions, dialogs or activity launches. Input flows the other
 * way: menu items, back presses, permission and activity results, tropical track clicks and dialog
 * buttons are forwarded to the presenter. Purchase state from the billing manager sets the ad
 * container height and the layer button visibility, and is re-read on every resume through
 * reloadInventory. Launch intents are handled on a fresh create and on each new intent, and the
 * message handler runs delayed dialogs until it is cleared on destroy.
 */
package com.valdara.android.radar.ui.home;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.common.api.Status;
import com.twc.radar.R;
import com.weather.privacy.ui.webview.PrivacyScreens;
import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjectors;
import com.valdara.android.radar.app.location.LocationInfo;
import com.valdara.android.radar.billing.GoogleBillingManager;
import com.valdara.android.radar.feedback.AirlockSmartRatingsManager;
import com.valdara.android.radar.feedback.SmartRatingsDialog;
import com.valdara.android.radar.feedback.SmartRatingsStatus;
import com.valdara.android.radar.logging.LogUtils;
import com.valdara.android.radar.prefs.RadarPrefs;
import com.valdara.android.radar.privacy.PrivacyManagerWrapper;
import com.valdara.android.radar.push.AlertResponseField;
import com.valdara.android.radar.push.ProductType;
import com.valdara.android.radar.ui.BasePresentedActivity;
import com.valdara.android.radar.ui.LocationEducationDialog;
import com.valdara.android.radar.ui.LocationRationaleDialog;
import com.valdara.android.radar.ui.OnShowPermissionRationaleListener;
import com.valdara.android.radar.ui.PermissionManager;
import com.valdara.android.radar.ui.alerts.AlertsFragment;
import com.valdara.android.radar.ui.alerts.AlertsScreenActivity;
import com.valdara.android.radar.ui.compactinfo.CompactInfoWithTitleFragment;
import com.valdara.android.radar.ui.expandedinfo.ExpandedInfoActivity;
import com.valdara.android.radar.ui.featureinfo.BaseSecondaryInfoFragment;
import com.valdara.android.radar.ui.layers.LayerGroupSelectorFragment;
import com.valdara.android.radar.ui.layers.QuickLayersSelectorFragment;
import com.valdara.android.radar.ui.layers.SubLayers;
import com.valdara.android.radar.ui.layers.layerdetails.LayerDetailsFragment;
import com.valdara.android.radar.ui.layers.more.MoreSubLayersListFragment;
import com.valdara.android.radar.ui.layers.sublayers.SubLayerSelectorFragment;
import com.valdara.android.radar.ui.layers.sublayers.TropicalTrackItem;
import com.valdara.android.radar.ui.legends.compact.LegendCompactFragment;
import com.valdara.android.radar.ui.legends.full.LegendFullFragment;
import com.valdara.android.radar.ui.locationscreen.LocationScreenActivity;
import com.valdara.android.radar.ui.locationscreen.LocationScreenView;
import com.valdara.android.radar.ui.map.MapScreenFragment;
import com.valdara.android.radar.ui.pushalerts.PushAlertsActivity;
import com.valdara.android.radar.ui.settings.SettingsScreenActivity;
import com.valdara.android.radar.ui.settings.map.style.MapStyleSettingsScreenActivity;
import com.valdara.android.radar.ui.splash.SplashScreenActivity;
import com.valdara.android.radar.ups.UpsAccountManager;
import com.valdara.android.radar.utils.ActivityUtils;
import com.valdara.android.radar.utils.FeedbackUtils;
import com.valdara.android.radar.utils.UiUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.inject.Inject;

import kotlin.Unit;

public class HomeActivity extends BasePresentedActivity<HomeComponentsInjector> implements
        HomeView, HandlerCallback {

    /**
     * Boolean intent extra; when present and true, handleIntent reports an app launch to the
     * presenter.
     */
    public static final String EXTRA_APP_LAUNCH = "HomeScreenActivity.EXTRA_APP_LAUNCH";
    /**
     * Presence alone matters: an intent carrying this key skips the onboarding check in
     * onNewIntent and onResume, whatever its value.
     */
    public static final String DONT_CHECK_GDPR = "DontCheckGdpr";

    /**
     * The next three constants are the fragment-manager tags used to show the location rationale,
     * location education and banner dialogs.
     */
    private static final String LOCATION_RATIONALE =
            "OnBoardingLocationActivity.LOCATION_RATIONALE";
    private static final String LOCATION_EDUCATION =
            "OnBoardingLocationActivity.LOCATION_EDUCATION";
    private static final String SUNSET_BANNER =
            "HomeScreenActivity.SUNSET_BANNER";

    /**
     * Instance tag built from the runtime class name; only the Play market fallback in
     * onOptionsItemSelected logs with it, while the other log calls use the inherited tag.
     */
    private final String TAG = getClass().getSimpleName();

    /**
     * Filled by onInjectComponents; getPresenter returns it, so presenter calls only work after
     * injection.
     */
    @Inject
    HomePresenter mPresenter;

    @BindView(R.id.ad_container_dummy)
    FrameLayout frame_layout_ad_container_dummy;

    @BindView(R.id.layer_settings_container)
    View layerSelectorContainer;
    @BindView(R.id.layer_selector_btn)
    View layerSettingsBtn;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_container)
    ViewGroup toolbarContainer;

    @BindView(R.id.tropical_tracks_recycler_view)
    RecyclerView tropicalTracksRecyclerView;

    /**
     * Kept from onCreate so that initAndAddMapFragmentIfNeeded, which runs again on every resume,
     * can tell a fresh start from a recreated activity.
     */
    private Bundle savedInstanceState;
    /**
     * Set once this activity creates the map fragment; it stops repeated onLoaded calls from
     * adding a second one.
     */
    private Fragment mapScreenFragment;
    /**
     * Only assigned in onCreateOptionsMenu, so showLoading and hideLoading must not run before the
     * options menu exists.
     */
    private MenuItem menuItemProgressBar;
    /**
     * Set by disableMyAlertsScreen and read in onPrepareOptionsMenu to drop the alerts menu item.
     */
    private boolean disableMyAlertsScreen;

    /**
     * Called by the permission manager when a rationale is due; the dialog's settings button opens
     * this app's system details page, built from a package: URI with the current package name.
     */
    private final OnShowPermissionRationaleListener rationaleListener = (permission -> {
        LocationRationaleDialog locationRationaleDialog = LocationRationaleDialog.newInstance();
        locationRationaleDialog.setSettingsButtonListener((dialogInterface, i) -> {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);
        });
        locationRationaleDialog.show(getSupportFragmentManager(), LOCATION_RATIONALE);
    });

    private PermissionManager permissionManager;
    private GoogleBillingManager inAppPurchaseManager;
    /**
     * The click lambda calls getPresenter only when an item is tapped, which is after injection,
     * even though the field is initialized during construction.
     */
    private final TropicalTracksRecyclerViewAdapter
            tropicalTracksAdapter = new TropicalTracksRecyclerViewAdapter(item -> getPresenter()
            .onTropicalTrackClicked(item));
    /**
     * Runs the delayed dialog posts; onDestroy drops every pending callback and message.
     */
    private final CustomMessageHandler<HomeActivity> handler = new CustomMessageHandler<>(this);
    @Inject
    PrivacyManagerWrapper privacyManager;

    /**
     * Bound to the layer button; opens the layer group panel the same way as a presenter-driven
     * showLayersMenu call.
     */
    @OnClick(R.id.layer_selector_btn)
    public void onLayerSelectorBtnClicked(View view) {
        showLayersMenu();
    }

    /**
     * Reapplies everything that depends on purchase state: ad container height, layer button
     * visibility, and the map fragment on a fresh start. It runs from onCreate and again from
     * every onResume.
     */
    public void onLoaded() {
        hideOrAddAdFragment();
        showOrHideLayerSettingsButton();
        initAndAddMapFragmentIfNeeded();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate so the billing manager already exists when isPremiumUser
        // is first asked.
        inAppPurchaseManager = new GoogleBillingManager(this);

        super.onCreate(savedInstanceState);
        // The bound views and injected fields are first touched after super.onCreate returns.
        this.savedInstanceState = savedInstanceState;
        // Delegated to UpsAccountManager on each create, before any launch intent is handled.
        UpsAccountManager.checkAndDeleteProfileIfNeeded(this);

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        ViewCompat.setElevation(layerSettingsBtn, getResources()
                .getDimension(R.dimen.default_elevation));
        ViewCompat.setElevation(layerSelectorContainer, getResources()
                .getDimension(R.dimen.layer_elevation));
        this.initInappsStuff();
        initAdsFragment();
        initLegendFragment();
        initTropicalTracksRecyclerView();
        permissionManager = new PermissionManager();
        permissionManager.setOnShowPermissionRationaleListener(rationaleListener);
        // On recreation after a configuration change or process restore the intent was already
        // handled, so deep links and alerts are not replayed.
        if (savedInstanceState == null) {
            handleIntent(getIntent());
        }

        // Runs last, after the launch intent is handled, so the rating dialog is weighed once per
        // create.
        setupRating();
    }

    private void initInappsStuff() {
        reloadInventory();
    }

    private void reloadInventory() {
        onLoaded();
    }

    /**
     * Counts this launch and shows the rating prompt on the exact launch numbers taken from
     * AirlockSmartRatingsManager. Because && binds tighter than ||, the test reads (count equals
     * the first threshold, or count equals the after-no-thanks threshold and the user chose no
     * thanks) and the user has not clicked rate. With thresholds 5 and 10, launch 5 prompts anyone
     * who has not rated, launch 10 prompts only users who declined, and launch 6 never prompts.
     */
    private void setupRating() {
        SmartRatingsStatus.incrementLaunchCount(getApplicationContext());
        // Runs after the increment, so the count read below already reflects any reset done for a
        // new app version.
        resetRatingsLaunchCountIfNewAppVersion();

        int launchCount = SmartRatingsStatus.getLaunchCount(getApplicationContext());
        int sessionsToShowSmartRatings = AirlockSmartRatingsManager.INSTANCE
                .sessionsToShowSmartRatings();
        int sessionsToShowSmartRatingsAfterNoThanks = AirlockSmartRatingsManager.INSTANCE
                .sessionsToShowSmartRatingsAfterNoThanks();

        if ((launchCount == sessionsToShowSmartRatings
                || launchCount == sessionsToShowSmartRatingsAfterNoThanks
                && SmartRatingsStatus.isRatingNoThanks(this))
                && !SmartRatingsStatus.isRatingClicked(getApplicationContext())) {
            new SmartRatingsDialog(getApplicationContext(), getPresenter()).showInitialDialog(this);
        }
    }

    /**
     * The Integer.MIN_VALUE default makes a first run with nothing stored compare lower than any
     * real version code. Saved 41 and current 42 resets the rating settings and stores 42; a
     * downgrade from 42 to 41 leaves everything as it was.
     */
    private void resetRatingsLaunchCountIfNewAppVersion() {
        int savedVersion = RadarPrefs.getInstance(this)
                .getInt(RadarPrefs.Keys.APP_VERSION, Integer.MIN_VALUE);
        int appVersion = getAppVersion();
        if (savedVersion < appVersion) {
            SmartRatingsStatus.resetRatingSettings(getApplicationContext());
            RadarPrefs.getInstance(this).putInt(RadarPrefs.Keys.APP_VERSION, appVersion);
        }
    }

    /**
     * Reads this package's versionCode; a lookup failure on its own package name is rethrown
     * unchecked instead of being returned as a fallback value.
     */
    private int getAppVersion() {
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("Could not get package name", e);
        }
    }

    /**
     * Deep links and alerts are skipped when the task was reopened from recents, so reopening the
     * app does not open the same link or alert again. The app-launch flag is checked regardless of
     * that.
     */
    private void handleIntent(Intent intent) {
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0) {
            getPresenter().handleDeepLink(this, intent);
            getPresenter().handleAlerts(intent);
        }

        if (intent.hasExtra(EXTRA_APP_LAUNCH) &&
                intent.getBooleanExtra(EXTRA_APP_LAUNCH, false)) {

            getPresenter().onAppLaunch();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Here the onboarding check runs on the calling thread, unlike in onResume, and uses an
        // empty completion callback.
        if (!intent.hasExtra(DONT_CHECK_GDPR)) {
            SplashScreenActivity.conditionallyDisplayGdprOnboarding(
                this, privacyManager, true, () -> {}
            );
        }

        // Runs after the onboarding check, whether or not that check ran.
        handleIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Once the sunset date has passed, the sunset message screen opens and this activity
        // finishes; finish does not return early, so the rest of this method still runs for this
        // resume.
        if (SunsetExpireDateChecker.INSTANCE.isExpired()) {
            startActivity(new Intent(this, SunsetMessageActivity.class));
            finish();
        }

        showOrHideLayerSettingsButton();

        // Check for GDPR onboarding on a background thread unless the launching intent opts out.
        if (!getIntent().hasExtra(DONT_CHECK_GDPR)) {
                new Thread(() -> SplashScreenActivity.conditionallyDisplayGdprOnboarding(
                        this, privacyManager, true, () -> {}
                )).start();
        } else {
            // Removing the flag means only the first resume after a DONT_CHECK_GDPR launch skips
            // the check; later resumes run it.
            if (getIntent() != null) {
                getIntent().removeExtra(DONT_CHECK_GDPR);
            }
        }

        // Re-applies purchase-dependent layout on each resume through onLoaded.
        reloadInventory();
    }

    private void showOrHideLayerSettingsButton() {
        // Premium users get INVISIBLE rather than GONE, so the button still takes up its layout
        // space.
        if (isPremiumUser()) {
            layerSettingsBtn.setVisibility(View.INVISIBLE);
        } else {
            layerSettingsBtn.setVisibility(View.VISIBLE);
        }
    }

    private void initAndAddMapFragmentIfNeeded() {
        // Only a fresh start adds the map, since on recreation the fragment manager restores it;
        // the field check keeps later onLoaded calls from adding a second one.
        if (savedInstanceState == null && mapScreenFragment == null) {
            mapScreenFragment = MapScreenFragment.newInstance();
            ActivityUtils.addFragmentToActivityAllowingStateLoss(getSupportFragmentManager()
                    , mapScreenFragment, R.id.mapview_container);
        }
    }

    @Override
    @Nonnull
    protected HomeComponentsInjector createComponentsInjector() {
        return DaggerHomeComponentsInjector.builder()
                .appComponentsInjector(ComponentsInjectors.injector(AppComponentsInjector.class))
                .build();
    }

    @Override
    protected void onInjectComponents(HomeComponentsInjector injectorObject) {
        injectorObject.inject(this);
    }

    /**
     * Runs during onCreate; non-premium heights are set afterwards by hideOrAddAdFragment through
     * onLoaded.
     */
    private void initAdsFragment() {
        if (isPremiumUser()) {
            makeZeroHeightForDummyAdContainer(frame_layout_ad_container_dummy);
        }
    }

    /**
     * The container check keeps recreation from stacking a second compact legend on the restored
     * one.
     */
    private void initLegendFragment() {
        if (getSupportFragmentManager().findFragmentById(R.id.legend_container) == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                    LegendCompactFragment.newInstance(), R.id.legend_container);
        }
    }

    /**
     * Both steps are guarded so that an existing layout manager or adapter is kept, and the same
     * adapter instance receives later list updates.
     */
    private void initTropicalTracksRecyclerView() {
        if (tropicalTracksRecyclerView.getLayoutManager() == null) {
            tropicalTracksRecyclerView.setLayoutManager(new LinearLayoutManager(this,
                    LinearLayoutManager.HORIZONTAL, false));
        }

        if (tropicalTracksRecyclerView.getAdapter() == null) {
            tropicalTracksRecyclerView.setAdapter(tropicalTracksAdapter);
        }
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showLayersMenu() {
        // The full legend is closed first, so the legend and the layer menu are never open
        // together; showFullLegend does the mirror step.
        if (isFullLegendShown()) {
            hideFullLegend();
        }
        ActivityUtils.replaceFragmentToActivityWithBackStackAndAnimation(
                getSupportFragmentManager(),
                LayerGroupSelectorFragment.newInstance(),
                R.id.layer_settings_container,
                LayerGroupSelectorFragment.FRAGMENT_TAG,
                R.anim.show_from_bottom_anim,
                R.anim.hide_to_bottom_anim
        );
    }

    /**
     * Stacks the sub-layer panel in the layer container on the back stack, so back returns to the
     * previous panel. It uses the add helper, while showLayersMenu uses the replace one.
     */
    @Override
    public void showSubLayer(int id) {
        ActivityUtils.addFragmentToActivityWithBackStackAnimation(
                getSupportFragmentManager(),
                SubLayerSelectorFragment.newInstance(id),
                R.id.layer_settings_container,
                SubLayerSelectorFragment.FRAGMENT_TAG,
                R.anim.show_layer_menu_anim,
                R.anim.hide_layer_menu_anim
        );
    }

    @Override
    public void showMoreScreen(List<SubLayers> list, String title, boolean addToBack) {
        ActivityUtils.addFragmentToActivityWithBackStackAnimation(
                getSupportFragmentManager(),
                MoreSubLayersListFragment.newInstance(list, title, false, addToBack),
                R.id.layer_settings_container,
                MoreSubLayersListFragment.FRAGMENT_TAG,
                R.anim.show_layer_menu_anim,
                R.anim.hide_layer_menu_anim
        );
    }

    @Override
    public void showLayerDetails(SubLayers subLayers) {
        ActivityUtils.addFragmentToActivityWithBackStackAnimation(
                getSupportFragmentManager(),
                LayerDetailsFragment.newInstance(subLayers, false),
                R.id.layer_settings_container,
                LayerDetailsFragment.FRAGMENT_TAG,
                R.anim.show_layer_menu_anim,
                R.anim.hide_layer_menu_anim
        );
    }

    @Override
    public void hideAllLayerSetting() {
        ActivityUtils.popFragmentByTag(getSupportFragmentManager(),
                LayerGroupSelectorFragment.FRAGMENT_TAG);
    }

    @Override
    public void onGpsSearchFailed() {
        LogUtils.d(tag, "onGpsSearchFailed :: ");
    }

    @Override
    public void onGpsSearchStarted() {
        LogUtils.d(tag, "onGpsSearchStarted :: ");
    }

    /**
     * Goes through the permission manager so that a needed rationale reaches rationaleListener.
     */
    @Override
    public void requestPermissions(int requestCode, String... permissions) {
        permissionManager.requestPermissions(this, requestCode, permissions);
    }

    /**
     * The dialog is posted 300 ms later through the handler, which onDestroy clears. Its button
     * dismisses the dialog and asks for the permissions again with the same request code; if
     * permissions is null the button does nothing and the dialog stays open.
     */
    @Override
    public void showLocationEducation(int requestCode, String... permissions) {
        handler.postDelayed(() -> {
            LocationEducationDialog locationEducationDialog = LocationEducationDialog
                    .newInstance();
            locationEducationDialog.setSettingsButtonListener(
                    (dialogInterface, i) -> {
                        if (permissions != null) {
                            locationEducationDialog.dismiss();
                            permissionManager.requestPermissions(this, requestCode, permissions);
                        }
                    });
            locationEducationDialog.show(getSupportFragmentManager(), LOCATION_EDUCATION);
        }, 300L);

    }

    @Override
    public void displayErrorMessage(String message) {
        UiUtils.showToastCenter(getApplicationContext(), message, 5000);
    }

    /**
     * Results, including location search started from the menu, go to the presenter after super
     * has run.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getPresenter().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void startResolutionForResult(@Nonnull Status status, int requestCode) {
        try {

            status.startResolutionForResult(
                    HomeActivity.this, requestCode);
        } catch (IntentSender.SendIntentException e) {
            LogUtils.i(tag, "PendingIntent unable to execute request.");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        getPresenter().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Closes any open layer panel before replacing the legend container with the full legend on
     * the back stack.
     */
    @Override
    public void showFullLegend() {
        if (isLayersMenuShowing()) {
            hideAllLayerSetting();
        }
        ActivityUtils.replaceFragmentToActivityWithBackStackAndAnimation(
                getSupportFragmentManager(),
                LegendFullFragment.newInstance(),
                R.id.legend_container,
                LegendFullFragment.FRAGMENT_TAG,
                R.anim.show_from_right_anim,
                R.anim.hide_to_right_anim
        );
    }

    @Override
    public void hideFullLegend() {
        LogUtils.d(tag, "hideFullLegend");
        ActivityUtils.popFragmentByTag(getSupportFragmentManager(),
                LegendFullFragment.FRAGMENT_TAG);
    }

    /**
     * Three cases for the info container: empty adds a new compact fragment; a compact fragment
     * that hideFragment detached earlier is reattached and reused; any other info fragment is
     * replaced.
     */
    @Override
    public void showCompactView() {
        Fragment fragment = findInfoFragment();
        if (fragment == null) {
            CompactInfoWithTitleFragment infoFragment = CompactInfoWithTitleFragment.newInstance();
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                    infoFragment, R.id.compact_info_container);
        } else if (fragment instanceof CompactInfoWithTitleFragment) {
            ActivityUtils.attachFragment(getSupportFragmentManager(), fragment);
        } else {
            CompactInfoWithTitleFragment infoFragment = CompactInfoWithTitleFragment.newInstance();
            ActivityUtils.replaceFragmentToActivity(getSupportFragmentManager(),
                    infoFragment, R.id.compact_info_container);
        }
    }

    @Override
    public void showConfigurableBanner() {
        handler.postDelayed(() -> {
            ConfigurableBannerDialog configurableBannerDialog = ConfigurableBannerDialog.Companion
                    .newInstance();
            configurableBannerDialog.setCloseDialogCallback(() -> {
                configurableBannerDialog.dismiss();
                return Unit.INSTANCE;
            });
            configurableBannerDialog.setInstallTWCCallback(() -> {
                getPresenter().onTwcDownloadClick();
                return Unit.INSTANCE;
            });
            configurableBannerDialog.setManageDataRightsCallback(() -> {
                getPresenter().onManageMyDataClick();
                return Unit.INSTANCE;
            });
            configurableBannerDialog.show(getSupportFragmentManager(), SUNSET_BANNER);
        }, 300L);
    }

    @Override
    public void showTwcDownload() {
        // Opens the fixed store listing through ACTION_VIEW, so any app that handles the link may
        // take it.
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.weather.Weather")));
    }

    @Override
    public void showManageMyData() {
        new PrivacyScreens(this).startDsr();
    }

    @Override
    public void showSecondaryInfoView(Map<String, Object> info,
            Class<? extends BaseSecondaryInfoFragment> fragmentClass) {
        Fragment fragment = findInfoFragment();
        if (fragment == null) {
            BaseSecondaryInfoFragment infoFragment = BaseSecondaryInfoFragment
                    .createNewInstance((HashMap) info, fragmentClass);
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                    infoFragment, R.id.compact_info_container);
        } else if (fragmentClass.isInstance(fragment)) {
            ActivityUtils.attachFragment(getSupportFragmentManager(), fragment);
            ((BaseSecondaryInfoFragment) fragment).updateInfo((HashMap) info);
        } else {
            BaseSecondaryInfoFragment infoFragment = BaseSecondaryInfoFragment
                    .createNewInstance((HashMap) info, fragmentClass);
            ActivityUtils.replaceFragmentToActivity(getSupportFragmentManager(),
                    infoFragment, R.id.compact_info_container);
        }
    }

    @Override
    public void showExpandedInfoView() {
        Intent intent = new Intent(getActivity(), ExpandedInfoActivity.class);
        getActivity().startActivity(intent);
    }

    /**
     * Detaches rather than removes, so showCompactView or showSecondaryInfoView can reattach the
     * same fragment later.
     */
    @Override
    public void hideInfoView() {
        hideFragment(findInfoFragment());
    }

    @Override
    public void showToolbar() {
        toolbarContainer.setVisibility(View.VISIBLE);
    }

    /**
     * INVISIBLE keeps the toolbar's space in the layout while hiding it.
     */
    @Override
    public void hideToolbar() {
        toolbarContainer.setVisibility(View.INVISIBLE);
    }

    /**
     * Replaces whatever the quick layers container holds, so calling this again swaps in a fresh
     * selector.
     */
    @Override
    public void showQuickLayersSelector() {
        QuickLayersSelectorFragment fragment = QuickLayersSelectorFragment.Companion.newInstance();
        ActivityUtils.replaceFragmentToActivity(getSupportFragmentManager(),
                fragment, R.id.quick_layers_container);
    }

    @Override
    public boolean isFullLegendShown() {
        return getSupportFragmentManager().findFragmentByTag(LegendFullFragment.FRAGMENT_TAG)
                != null;
    }

    /**
     * Any fragment in the layer container counts, whichever panel level it is.
     */
    @Override
    public boolean isLayersMenuShowing() {
        return getSupportFragmentManager().findFragmentById(R.id.layer_settings_container) != null;
    }

    @Override
    public void showAlerts() {
        startActivity(AlertsScreenActivity.getIntent(this));
    }


    @Override
    public void showAlertsFromNotification(Bundle bundle) {
        ProductType productType = ProductType.fromName(bundle
                .getString(AlertResponseField.PRODUCT.getName()));

        if (productType == ProductType.FOLLOW_ME_LIGHTNING_STRIKES ||
                productType == ProductType.FOLLOW_ME_REAL_TIME_RAIN) {
            return;
        }

        Intent intent = AlertsScreenActivity.getIntent(this, bundle);
        startActivity(intent);
    }

    @Override
    public void showTropicalTracksList() {
        tropicalTracksRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateTropicalTracksList(List<TropicalTrackItem> list) {
        tropicalTracksAdapter.setList(list);
    }

    @Override
    public void hideTropicalTracksList() {
        tropicalTracksRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void sendFeedback(LocationInfo locationInfo) {
        Intent intent = new Intent(Intent.ACTION_SENDTO,
                Uri.fromParts("mailto", FeedbackUtils.getEmail(), null));
        intent.putExtra(Intent.EXTRA_TEXT, FeedbackUtils.createFeedback(locationInfo));
        startActivity(
                Intent.createChooser(intent, getString(R.string.feedback_send_email)));
    }

    @Override
    public void showGpsAlertPermissionError() {
        showToast(getString(R.string.home_gps_alerts_unavailable));
    }

    /**
     * Only sets the flag; the alerts menu item is removed the next time onPrepareOptionsMenu runs.
     */
    @Override
    public void disableMyAlertsScreen() {
        LogUtils.d(tag, "disableMyAlertsScreen");
        disableMyAlertsScreen = true;
    }

    @Override
    public boolean isPremiumUser() {
        return inAppPurchaseManager.isPurchased();
    }

    @Override
    public void onAlertsClosed() {
        ActivityUtils.popFragmentByTag(getSupportFragmentManager(), AlertsFragment.FRAGMENT_TAG);
    }

    @Override
    protected HomePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_home;
    }

    /**
     * The toolbar becomes the action bar with the up arrow, home icon and title all turned off,
     * leaving room for the menu items.
     */
    @Override
    protected void initToolbar() {
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setIcon(null);

    }

    /**
     * Null-safe; only a visible fragment is detached, so hiding twice or with an empty container
     * does nothing.
     */
    private void hideFragment(Fragment fragment) {
        if (fragment != null && fragment.isVisible()) {
            ActivityUtils.detachFragment(getSupportFragmentManager(), fragment);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home_activity, menu);

        // Kept so showLoading and hideLoading can toggle this item later.
        menuItemProgressBar = menu.findItem(R.id.progress_bar);

        MenuItem searchMenuItem = menu.findItem(R.id.search);
        Drawable searchIcon = searchMenuItem.getIcon();

        // The search icon is tinted with the theme's overflow icon color; SRC_ATOP keeps the
        // icon's shape and replaces its color.
        int filterColor = UiUtils.getThemeColor(getActivity(), R.attr.OverFlowIconsColor);
        searchIcon.setColorFilter(filterColor, PorterDuff.Mode.SRC_ATOP);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean isMenuUpdated = false;

        if (disableMyAlertsScreen) {
            menu.removeItem(R.id.alerts);
            isMenuUpdated = true;
        }

        // When the alerts item was removed the menu is reported as changed; otherwise the default
        // result from super is returned.
        return isMenuUpdated ? true : super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void showLoading() {
        menuItemProgressBar.setVisible(true);
    }

    @Override
    public void hideLoading() {
        menuItemProgressBar.setVisible(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.settings:
                startActivity(new Intent(this, SettingsScreenActivity.class));
                return true;
            // Opens the location screen in return-location mode; the chosen location comes back
            // through onActivityResult to the presenter.
            case R.id.search:
                Intent intent = new Intent(this, LocationScreenActivity.class);
                intent.putExtra("AbstractLocationScreenActivity.RETURN_MODE_KEY", LocationScreenView.RETURN_LOCATION_MODE);
                startActivityForResult(intent, REQUEST_CODE_SEARCH_LOCATION);
                return true;
            case R.id.gps:
                getPresenter().onSpecifyGPSLocation();
                return true;
            case R.id.map_styles:
                startActivity(new Intent(this, MapStyleSettingsScreenActivity.class));
                return true;
            case R.id.alerts:
                startActivity(new Intent(this, PushAlertsActivity.class));
                return true;
            // Tries the market URI first; if no app handles it, ActivityNotFoundException falls
            // back to the web link from resources.
            case R.id.rate_our_app:
                Intent rateOurApp;
                try {
                    rateOurApp = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(getString(R.string.open_playmarket)));
                    startActivity(rateOurApp);
                } catch (ActivityNotFoundException exp) {
                    LogUtils.e(TAG, "Play market doesn't exist");
                    rateOurApp = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(getString(R.string.link_to_playmarket)));
                    startActivity(rateOurApp);
                }

                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    private Fragment findInfoFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.compact_info_container);
    }

    /**
     * Messages sent to the handler are only logged; the handler's real use is delayed posts.
     */
    @Override
    public void handleMessage(Message msg) {
        LogUtils.d(tag, "handleMessage :: msg = " + msg);
    }

    /**
     * Open panels and the full legend are on the back stack and close first. Only with an empty
     * back stack does a visible info panel get hidden through the presenter, and only then does
     * back leave the screen.
     */
    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
        } else {
            Fragment fragment = findInfoFragment();
            if (fragment != null && fragment.isVisible()) {
                getPresenter().hideInfoView();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback and message, so delayed dialogs cannot be
        // shown after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Runs on every onLoaded, so a purchase made while the screen was paused collapses the ad
     * space on the next resume. The dimension is truncated to whole pixels, so 50.6 px becomes 50.
     */
    private void hideOrAddAdFragment() {
        if (inAppPurchaseManager.isPurchased()) {
            makeZeroHeightForDummyAdContainer(frame_layout_ad_container_dummy);
        } else {
            int heightInPixel = (int) getResources().getDimension(R.dimen.ads_height_size);
            makeNonZeroHeightForDummyAdContainer(frame_layout_ad_container_dummy, heightInPixel);
        }
    }

    /**
     * Does nothing for a null container; setting the params back makes the view lay out again at
     * the new height.
     */
    private void makeZeroHeightForDummyAdContainer(@CheckForNull FrameLayout adsFrameLayout) {
        if (adsFrameLayout == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = adsFrameLayout.getLayoutParams();
        layoutParams.height = 0;
        adsFrameLayout.setLayoutParams(layoutParams);
    }

    /**
     * Same as the zero-height version, but with the given pixel height.
     */
    private void makeNonZeroHeightForDummyAdContainer(@CheckForNull FrameLayout adsFrameLayout,
                                                      int heightInPixel) {
        if (adsFrameLayout == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = adsFrameLayout.getLayoutParams();
        layoutParams.height = heightInPixel;
        adsFrameLayout.setLayoutParams(layoutParams);
    }

}
