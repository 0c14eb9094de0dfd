package com.weather.privacy.ui.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;

import com.google.gson.Gson;
import com.valdara.android.radar.app.TestRadarApp;
import com.weather.privacy.ui.dsr.PrivacyDsrWebViewActivity;
import com.weather.privacy.util.ExtensionsKt;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

/**
 * The settings entries open the privacy settings and data-rights pages, whose web views admit
 * the backend that the app is pointed at and no other host.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrivacyScreensTest {

    @After
    public void forgetBackend() {
        ExtensionsKt.setConfiguredWebViewDomains(Collections.emptyList());
    }

    @Test
    public void settingsAndDataRightsPagesOpen() {
        final Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        final PrivacyScreens screens = new PrivacyScreens(settings);

        screens.startPrivacySettings();
        assertEquals(PrivacySettingsWebViewActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        screens.startDsr();
        assertEquals(PrivacyDsrWebViewActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void webViewsAdmitTheConfiguredBackendOnly() {
        assertFalse(ExtensionsKt.isWebviewSafeUrl("http://127.0.0.1:8765/api/v1/dsr", ExtensionsKt.getAllowedWebViewDomains()));

        ExtensionsKt.setConfiguredWebViewDomains(Collections.singletonList("127.0.0.1"));
        assertTrue(ExtensionsKt.isWebviewSafeUrl("http://127.0.0.1:8765/api/v1/dsr?locale=en-US", ExtensionsKt.getAllowedWebViewDomains()));
        assertTrue(ExtensionsKt.isWebviewSafeUrl("https://www.weather.com/privacy", ExtensionsKt.getAllowedWebViewDomains()));
        assertFalse(ExtensionsKt.isWebviewSafeUrl("https://notweather.com/privacy", ExtensionsKt.getAllowedWebViewDomains()));
        assertFalse(ExtensionsKt.isWebviewSafeUrl("http://127.0.0.2:8765/api/v1/dsr", ExtensionsKt.getAllowedWebViewDomains()));
    }

    /** The share-data page reads its request back whole, though the request's Base64 holds a "+". */
    @Test
    public void shareDataUrlCarriesTheRequestWhole() {
        final DsrControlsData request = new DsrControlsData("Bo\u017eo", "radar", "1.0");
        final String data = Uri.parse(DsrUtilities.getDsrUrl(request)).getQueryParameter("data");
        assertEquals(new Gson().toJson(request), new String(Base64.decode(data, Base64.NO_WRAP), StandardCharsets.UTF_8));
    }

    /**
     * An answer from a screen that the data-rights page opened can come back before the page has
     * loaded (its config reload still running or failed): the page takes it and stays open.
     */
    @Test
    @Config(application = TestRadarApp.class)
    public void dataRightsPageTakesAResultBeforeItsPageLoads() {
        final Activity page = Robolectric.buildActivity(PrivacyDsrWebViewActivity.class).setup().get();
        final Intent request = new Intent(Intent.ACTION_VIEW);
        page.startActivityForResult(request, 1);

        shadowOf(page).receiveResult(request, Activity.RESULT_CANCELED, null);

        assertFalse(page.isFinishing());
    }
}
