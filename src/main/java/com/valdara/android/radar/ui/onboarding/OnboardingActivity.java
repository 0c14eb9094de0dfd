/*
 * Shows the onboarding screens in a ViewPager whose tab indicators ignore touches, and forwards
 * page selections, permission results and activity results to the injected OnboardingPresenter,
 * which steers the activity back through the OnboardingView callbacks. onCreate uses the privacy
 * regime to decide which screens the adapter holds. onStart and onStop attach and detach the page
 * listener and re-post or cancel a delayed location-education dialog. When onboarding finishes,
 * the launch intent is passed on to HomeActivity.
 */
package com.valdara.android.radar.ui.onboarding;

import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.gms.common.api.Status;
import com.google.android.material.tabs.TabLayout;
import com.twc.radar.R;
import com.weather.privacy.config.PrivacyRegime;
import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjectors;
import com.valdara.android.radar.logging.LogUtils;
import com.valdara.android.radar.privacy.PrivacyManagerWrapper;
import com.valdara.android.radar.ui.BasePresentedActivity;
import com.valdara.android.radar.ui.LocationEducationDialog;
import com.valdara.android.radar.ui.LocationRationaleDialog;
import com.valdara.android.radar.ui.OnShowPermissionRationaleListener;
import com.valdara.android.radar.ui.PermissionManager;
import com.valdara.android.radar.ui.home.HomeActivity;
import com.valdara.android.radar.ui.locationscreen.LocationScreenActivity;
import com.valdara.android.radar.ui.locationscreen.LocationScreenView;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.inject.Inject;
import javax.inject.Named;

import org.greenrobot.eventbus.EventBus;

