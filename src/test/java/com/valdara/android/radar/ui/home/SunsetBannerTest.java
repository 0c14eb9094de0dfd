/*
 * Checks the daily gate of SunsetBannerManager and the content of ConfigurableBannerDialog against
 * the values AirlockSunsetBannerManager serves. setUp polls until the banner feature is enabled,
 * which both tests need. The callbacks passed to the manager and the dialog all point at show(),
 * which bumps the shared counter, so each test asserts how often it was called.
 */
package com.valdara.android.radar.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.twc.radar.R;
import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjectors;
import com.valdara.android.radar.app.sunset_banner.AirlockSunsetBannerManager;
import com.valdara.android.radar.app.sunset_banner.SunsetBannerManager;
import com.valdara.android.radar.ui.ServerScreenTest;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The sunset banner as Home asks for it: at most once a calendar day, and, when shown, the offer
 * that the feature flags configure.
 */
@RunWith(RobolectricTestRunner.class)
public class SunsetBannerTest extends ServerScreenTest {

    private AppComponentsInjector app;
    /**
     * JUnit makes a new instance for each test, so this counter starts at zero in each.
     */
    private int shown;

    @Before
    public void setUp() throws InterruptedException {
        app = ComponentsInjectors.injector(AppComponentsInjector.class);
        waitFor(AirlockSunsetBannerManager::getEnabled);
    }

    @Test
    public void bannerIsDueOnceADay() {
        SunsetBannerManager banner = app.privacySunsetBannerManager();

        // The second call on the same day must not call show again, so the count stays 1.
        banner.needToShowBanner(this::show);
        banner.needToShowBanner(this::show);
        assertEquals(1, shown);

        // Moving the last show time back one day makes the banner due again, so the next call
        // brings the count to 2.
        app.appSettingsHolder().getSunsetBannerSettings()
                .saveLastShowTimestamp(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1));
        banner.needToShowBanner(this::show);
        assertEquals(2, shown);
    }

    @Test
    public void dialogShowsTheConfiguredOfferAndCloses() throws InterruptedException {
        // A plain AppCompatActivity hosts the dialog, so Home's own start-up is not involved.
        AppCompatActivity home = Robolectric.setupActivity(AppCompatActivity.class);
        ConfigurableBannerDialog banner = ConfigurableBannerDialog.Companion.newInstance();
        // Kotlin function types returning Unit are called from Java as lambdas that return
        // Unit.INSTANCE.
        banner.setCloseDialogCallback(() -> {
            banner.dismiss();
            return Unit.INSTANCE;
        });
        banner.setInstallTWCCallback(this::show);
        banner.setManageDataRightsCallback(this::show);
        banner.show(home.getSupportFragmentManager(), "sunset_banner");
        waitFor(() -> banner.getDialog() != null && banner.getDialog().isShowing());
        Dialog dialog = banner.getDialog();

        // Checking for a non-empty title first keeps the next assertion from passing on two empty
        // strings.
        assertFalse(AirlockSunsetBannerManager.getContentTitle().isEmpty());
        assertEquals(AirlockSunsetBannerManager.getContentTitle(), text(dialog, R.id.sunsetting_title));
        LinearLayout benefits = dialog.findViewById(R.id.twc_benefits);
        // One row per configured benefit; the first row reads the prefix string followed by the
        // first benefit.
        assertEquals(AirlockSunsetBannerManager.getContentBenefits().size(), benefits.getChildCount());
        assertEquals(home.getString(R.string.sunset_banner_twc_benefit_prefix)
                        + AirlockSunsetBannerManager.getContentBenefits().get(0),
                ((TextView) benefits.getChildAt(0).findViewById(R.id.twc_benefit)).getText().toString());
        assertEquals(AirlockSunsetBannerManager.getCtaTitle(), text(dialog, R.id.download_twc_button));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.download_twc_button).getVisibility());

        dialog.findViewById(R.id.download_twc_button).performClick();
        dialog.findViewById(R.id.close_dialog_btn).performClick();
        waitFor(() -> !dialog.isShowing());
        // The download click gives one callback call; closing the dialog adds none.
        assertEquals(1, shown);
        assertFalse(dialog.isShowing());
    }

    private Unit show() {
        shown++;
        return Unit.INSTANCE;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
