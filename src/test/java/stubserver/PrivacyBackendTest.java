/*
 * Runs the privacy and profile kits against the in-process StubServer over real HTTP. The server
 * starts once for the class on a free port, and every kit URL is built from its base, so both
 * tests share one server state. profileKit() initializes the profile kit and points the account
 * manager at the same host. The privacy test builds the config request handler from the module's
 * generated factory methods and an in-memory Room database. The consent test saves consents, polls
 * the profile through awaitProfile until the remote sync shows, then reads the last message the
 * change queue left in ServiceApi.queues.
 */
package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.room.Room;

import com.weather.android.profilekit.consent.ConsentRepository;
import com.weather.android.profilekit.consent.api.ConsentApiAdapter;
import com.weather.android.profilekit.ups.LiteUpsAccountManager;
import com.weather.android.profilekit.ups.ProfileProvider;
import com.weather.android.profilekit.ups.Ups;
import com.weather.android.profilekit.ups.dsx.UpsProfile;
import com.weather.privacy.Consent;
import com.weather.privacy.PrivacyKitConfig;
import com.weather.privacy.PrivacyKitModule;
import com.weather.privacy.PrivacyKitModule_PrivacyConfigApi$privacy_kit_releaseFactory;
import com.weather.privacy.PrivacyKitModule_RetrofitBuilder$privacy_kit_releaseFactory;
import com.weather.privacy.config.PrivacyConfig;
import com.weather.privacy.config.PrivacyConfigRequestHandler;
import com.weather.privacy.config.PrivacyRegime;
import com.weather.privacy.config.PurposeIdProvider;
import com.weather.privacy.database.PrivacyKitDb;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import io.reactivex.schedulers.Schedulers;

