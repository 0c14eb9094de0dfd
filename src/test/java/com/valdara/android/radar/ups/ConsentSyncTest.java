package com.valdara.android.radar.ups;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.weather.airlock.AirlockSdk;
import com.weather.android.profilekit.consent.api.ConsentApiAdapter;
import com.weather.android.profilekit.ups.Ups;
import com.weather.privacy.R;
import com.weather.privacy.jsbridge.io.JSBridge;
import com.weather.privacy.manager.PrivacyManager;
import com.weather.privacy.ui.webview.PrivacySettingsWebViewActivity;
import com.valdara.android.radar.privacy.PrivacyManagerWrapper;
import com.valdara.android.radar.ui.ServerScreenTest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A consent switched on the privacy page before the profile is ready reaches the profile
 * service once the app has gone to the background and returned, without the page being opened
 * again: the privacy kit reloads when the app goes to the background and returns.
 */
@RunWith(RobolectricTestRunner.class)
// Its own sandbox (the package name only sets it apart): the process's lifecycle owner and
// Firebase's token store start with the first application of a sandbox, as at a process start.
@Config(instrumentedPackages = "com.valdara.android.radar.ups")
public class ConsentSyncTest extends ServerScreenTest {

    @Test
    public void saleOfDataSwitchedOffReachesTheProfileServiceAfterBackground() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The device's part: the messaging token that Play services leaves after a registration.
        String version = String.valueOf(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode);
        app.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE).edit()
                .putString("|T|0|*", new JSONObject().put("token", "token-1").put("appVersion", version)
                        .put("timestamp", System.currentTimeMillis()).toString())
                .commit();

        // Airlock's defaults are in, as long before a person reaches the page: they reload the
        // privacy kit.
        AtomicBoolean airlock = new AtomicBoolean();
        AirlockSdk.INSTANCE.getOnReady().subscribe(ready -> airlock.set(true));
        waitFor(airlock::get);
        PrivacyManager privacy = PrivacyManagerWrapper.getInjectedWrapper().getPrivacyManager();

        ActivityController<PrivacySettingsWebViewActivity> page =
                Robolectric.buildActivity(PrivacySettingsWebViewActivity.class).setup();
        waitFor(() -> bridge(page) != null);
        // As the page's script sends it, on the web view's own thread; the kit reloads after the save.
        AtomicBoolean saved = reloaded(privacy);
        onWorkerThread(() -> bridge(page).postMessage(
                "{\"type\":\"FORM_FIELD_SET\",\"payload\":{\"formField\":\"sale-apps-1\",\"value\":\"false\"}}"));
        waitFor(saved::get);

        // The process's lifecycle owner reports the app in the background once the page has
        // stopped, and the kit reloads.
        AtomicBoolean background = reloaded(privacy);
        page.pause().stop();
        waitFor(background::get);
        // JobScheduler runs the profile sync that going to the background asked for, on a worker thread.
        UpsSyncUpService sync = Robolectric.setupService(UpsSyncUpService.class);
        onWorkerThread(() -> sync.onHandleWork(new Intent().putExtra("requestTime", System.currentTimeMillis())));
        page.restart().resume();

        waitFor(() -> {
            for (ConsentApiAdapter consent : Ups.getInstance().getProfileManager().getProfile().blockingGet().getConsents()) {
                if (consent.getPurposeId().equals("sale-apps-1") && !consent.getConsent()) {
                    return true;
                }
            }
            return false;
        });
    }

    /**
     * A flag set once the privacy kit's next reload is done. While one is in flight the kit skips
     * the reload that the app's return asks for, so each step waits for its own: a device's main
     * looper delivers it at once, this one only in waitFor.
     */
    private static AtomicBoolean reloaded(PrivacyManager privacy) {
        AtomicBoolean done = new AtomicBoolean();
        privacy.observeOnReload().subscribe(() -> done.set(true));
        return done;
    }

    private static void onWorkerThread(Runnable work) throws InterruptedException {
        Thread thread = new Thread(work);
        thread.start();
        thread.join();
    }

    private static JSBridge bridge(ActivityController<PrivacySettingsWebViewActivity> page) {
        WebView web = page.get().findViewById(R.id.web_view);
        return web == null ? null : (JSBridge) shadowOf(web).getJavascriptInterface("webToAppBridge");
    }
}
