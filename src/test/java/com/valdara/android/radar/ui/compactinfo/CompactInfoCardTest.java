/*
 * Tests CompactInfoWithTitleFragment against the app's real components and StubServer. Before each
 * test, showCard() hosts a new card in a FragmentActivity; the premium test calls it again to
 * count fresh showings. The tests act through the app's data managers and location switcher, then
 * use waitFor until the card's text reflects the server's data. Clicks go through click(), which
 * idles the looper, and CardRequests records the EventBus events. The injector is shared across
 * the process, so stored state can carry from one test to the next.
 */
package com.valdara.android.radar.ui.compactinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertNotNull;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.twc.radar.R;
import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjectors;
import com.valdara.android.radar.app.location.LocationInfo;
import com.valdara.android.radar.data.DataHolder;
import com.valdara.android.radar.data.datamanager.LocationGeoCodeManager;
import com.valdara.android.radar.data.datamanager.PremiumDataTracker;
import com.valdara.android.radar.data.datamanager.TurboDataManager;
import com.valdara.android.radar.data.turbo.TurboLocationModel;
import com.valdara.android.radar.ui.ServerScreenTest;
import com.valdara.android.radar.ui.alerts.ShowAlertsEvent;
import com.valdara.android.radar.ui.inapp.InAppPurchaseDetailScreenActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.annotation.Nullable;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/**
 * The conditions card on the app's own component, with the stand-in server: a long-pressed point
 * reverse geocoded into the app location, then favouring it, asking for its alerts, closing it,
 * hiding its details, and its premium banner's showings a version and close icon.
 */
@RunWith(RobolectricTestRunner.class)
public class CompactInfoCardTest extends ServerScreenTest {

    private AppComponentsInjector app;
    private CompactInfoWithTitleFragment card;

    @Before
    public void showCard() {
        app = ComponentsInjectors.injector(AppComponentsInjector.class);
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        card = CompactInfoWithTitleFragment.newInstance();
        // commitNow creates the card's view before showCard returns, so the tests can look up its
        // views at once.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, card).commitNow();
    }

    @Test
    public void longPressedPointShowsItsPlaceAndConditions() throws InterruptedException {
        LocationGeoCodeManager geoCode = app.appDataManagerProvider().getLocationGeoCodeManager();
        // Home's part of the long press: the geocoded point becomes the app location.
        geoCode.addDataListener(new DataHolder.DefaultDataListener<LocationInfo>() {
            @Override
            public void onDataChanged(DataHolder<LocationInfo> holder, @Nullable LocationInfo data) {
                app.appLocationInfoSwitcher().setCurrentLocationInfo(data);
            }
        });
        // Only the coordinates are given; the name must come from the geocode manager's lookup.
        geoCode.updateLocationInfo(new LocationInfo.Builder().type(LocationInfo.Type.SEARCH)
                .locationType(1).latitude(40.71).longitude(-74.01).build());
        TurboDataManager turbo = app.appDataManagerProvider().getTurboDataManager();
        // Waits until the turbo data is for latitude 40.71, an exact double match, and the
        // temperature text is filled.
        waitFor(() -> at(turbo.getData(), 40.71) && !text(R.id.compact_info_current_temp).isEmpty());

        LocationInfo point = app.appLocationDataHolder().getData();
        assertEquals(-74.01, point.getLongitude(), 0);
        assertNotNull(point.getName());
        assertEquals(point.getDisplayName(), text(R.id.compact_info_location_name));
        // The card shows the temperature with no decimals and a degree sign; for example, 72.4
        // appears as "72°".
        assertEquals(String.format(Locale.getDefault(), "%1$.0f\u00b0",
                turbo.getData().getTurbo().getVt1observation().getTemperature()),
                text(R.id.compact_info_current_temp));
    }