import okhttp3.OkHttpClient;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The privacy and profile kits against the stand-in server in-process: the privacy config and
 * its regime as the kit's request handler reads them, and consents that the profile kit's
 * repository syncs to the profile and pushes to the change queue.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrivacyBackendTest {

    /**
     * Base URL ending in "/", set in start(); kit URLs such as base + "cms/v5/" rely on that
     * trailing slash.
     */
    private static String base;

    @BeforeClass
    public static void start() throws IOException {
        // Port 0 asks StubServer for any free port; the port actually bound is read back from the
        // started server.
        base = "http://127.0.0.1:" + StubServer.start(0).getPort() + "/";
    }

    @AfterClass
    public static void stop() {
        StubServer.stop();
    }

    /**
     * Each call runs Ups.init again and repoints the LiteUpsAccountManager singleton, so login and
     * cookie requests from either test reach StubServer.
     */
    private static Ups profileKit() {
        Application app = RuntimeEnvironment.getApplication();
        Ups ups = Ups.init(app, "key", base, "", "gcm-radar", new ProfileProvider() {
            @Override
            public String getUuid() {
                return "endpoint-1";
            }

            @Override
            public String getUpsCookie() {
                // The cookie is read from the account manager at each request, so a login made
                // after init, as in the consent test, is picked up.
                return LiteUpsAccountManager.getInstance().getUpsLoginState().getUpsCookie();
            }
        });
        LiteUpsAccountManager.getInstance().setUpsHost(base);
        return ups;
    }

    @Test
    public void privacyConfigTakesItsRegimeFromTheCountryOfTheLocale() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Every endpoint in the config (CMS, privacy settings, DSR, policy) is built from base, so
        // all of the kit's requests go to StubServer.
        PrivacyKitConfig config = new PrivacyKitConfig("app", "3", 24, 6, TimeUnit.HOURS, 30, base + "cms/v5/",
                base + "api/v1/privacy-settings", base + "api/v1/dsr", base + "privacy-policy", "", null);
        // The config request reads no purpose ids.
        PurposeIdProvider ids = (PurposeIdProvider) Proxy.newProxyInstance(PurposeIdProvider.class.getClassLoader(),
                new Class<?>[]{PurposeIdProvider.class}, (proxy, method, args) -> null);
        // The purpose id proxy answers null to every method; a method with a primitive return type
        // would throw NullPointerException on unboxing, which holds only because the config
        // request calls none. The config itself is handed over through a lambda.
        PrivacyKitModule module = new PrivacyKitModule(app, profileKit().getConsentRepository(), ids, () -> config);
        // The Retrofit API comes from the module's generated factories, which build it from the
        // config's URLs; the database allows main-thread queries because blockingGet runs on the
        // test thread, and Date::new gives the current time as the clock.
        PrivacyConfigRequestHandler handler = new PrivacyConfigRequestHandler(
                PrivacyKitModule_PrivacyConfigApi$privacy_kit_releaseFactory.privacyConfigApi$privacy_kit_release(module,
                        PrivacyKitModule_RetrofitBuilder$privacy_kit_releaseFactory.retrofitBuilder$privacy_kit_release(module,
                                new OkHttpClient()), config),
                Room.inMemoryDatabaseBuilder(app, PrivacyKitDb.class).allowMainThreadQueries().build(), Date::new);

        // Locale "de_DE" gives country "DE", which the server maps to GDPR; "en_US" below gives
        // the USA regime.
        PrivacyConfig germany = handler.observableConfigRequest(config, "de_DE").blockingGet();
        assertEquals("DE", germany.getCountry());
        assertEquals(PrivacyRegime.GDPR, germany.getRegime());
        PrivacyConfig us = handler.observableConfigRequest(config, "en_US").blockingGet();
        assertEquals(PrivacyRegime.USA, us.getRegime());
    }

    @Test
    public void consentsReachTheProfileAndTheChangeQueue() throws Exception {
        Ups ups = profileKit();
        // Logs in first, so a UPS cookie exists before the consent is synced.
        LiteUpsAccountManager.getInstance().checkLoggedInAndGetCookie("test");
        ConsentRepository consents = ups.getConsentRepository();
        // The local save runs on the io scheduler while the test thread blocks until it completes.
        consents.saveConsent(new Consent("advertising-apps-2", true, false, new Date())).subscribeOn(Schedulers.io())
                .blockingAwait();
        // Waits for a profile with exactly one consent, granted (true), then keeps the id the
        // server gave it.
        UpsProfile created = awaitProfile(ups, c -> c.getConsent());
        String id = created.getConsents().get(0).get_id();

        // A local store that lost the id meets 409 on create and takes the id from the profile.
        consents.clearConsents().subscribeOn(Schedulers.io()).blockingAwait();
        // The same purpose saved again, now denied, with no id in the cleared local store.
        consents.saveConsent(new Consent("advertising-apps-2", false, false, new Date())).subscribeOn(Schedulers.io())
                .blockingAwait();
        UpsProfile updated = awaitProfile(ups, c -> !c.getConsent());
        // Still one consent with the first id, so the 409 path updated the existing consent rather
        // than adding a second one.
        assertEquals(1, updated.getConsents().size());
        assertEquals(id, updated.getConsents().get(0).get_id());
        assertFalse(updated.getUserId().isEmpty());

        // Sends the update for "DE"; the server keeps each queued message under the queue name
        // from the AWS config.
        ups.getChangeQueue().sendUpdateMessage("DE").blockingAwait();
        List<String> queued = ServiceApi.queues.get(ups.getAwsConfig().getQueueName());
        // Only the latest message is checked, and it must name the user id of the profile.
        assertTrue(queued.get(queued.size() - 1).contains(updated.getUserId()));
    }

    /** The remote save runs on its own after the local one, so the profile is read until it shows. */
    private static UpsProfile awaitProfile(Ups ups, Predicate<ConsentApiAdapter> wanted) throws InterruptedException {
        // Polls for at most 20 seconds.
        long end = System.currentTimeMillis() + 20_000;
        UpsProfile profile;
        // The do-while sleeps and reads at least once, then stops as soon as the profile matches
        // or the deadline passes.
        do {
            Thread.sleep(50);
            profile = ups.getProfileManager().getProfile().blockingGet();
        } while (!(profile.getConsents().size() == 1 && wanted.test(profile.getConsents().get(0)))
                && System.currentTimeMillis() < end);
        // After a timeout the condition is tested once more, so the test fails on the last profile
        // that was read.
        assertTrue(profile.getConsents().size() == 1 && wanted.test(profile.getConsents().get(0)));
        return profile;
    }
}
