/*
 * Wires a PrivacyManager by hand from the privacy kit's classes and generated factories against a
 * local JDK HttpServer, then checks that a GDPR answer makes ads consent need onboarding until
 * onboarding completes. The server answers any path under /cms/v5/privacy/ with one ads purpose
 * and every other path with a user holding no consents, always with headers naming country DE and
 * regime gdpr. buildManager initialises the profile kit's Ups on the same host and uses its
 * consent repository as the kit's ConsentProvider, on which the database, config scheduler,
 * snapshot scheduler and onboard controller are built. awaitReload drives the main looper until
 * the manager signals a finished reload.
 */
package com.weather.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.weather.android.profilekit.ups.ProfileProvider;
import com.weather.android.profilekit.ups.Ups;
import com.weather.privacy.config.DefaultPrivacyConfigRepository;
import com.weather.privacy.config.PrivacyConfigRequestHandler;
import com.weather.privacy.config.PrivacyConfigScheduler;
import com.weather.privacy.config.PurposeIdProvider;
import com.weather.privacy.consent.ConsentUpdater;
import com.weather.privacy.database.PrivacyKitDb;
import com.weather.privacy.manager.DefaultPrivacyManager_Factory;
import com.weather.privacy.manager.OnboardController;
import com.weather.privacy.manager.PrivacyManager;
import com.weather.privacy.manager.PrivacySnapshotFactory;
import com.weather.privacy.manager.PrivacySnapshotScheduler;
import com.weather.privacy.util.DefaultSchedulers;
import com.weather.privacy.util.StatusChecker;
import com.weather.privacy.version.ClientPackageInfoProvider;
import com.weather.privacy.version.VersionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import javax.inject.Provider;

/**
 * The privacy kit fetches its configuration from the privacy backend (a JDK HttpServer on
 * 127.0.0.1 here) and asks for consent when the regime needs it. The graph is wired the way
 * Privacy.DiComponent wires it, through the kit's generated factories and the profile kit's
 * consent repository.
 */
