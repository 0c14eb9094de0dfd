// PENDING (outside src/test/java, so not compiled): the acceptance test of the profile sync. It
// compiles and passes once UpsSyncUpService, UpsAccountManager, UpsServiceManager and
// dsx/UpsProfile build, i.e. once push.ProductType (SEVERE, getCoreAlerts, getProductName),
// push.FcmUtil (forgetFcmToken, getFcmToken) and the app component (AppComponentsInjector) build.
// Then move it to src/test/java/com/valdara/android/radar/ups/ and let onCreate inject the service
// through the app component instead of the fields being set here.
package com.valdara.android.radar.ups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjectors;
import com.valdara.android.radar.app.location.LocationInfo;
import com.valdara.android.radar.app.pushnotification.PushNotificationConfig;
import com.valdara.android.radar.app.pushnotification.PushNotificationInfo;
import com.valdara.android.radar.app.pushnotification.PushNotificationManager;
import com.valdara.android.radar.ups.dsx.UpsProfile;
import com.weather.android.profilekit.ups.dsx.UpsService;
import com.weather.sensorkit.reporter.batch.SensorReporterModule;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpsSyncUpServiceTest {
    @Test
    public void syncSendsSavedLocationAndAlert() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String base = "http://127.0.0.1:" + StubServer.start(0).getPort() + "/";
        ComponentsInjectors.add((AppComponentsInjector) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{AppComponentsInjector.class}, (p, m, a) -> null), AppComponentsInjector.class);
        UpsSyncState.init(app);
        SensorReporterModule.INSTANCE.initialize(app);
        UpsAccountManager accounts = new UpsAccountManager(app, new UpsLoginState(app));
        accounts.setUpsHost(base);

        LocationInfo atlanta = new LocationInfo.Builder().id(7).name("Atlanta").countryCode("US")
                .latitude(33.75).longitude(-84.39).favorite(true).build();
        PushNotificationInfo info = PushNotificationInfo.pushNotificationInfoForFavoriteLocation(atlanta,
                new PushNotificationConfig());
        List<PushNotificationInfo> favorites = Collections.singletonList(info);
        PushNotificationManager push = (PushNotificationManager) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{PushNotificationManager.class},
                (p, m, a) -> m.getName().equals("getPushNotifications") && Boolean.FALSE.equals(a[0])
                        ? favorites : Collections.emptyList());

        UpsSyncUpService service = new UpsSyncUpService();
        service.upsAccountManager = accounts;
        service.upsLocationManager = new UpsLocationManager(accounts);
        service.upsServiceManager = new UpsServiceManager(app, accounts);
        service.pushNotificationManager = push;
        service.rootContext = app;
        UpsSyncUpService.requestSyncIfNeeded("test", app, false, true);
        service.onHandleWork(new Intent().putExtra("requestTime", System.currentTimeMillis()));

        assertTrue(!UpsSyncState.getSyncInfo().syncPending);
        UpsProfile profile = accounts.getUpsProfile();
        String upsLocationId = profile.getLocationId(atlanta);
        assertNotNull(upsLocationId);
        int severe = 0;
        for (UpsService s : profile.getServices()) {
            if (s.getDoc().getProduct() == null) {
                assertEquals(upsLocationId, s.getDoc().getLocation());
                assertEquals("enabled", s.getDoc().getStatus());
                severe++;
            }
        }
        assertEquals(1, severe);
        StubServer.stop();
    }
}
