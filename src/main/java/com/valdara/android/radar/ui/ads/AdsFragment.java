/*
 * Hosts one banner ad in a container view, with the presenter deciding what to show. The ad slot
 * and size code travel in the fragment arguments. onViewCreated decodes them and passes them to
 * the presenter. initAdsView stores the unit id, size and extra parameters, and loadAd builds a
 * fresh AdView from them. The shared listener logs ad events and, once an ad loads, replaces the
 * Moat tracker and tells the presenter; lifecycle methods pause, resume and destroy the current
 * AdView.
 */
package com.valdara.android.radar.ui.ads;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.PinkiePie;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.moat.analytics.mobile.awu.MoatFactory;
import com.moat.analytics.mobile.awu.WebAdTracker;
import com.twc.radar.R;
import com.valdara.android.radar.ads.AdsInfo;
import com.valdara.android.radar.ads.AdsLoader;
import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjectors;
import com.valdara.android.radar.logging.LogUtils;
import com.valdara.android.radar.ui.BasePresentedFragment;

import javax.annotation.Nonnull;
import javax.inject.Inject;

/**
 * Fragment responsible for ads banner.
 * <p>
 * This fragment defines a listener that is triggered when ads are
 * loaded, opened, closed, etc.
 */
public class AdsFragment extends BasePresentedFragment<AdsComponentsInjector>
        implements AdsView {

    /**
     * The size is stored as an int code and becomes an AdSize only when the view is created.
     */
    private static final String EXTRA_AD_SLOT = "AdsFragment.EXTRA_AD_SLOT";
    private static final String EXTRA_ADS_SIZE = "AdsFragment.EXTRA_ADS_SIZE";

    @Inject
    AdsPresenter adsPresenter;

    @Inject
    Context appContext;

    @BindView(R.id.adview_container)
    FrameLayout adViewContainer;

    private AdView adView;

    private String adUnitSuffix;

    private AdSize adSize;

    private WebAdTracker adTracker;

    private Bundle additionalParameters;

    private final AdListener adListener = new AdListener() {
        @Override
        public void onAdClosed() {
            LogUtils.d(tag, "ADS", " onAdClosed:: ad closed.");
            super.onAdClosed();
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            super.onAdFailedToLoad(errorCode);
            LogUtils.e(tag, "ADS", " onAdFailedToLoad:: error while adding the ad in view, " + "errorCode: " + errorCode);
        }

        @Override
        public void onAdLeftApplication() {
            LogUtils.d(tag, "ADS", " onAdLeftApplication:: application left");
            super.onAdLeftApplication();
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            LogUtils.d(tag, "ADS", " onAdLoaded:: " + "" + "successfully loaded.");
            // After onDestroy sets adView to null, a late load callback does nothing, so no
            // tracker is made and the presenter isn't told.
            if (adView != null) {
                // Any tracker from an earlier load is stopped first, so only one tracker follows
                // the current view.
                if (adTracker != null) {
                    adTracker.stopTracking();
                    adTracker = null;
                }
                adTracker = MoatFactory.create().createWebAdTracker(adView);

                PinkiePie.DianePie();

                getPresenter().setAdSuccessfullyLoaded();
            }
        }

        @Override
        public void onAdOpened() {
            LogUtils.d(tag, "ADS", " onAdOpened:: ad opened.");
            super.onAdOpened();
        }
    };

    /**
     * Create a new fragment
     *
     * @return AdsFragment
     */
    public static AdsFragment newInstance(String adSlot, int adsSize) {
        // The slot and size code go into the arguments so they survive fragment re-creation and
        // are read back in onViewCreated.
        AdsFragment fragment = new AdsFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_AD_SLOT, adSlot);
        args.putInt(EXTRA_ADS_SIZE, adsSize);
        fragment.setArguments(args);
        return fragment;
    }

    @Nonnull
    @Override
    protected AdsComponentsInjector createComponentsInjector() {
        // Each call builds a new component, so HomeScreenScope bindings such as the presenter are
        // shared only within that component.
        return DaggerAdsComponentsInjector.builder()
                .appComponentsInjector(ComponentsInjectors.injector(AppComponentsInjector.class))
                .build();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_ads;
    }

    @Override
    protected AdsPresenter getPresenter() {
        return adsPresenter;
    }

    @Override
    protected void onInjectComponents(AdsComponentsInjector injector) {
        injector.inject(this);
    }

    /**
     * Only stores the values; nothing loads until loadAd runs and reads them.
     */
    @Override
    public void initAdsView(String adUnitSuffix, AdSize adSize, Bundle additionalParameters) {
        LogUtils.d(tag, "initAdsView :: adUnitSuffix = " + adUnitSuffix + ", adSize = " + adSize
                + ", additionalParameters = " + additionalParameters);
        this.adSize = adSize;
        this.adUnitSuffix = adUnitSuffix;
        this.additionalParameters = additionalParameters;
    }

    @Override
    public void loadAd() {
        if (getActivity() == null) {
            LogUtils.d(tag, "loadAd :: activity is null, skipping");
            return;
        }
        LogUtils.d(tag, "loadAd :: adUnitSuffix = " + adUnitSuffix + ", adSize = " + adSize);
        // Both a non-empty unit id and a size are needed. If initAdsView hasn't supplied them,
        // loadAd does nothing; for example, a null suffix skips the whole block even with a valid
        // size.
        if (!TextUtils.isEmpty(adUnitSuffix) && adSize != null) {
            // The previous AdView is destroyed before the field is overwritten, so at most one
            // live view is held at a time.
            if (adView != null) {
                adView.destroy();
            }
            adView = new AdView(appContext);
            adView.setAdUnitId(adUnitSuffix);
            adView.setAdSize(adSize);
            adViewContainer.removeAllViews();

            adView.setAdListener(adListener);

            // Built with the new view and the extra parameters; the instance isn't kept, so only
            // the constructor's effect matters.
            new AdsLoader(adView, additionalParameters);
            PinkiePie.DianePie();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Arguments are null when the fragment wasn't made by newInstance, and then the presenter
        // gets no slot or size; a missing size key reads as 0 before conversion.
        Bundle args = getArguments();
        if (args != null) {
            final String adUnitSuffix = args.getString(EXTRA_AD_SLOT);
            final AdSize adSize = AdsInfo.getBannerSize(args.getInt(EXTRA_ADS_SIZE));
            getPresenter().setAdSizeAndSlot(adUnitSuffix, adSize);
        }
        // The presenter has the slot and size before the base class's onViewCreated runs.
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
        // The tracker is stopped but kept; the next successful load stops it again and replaces
        // it.
        if (adTracker != null) {
            adTracker.stopTracking();
        }
    }

    @Override
    public void onDestroy() {
        // Destroyed and cleared before super.onDestroy, so the listener's null check ignores later
        // load events.
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        super.onDestroy();
    }
}