@RunWith(RobolectricTestRunner.class)
// Its own sandbox (the package names only set it apart): the profile kit's Ups is process-wide,
// and threads left by the RadarApp tests would write their consents through it.
@Config(application = Application.class, instrumentedPackages = "com.weather.android.profilekit.ups")
public class ConsentCheckTest {
    /**
     * The same id is returned by the PurposeIdProvider and served in the purposes body, so the
     * served purpose is the kit's ads purpose.
     */
    private static final String ADS = "advertising-apps-2";
    private HttpServer server;
    private final List<String> requests = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws IOException {
        // Loopback with port 0, so the system picks a free port that the test reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Records method and path, without the query, which the test later looks for.
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
            final String path = exchange.getRequestURI().getPath();
            final String body = path.startsWith("/cms/v5/privacy/")
                    ? "{\"purposes\":[{\"id\":\"1\",\"purposeId\":\"" + ADS + "\",\"locale\":\"en_US\","
                    + "\"title\":\"Ads\",\"description\":\"Personalized ads\"}]}"
                    : "{\"userId\":\"user-1\",\"consents\":[]}";
            // Every answer carries these headers; the test expects DE back from getCountry.
            exchange.getResponseHeaders().add("TWC-Geoip-Country", "DE");
            exchange.getResponseHeaders().add("TWC-Privacy", "gdpr");
            final byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void gdprAsksForAdsConsentUntilOnboarded() {
        final String host = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        final PrivacyManager manager = buildManager(host);

        // reloadSnapshot only starts the reload; awaitReload waits for it to finish.
        manager.reloadSnapshot();
        awaitReload(manager);

        // The config path is the base cms/v5/ plus privacy/, the locale en_US, then app and 3 from
        // PrivacyKitConfig.
        assertTrue(requests.toString(), requests.contains("GET /cms/v5/privacy/en_US/app/3"));
        assertEquals("DE", manager.getCountry());
        // Under gdpr with no consents recorded, the ads purpose needs onboarding.
        assertTrue(manager.isOnboardingRequired(ADS));

        // Waits up to 10 s for the completion to be stored, then reloads so the snapshot reflects
        // it.
        manager.onCompletedOnboarding(ADS).blockingAwait(10, TimeUnit.SECONDS);
        awaitReload(manager);
        assertFalse(manager.isOnboardingRequired(ADS));
    }

    private PrivacyManager buildManager(String host) {
        final Application app = RuntimeEnvironment.getApplication();
        // Ups is initialised against the local host, with a profile provider returning fixed ids.
        final Ups ups = Ups.init(app, "key", host, "", "gcm-radar", new ProfileProvider() {
            @Override
            public String getUuid() {
                return "endpoint-1";
            }

            @Override
            public String getUpsCookie() {
                return "dsx=abc";
            }
        });
        // Every URL in the config points at the local server.
        final PrivacyKitConfig config = new PrivacyKitConfig("app", "3", 24, 6, TimeUnit.HOURS, 30,
                host + "cms/v5/", host + "api/v1/privacy-settings", host + "api/v1/dsr",
                host + "privacy-policy", "", null);
        final PurposeIdProvider ids = new PurposeIdProvider() {
            @Override
            public String getAdsPurposeId() {
                return ADS;
            }

            @Override
            public String getSaleOfDataPurposeId() {
                return "sale-apps-1";
            }

            @Override
            public String getLocationPurposeId() {
                return "location-apps-2";
            }
        };
        // The repository is cast to the kit's ConsentProvider; a repository of another type would
        // make setup throw ClassCastException.
        final ConsentProvider consents = (ConsentProvider) ups.getConsentRepository();
        final PrivacyKitModule module = new PrivacyKitModule(app, consents, ids, () -> config);
        // Each get gives a new Date, the current time.
        final Provider<Date> date = Date::new;
        final DefaultSchedulers schedulers = new DefaultSchedulers();
        // The generated factory methods are called straight, with the module, in place of a
        // component.
        final PrivacyKitDb db = PrivacyKitModule_PrivacyKitDb$privacy_kit_releaseFactory
                .privacyKitDb$privacy_kit_release(module, app);
        final ConsentUpdater updater = new ConsentUpdater(consents, db.purposeDao(), ids,
                new StatusChecker.LocationStatusChecker(app), new StatusChecker.PersonalizeAdsStatusChecker(app), date);
        final PrivacyConfigScheduler configScheduler = new PrivacyConfigScheduler("en_US",
                new PrivacyConfigRequestHandler(PrivacyKitModule_PrivacyConfigApi$privacy_kit_releaseFactory
                        .privacyConfigApi$privacy_kit_release(module, PrivacyKitModule_RetrofitBuilder$privacy_kit_releaseFactory
                                .retrofitBuilder$privacy_kit_release(module, new okhttp3.OkHttpClient()), config), db, date),
                schedulers);
        final PrivacySnapshotScheduler snapshots = new PrivacySnapshotScheduler(new PrivacySnapshotFactory(consents, updater,
                new DefaultPrivacyConfigRepository("en_US", db, configScheduler, date), db.purposeDao(), () -> config, date),
                schedulers, date);
        // The first argument supplies the latest snapshot on each call.
        return DefaultPrivacyManager_Factory.newInstance(snapshots::getLatestSnapshot, snapshots,
                new OnboardController(ids, db.purposeDao(), updater), () -> config, ids,
                new VersionManager(new ClientPackageInfoProvider(app)));
    }

    // The reload answers on the main thread, which the test drives.
    private static void awaitReload(PrivacyManager manager) {
        // Subscribed before idling so the completion is not missed; the loop idles the main
        // looper, yields to background threads, and gives up after 20 s without failing, leaving
        // the assertions to fail.
        final io.reactivex.observers.TestObserver<Void> reload = manager.observeOnReload().test();
        final long end = System.currentTimeMillis() + 20_000;
        while (reload.completions() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }
}
