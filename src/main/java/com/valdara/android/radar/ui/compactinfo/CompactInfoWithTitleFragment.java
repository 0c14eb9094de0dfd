/*
 * Compact info card with a title. On each view creation it decides whether to show the premium nag
 * banner, and it turns taps and swipes into presenter calls that post close or expand events.
 * Swipes left, right and up animate the card away and then close it through animationEndLister. A
 * downward swipe, or a tap on the card or the location row, expands it to full screen.
 */
package com.valdara.android.radar.ui.compactinfo;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.twc.radar.R;
import com.valdara.android.radar.app.RadarApp;
import com.valdara.android.radar.billing.GoogleBillingManager;
import com.valdara.android.radar.data.datamanager.PremiumDataTracker;
import com.valdara.android.radar.utils.AnimationHelper;
import com.valdara.android.radar.utils.OnViewSwipeTouchListener;

public class CompactInfoWithTitleFragment extends BaseCompactInfoWithTitleFragment  {

    @BindView(R.id.alerts_info_title)
    TextView alertsTitle;

    @BindView(R.id.favorite_image_view)
    ImageView favoriteIcon;

    @BindView(R.id.premium_banner)
    NagBannerView premiumNagBanner;

    /**
     * Created along with the fragment, but getPresenter runs only when the lambda fires, so the
     * presenter is fetched at that moment.
     */
    private final AnimationHelper.AnimationEndLister animationEndLister = () ->{
        getPresenter().onCloseClick();
    };

    @OnClick(R.id.location_container)
    void openEIVonClick(View view) {
        getPresenter().onStartFullScreen();
    }

    @OnClick(R.id.favorite_image_view)
    void onFavoriteClick(View view){
        getPresenter().onFavoriteLocation();
    }

    public static CompactInfoWithTitleFragment newInstance() {
        return new CompactInfoWithTitleFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The banner shows, and counts, only while Airlock enables it, this version's showings are
        // below its limit and the subscription is not bought; it keeps its default text and colour
        // unless Airlock gives others.
        if (AirlockPremiumBannerManager.getEnabled() && PremiumDataTracker.nagBannerCountBelowThreshold()
                && !new GoogleBillingManager(RadarApp.get()).isPurchased()) {
            if (AirlockPremiumBannerManager.getOverrideText() != null) {
                premiumNagBanner.setText(AirlockPremiumBannerManager.getOverrideText());
            }
            if (AirlockPremiumBannerManager.getBgColor() != null) {
                premiumNagBanner.setBackgroundColor(AirlockPremiumBannerManager.getBgColor());
            }
            // The count rises only on a view creation that actually shows the banner, so hidden
            // banners never use up the threshold.
            PremiumDataTracker.incrementNagBannerCount();
        } else {
            // GONE rather than INVISIBLE, so the banner takes no layout space when it is not
            // shown.
            premiumNagBanner.setVisibility(View.GONE);
        }
        // Its onClick routes plain taps to onCompactInfoClickListener, so a tap on the data
        // container still expands the card while swipes are being detected.
        compactInfoViewDataContainer.setOnTouchListener(new OnViewSwipeTouchListener(compactInfoViewDataContainer.getContext()) {
            @Override
            public void onSwipeLeft() {
                // The animation runs on the outer container, so the whole card moves away; closing
                // happens through animationEndLister.
                AnimationHelper.animateSwipeView(compactInfoViewContainer, animationEndLister, R.anim.hide_to_left_anim);
            }

            @Override
            public void onSwipeRight() {
                AnimationHelper.animateSwipeView(compactInfoViewContainer, animationEndLister, R.anim.hide_to_right_anim);
            }

            @Override
            public void onSwipeUp() {
                AnimationHelper.animateSwipeView(compactInfoViewContainer, animationEndLister, R.anim.hide_to_top);
            }

            @Override
            public void onSwipeDown() {
                // A downward swipe does not animate; it expands straight away, just as a tap does.
                getPresenter().onStartFullScreen();
            }

            @Override
            public void onClick() {
                onCompactInfoClickListener(compactInfoViewDataContainer);
            }
        });
    }

    @Override
    protected void onInjectComponents(CompactViewComponentsInjector injector) {
        injector.inject(this);
    }

    @OnClick(R.id.compact_info_view_container)
    public void onCompactInfoClickListener(View view) {
        getPresenter().onStartFullScreen();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.compact_info_view_with_title;
    }

    @Override
    public void showAlertsNumber(int number) {
        // The badge shows only for two or more alerts. For 3 alerts it shows "3"; for 1 or 0 it is
        // made INVISIBLE, which keeps its space so the layout does not shift.
        if (number > 1) {
            numberOfAlerts.setVisibility(View.VISIBLE);
            numberOfAlerts.setText(String.valueOf(number));
        } else {
            numberOfAlerts.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onFavoriteLocation(boolean isFavorite) {
        // The star is filled for a favourite and outlined otherwise. The presenter calls this on
        // location updates and again right after a favourite toggle.
        favoriteIcon.setImageResource(isFavorite ?
                R.drawable.ic_star_black_24dp :
                R.drawable.ic_star_border_black_24dp);
    }

    @Override
    public void showAlertInfo(int numberOfAlerts, String headline) {
        // Only the headline is used; this view does not display the count argument.
        alertsTitle.setText(headline);
    }
}