public class OnboardingActivity
        extends BasePresentedActivity<OnboardingComponentsInjector> implements OnboardingView {
  private static final String TAG = OnboardingActivity.class.getCanonicalName();
  /**
   * Fragment-manager tags under which the education and rationale dialogs are shown.
   */
  private static final String LOCATION_EDUCATION = "OnBoardingLocationActivity.LOCATION_EDUCATION";
  private static final String LOCATION_RATIONALE = "OnBoardingLocationActivity.LOCATION_RATIONALE";

  @BindView(R.id.onboarding_tabs)
  TabLayout onBoardingTabs;

  @BindView(R.id.onboarding_pager)
  ViewPager onBoardingPager;
  @Inject
  OnboardingPresenter presenter;
  @Inject
  PrivacyManagerWrapper privacyManager;
  @Inject@Named("AppEventBus")
  EventBus eventBus;

  /**
   * The page listener reads this adapter's screens list to turn a position into a screen, so it
   * must be set before the first page selection.
   */
  OnboardingScreensPagerAdapter onBoardingAdapter;
  private final Handler handler = new Handler();
  /**
   * Non-null only while an education dialog is waiting to be shown; onStart re-posts it and onStop
   * cancels it.
   */
  private Runnable pendingLocationEducation;
  private PermissionManager permissionsManager;
  /**
   * Invoked by the PermissionManager when a rationale is due; the dialog lets the user open this
   * app's system settings page or decline.
   */
  private final OnShowPermissionRationaleListener rationaleListener = permission -> {
    LocationRationaleDialog dialogFragment = LocationRationaleDialog.newInstance();
    dialogFragment.setSettingsButtonListener((dialog, which) -> {
      Intent i = new Intent();
      i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
      i.setData(Uri.fromParts("package", getPackageName(), null));
      startActivity(i);
    });

    dialogFragment.setNegativeButtonListener((dialog, which) -> {
      // Declining posts a ShowNextOnboardingScreenEvent for ALERTS with false on the app event bus
      // before dismissing the dialog.
      eventBus.post(new ShowNextOnboardingScreenEvent(OnboardingScreens.ALERTS, false));
      dialog.dismiss();
    });
    dialogFragment.show(getSupportFragmentManager(), LOCATION_RATIONALE);
  };


  @Override
  public void onShowNextScreen() {
    LogUtils.d(tag, "onShowNextScreen");
    // Advances exactly one page; in this class it is the only call that changes the page, since
    // tapping a tab does nothing.
    onBoardingPager.setCurrentItem(onBoardingPager.getCurrentItem() + 1);
  }

  @Override
  public void onOnboardingFinished() {
    LogUtils.d(tag, "onOnboardingFinished");
    // Copying the launching intent carries its action, data and extras on to HomeActivity; finish
    // then takes onboarding off the back stack.
    Intent intent = new Intent(getIntent());
    intent.setClass(this, HomeActivity.class);
    intent.putExtra("HomeScreenActivity.EXTRA_APP_LAUNCH", true);
    startActivity(intent);
    finish();
  }

  @Override
  public void requestPermissions(int requestCode, String ... permissions) {
    permissionsManager.requestPermissions(this, requestCode, permissions);
  }

  @Override
  public void showLocationEducation(int request, String... permissions) {
    // The runnable clears the field first, so after the dialog appears onStart will not post it
    // again.
    pendingLocationEducation = () -> {
      pendingLocationEducation = null;
      final LocationEducationDialog dialogFragment = LocationEducationDialog.newInstance();
      dialogFragment.setSettingsButtonListener((dialog, which) -> {
        // A caller can pass null explicitly for the varargs; the settings button then does nothing
        // and the dialog stays open.
        if (permissions != null) {
          dialogFragment.dismiss();
          permissionsManager.requestPermissions(this, request, permissions);
        }
      });
      dialogFragment.show(getSupportFragmentManager(), LOCATION_EDUCATION);
    };
    // The dialog appears 300 ms after the request unless onStop cancels it first.
    handler.postDelayed(pendingLocationEducation, 300);
  }

  @Override
  public void startResolutionForResult(Status status, int requestCode) {
    try {
      // The resolution's outcome returns through onActivityResult with this requestCode and so
      // reaches the presenter; if it cannot be started, the failure is only logged.
      status.startResolutionForResult(this,
              requestCode);
    } catch (IntentSender.SendIntentException e) {
      LogUtils.i(tag, "PendingIntent unable to execute request.");
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    // Runs after super so the base activity handles the result before the presenter sees it.
    getPresenter().onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  @Override
  public void requestLocationSearch() {
    LogUtils.d(tag, "requestLocationSearch");
    Intent intent = new Intent(this, LocationScreenActivity.class);
    // Return mode asks the search screen to hand a location back; the result comes in through
    // onActivityResult and goes to the presenter.
    intent.putExtra("AbstractLocationScreenActivity.RETURN_MODE_KEY", LocationScreenView.RETURN_LOCATION_MODE);
    startActivityForResult(intent, REQUEST_CODE_SEARCH_LOCATION);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    getPresenter().onActivityResult(requestCode, resultCode, data);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    permissionsManager = new PermissionManager();
    permissionsManager.setOnShowPermissionRationaleListener(rationaleListener);
    // Defaults to non-GDPR when the manager is unavailable, so on API 23 and later the location
    // screen is then kept; the user also sees the exception's message.
    boolean gdpr = false;
    try {
      // Relies on privacyManager, and the bound views used in setupOnboarding, being ready by the
      // time super.onCreate returns.
      gdpr = privacyManager.getPrivacyManager().isUnderRegime(PrivacyRegime.GDPR);
    } catch (PrivacyManagerWrapper.NoManagerException e) {
      Log.d(TAG,"Failed to get privacyManager for onboarding screen", e);
      e.displayMessageToUser(this);
    }
    setupOnboarding(gdpr);
  }

  private void setupOnboarding(Boolean gdprRegime) {
    // Example: on API 23 outside GDPR every enum value is kept in declaration order; on API 22 or
    // under GDPR LOCATION is dropped and every later screen moves one page earlier.
    List<OnboardingScreens> screens = new ArrayList<>();
    // The location screen is only shown on runtime-permission devices outside the GDPR regime
    for (OnboardingScreens screen : OnboardingScreens.values()) {
      if (((Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) && !gdprRegime)
              || screen != OnboardingScreens.LOCATION) {
        screens.add(screen);
      }
    }
    onBoardingAdapter = new OnboardingScreensPagerAdapter(screens, getSupportFragmentManager());
    onBoardingPager.setAdapter(onBoardingAdapter);
    onBoardingTabs.setupWithViewPager(onBoardingPager, true);

    // The code takes the TabLayout's first child as the strip holding one view per tab and gives
    // each view a listener that swallows touches.
    LinearLayout tabStrip = ((LinearLayout)onBoardingTabs.getChildAt(0));
    for(int i = 0; i < tabStrip.getChildCount(); i++) {
      tabStrip.getChildAt(i).setOnTouchListener(onboardingTabIndicatorsDisableTouchOnTouchListener);
    }
  }

  private final ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
      // The position indexes the filtered screens list, not the enum ordinals, so it stays correct
      // when LOCATION is dropped.
      getPresenter().onboardingScreenShown(onBoardingAdapter.screens.get(position));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
  };

  @Override
  protected void onStart() {
    super.onStart();
    // Paired with the removal in onStop, so a stop and restart never registers the listener twice.
    onBoardingPager.addOnPageChangeListener(onPageChangeListener);
    if (pendingLocationEducation != null) {
      // Re-posts an education dialog that was cancelled by onStop before it could appear.
      handler.postDelayed(pendingLocationEducation, 300);
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
    onBoardingPager.removeOnPageChangeListener(onPageChangeListener);
    if (pendingLocationEducation != null) {
      // Cancelling keeps the dialog from being shown while the activity is stopped; the field
      // stays set so onStart can retry.
      handler.removeCallbacks(pendingLocationEducation);
    }
  }

  @Override
  protected void onDestroy() {
    // Detaches the touch-swallowing listeners set in setupOnboarding before the adapter's
    // fragments are removed.
    LinearLayout tabStrip = ((LinearLayout)onBoardingTabs.getChildAt(0));
    for(int i = 0; i < tabStrip.getChildCount(); i++) {
      tabStrip.getChildAt(i).setOnTouchListener(null);
    }
    onBoardingAdapter.onDestroy();
    super.onDestroy();
  }

  /**
   * Creates one fragment per entry of the screens list it is given, in list order.
   */
  private static class OnboardingScreensPagerAdapter extends FragmentStatePagerAdapter {
    private static final String TAG = OnboardingScreensPagerAdapter.class.getSimpleName();
    private FragmentManager fragmentManager;
    private List<OnboardingScreens> screens;

    OnboardingScreensPagerAdapter(List<OnboardingScreens> screens, FragmentManager fm) {
      super(fm);
      this.fragmentManager = fm;
      this.screens = screens;
    }

    @Override
    public Fragment getItem(int position) {
      try {
        // Logs and returns null when the screen's fragment cannot be created.
        return screens.get(position).getFragment();
      } catch (IllegalAccessException | InstantiationException e) {
        LogUtils.e(TAG, "getItem :: position = " + position
                        + "; failed to instantiate fragment", e);
        return null;
      }
    }

    @Override
    public int getCount() {
      return screens.size();
    }

    /**
     * Commits one removal transaction per screen, allowing state loss because it runs during
     * destruction.
     */
    public void onDestroy() {
      for(OnboardingScreens screen : screens) {
        try {
          fragmentManager.beginTransaction().remove(screen.getFragment()).commitAllowingStateLoss();
        } catch (Exception e) {
          // ignore, best effort cleanup
        }
      }
    }
  }

  @Nonnull
  @Override
  protected OnboardingComponentsInjector createComponentsInjector() {
    // Combines the app-wide injector with a fresh OnboardingModule; onInjectComponents then fills
    // this activity's fields from it.
    return DaggerOnboardingComponentsInjector.builder()
            .appComponentsInjector(ComponentsInjectors.injector(AppComponentsInjector.class))
            .onboardingModule(new OnboardingModule())
            .build();
  }

  @Override
  protected void onInjectComponents(OnboardingComponentsInjector componentsInjector) {
    componentsInjector.inject(this);
  }

  @Override
  protected OnboardingPresenter getPresenter() {
    // Null until injection has run; every method that forwards to the presenter depends on that.
    return presenter;
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.onboarding_activity;
  }


  /**
   * Consumes every touch so the tab does not change pages.
   */
  private final View.OnTouchListener onboardingTabIndicatorsDisableTouchOnTouchListener = (v, event) -> {
    return true;
  };
}