    @Test
    public void cardFavouritesItsLocationAndAsksForItsAlerts() throws InterruptedException {
        app.appLocationInfoSwitcher().setCurrentLocationInfo(new LocationInfo.Builder().name("Springfield")
                .stateName("IL").latitude(39.8).longitude(-89.6).type(LocationInfo.Type.SEARCH)
                .locationType(2).build());
        // The card joins the name and the state, so Springfield with IL reads "Springfield, IL".
        waitFor(() -> "Springfield, IL".equals(text(R.id.compact_info_location_name)));
        click(R.id.favorite_image_view);
        // The location is stored as a favourite, and a favourite gets its push alert settings.
        waitFor(() -> !app.locationManager().getSavedLocationsHolder().getData().getFavorites().isEmpty());
        // Assumes that the favourite just added comes first in the list.
        LocationInfo favourite = app.locationManager().getSavedLocationsHolder().getData().getFavorites().get(0);
        assertEquals("Springfield", favourite.getName());
        waitFor(() -> app.pushNotificationManager().isPushNotificationInfoCreated(favourite));

        // Registered just before the alerts click and unregistered after the close, so only these
        // two clicks are counted.
        CardRequests requests = new CardRequests();
        app.eventBus().register(requests);
        click(R.id.alerts_info_container);
        waitFor(() -> !requests.sources.isEmpty());
        click(R.id.compact_info_close_btn);
        app.eventBus().unregister(requests);
        // The alerts click must send one request, from the CIV source, and the close button
        // exactly one close event.
        assertEquals("[CIV]", requests.sources.toString());
        assertEquals(1, requests.closes);
        click(R.id.compact_info_hide_show_btn);
        // The hide/show button hides the data container once the looper has run.
        assertEquals(View.GONE, card.getView().findViewById(R.id.compact_info_data_container).getVisibility());
    }

    @Test
    public void premiumBannerShowsOnTheFirstThreeCardsOfAVersion() throws Exception {
        // The tracker keeps the store of the JVM's first app across tests; clearing it starts a new
        // version, in which Airlock's defaults allow three showings.
        Field count = PremiumDataTracker.class.getDeclaredField("nagBannerViewCount$delegate");
        // The delegate is a static field, so the preferences are reached through a null instance.
        count.setAccessible(true);
        ((PremiumDataTracker.AutoIntSharedPref) count.get(null)).getPreferences().edit().clear().commit();
        // Each of three fresh cards must show the banner with some text.
        for (int shown = 0; shown < 3; shown++) {
            showCard();
            assertEquals(View.VISIBLE, bannerVisibility());
            assertFalse(text(R.id.premium_banner_text).isEmpty());
        }
        card.getView().findViewById(R.id.premium_banner).performClick();
        // A banner click must start the purchase detail screen.
        assertEquals(InAppPurchaseDetailScreenActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
        click(R.id.compact_info_close_icon);
        // The close icon hides the banner, and the card built after it must keep the banner
        // hidden.
        waitFor(() -> bannerVisibility() == View.GONE);
        showCard();
        assertEquals(View.GONE, bannerVisibility());
    }

    private int bannerVisibility() {
        return card.getView().findViewById(R.id.premium_banner).getVisibility();
    }

    private static boolean at(@Nullable TurboLocationModel model, double latitude) {
        // Compares exactly with the latitude the test set, so only data for that point matches.
        return model != null && model.getLocationInfo().getLatitude() == latitude;
    }

    /** ButterKnife takes clicks again only once the main looper has run after one. */
    private void click(int id) {
        card.getView().findViewById(id).performClick();
        // Idling runs all queued work, so the effects of the click are in place when click()
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) card.getView().findViewById(id)).getText().toString();
    }

    public static class CardRequests {
        final List<ShowAlertsEvent.AlertSourceType> sources = new ArrayList<>();
        int closes;

        @Subscribe
        public void onShowAlerts(ShowAlertsEvent event) {
            sources.add(event.getType());
        }

        @Subscribe
        public void onClose(CompactInfoCloseClickEvent event) {
            closes++;
        }
    }
}
