package com.valdara.android.radar.data.global8notifications.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.google.gson.Gson;
import com.valdara.android.radar.data.global8notifications.headlines.G8AlertsHeadlines;
import com.valdara.android.radar.net.G8AlertDetailsService;
import com.valdara.android.radar.net.G8AlertsHeadlineService;
import com.valdara.android.radar.net.NetModule;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.OkHttpClient;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/**
 * Alert details as the app fetches them, through NetModule's client and service and the details
 * module, against the stand-in server: one request per id, in id order, and an id that fails is
 * dropped instead of failing the whole list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class G8AlertDetailsModuleTest {
    private static String base;

    @BeforeClass
    public static void start() throws IOException {
        base = "http://127.0.0.1:" + StubServer.start(0).getPort() + "/";
    }

    @AfterClass
    public static void stop() {
        StubServer.stop();
    }

    @Test
    public void detailsComeInIdOrderAndAFailedIdIsDropped() throws IOException {
        NetModule net = new NetModule();
        File cacheDir = Files.createTempDirectory("http").toFile();
        OkHttpClient client = net.provideOkHttpClient(net.provideOkHttpCache(cacheDir, 1));
        Gson gson = net.provideGson();
        G8AlertsHeadlineService headlines = net.provideG8AlertHeadlineService$app_release(client, gson, base);
        G8AlertDetailsService details = net.provideG8AlertsDetailsService$app_release(client, gson, base);

        List<String> ids = new ArrayList<>();
        for (double lat = -50; lat < 60 && ids.isEmpty(); lat += 1.3) {
            for (double lng = -170; lng < 170 && ids.isEmpty(); lng += 2.9) {
                G8AlertsHeadlines some = headlines.loadAlertsHeadline(format(lat), format(lng), "en-US", "k")
                        .toBlocking().single();
                for (com.valdara.android.radar.data.global8notifications.headlines.Notification n : some.getNotifications()) {
                    ids.add(n.getDetailKey());
                }
            }
        }
        assertFalse(ids.isEmpty());
        List<String> asked = new ArrayList<>(ids);
        asked.add(0, "FF_W_1_2_3");

        List<G8AlertsDetails> got = new G8AlertDetailsModule.Builder().id(asked).build()
                .provideAlertDetailsRequestObservable(details, "k", "en-US").toBlocking().single();

        assertEquals(ids.size(), got.size());
        for (int i = 0; i < ids.size(); i++) {
            assertEquals(ids.get(i), got.get(i).getMetadata().getNotificationId());
            assertFalse(got.get(i).getNotification().getTexts().get(0).getDescription().isEmpty());
        }
    }

    private static String format(double v) {
        return String.format(Locale.US, "%.2f", v);
    }
}
