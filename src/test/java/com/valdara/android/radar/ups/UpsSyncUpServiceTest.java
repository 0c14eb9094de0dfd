package com.valdara.android.radar.ups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.valdara.android.radar.app.location.LocationInfo;
import com.valdara.android.radar.push.PushPayloads;
import com.valdara.android.radar.ui.ServerScreenTest;
import com.valdara.android.radar.ups.dsx.UpsProfile;
import com.weather.android.profilekit.ups.dsx.UpsService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * Saving a favorite location (its alerts on by default) asks for a profile sync; the sync
 * job, injected through the app component, stores the location and its severe alert service on
 * the stand-in profile service. A sync that fails stays pending, so the next request runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class UpsSyncUpServiceTest extends ServerScreenTest {

    @Test
    public void favoriteLocationAndItsSevereAlertReachTheProfileService() throws Exception {
        UpsSyncState.reset();
        LocationInfo atlanta = PushPayloads.favoriteAtlanta();
        assertTrue(UpsSyncState.getSyncInfo().syncPending);

        // JobScheduler runs the job's work as this.
        UpsSyncUpService service = Robolectric.setupService(UpsSyncUpService.class);
        service.onHandleWork(new Intent().putExtra("requestTime", System.currentTimeMillis()));

        assertFalse(UpsSyncState.getSyncInfo().syncPending);
        UpsProfile profile = service.upsAccountManager.getUpsProfile();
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
    }

    @Test
    public void syncThatCannotReachTheServiceStaysPending() throws Exception {
        UpsSyncUpService.requestSyncIfNeeded("test", RuntimeEnvironment.getApplication(), true, false);
        UpsSyncUpService service = Robolectric.setupService(UpsSyncUpService.class);
        StubServer.stop();
        try {
            service.onHandleWork(new Intent().putExtra("requestTime", System.currentTimeMillis()));
        } finally {
            StubServer.start(StubServer.DEFAULT_PORT);
        }

        assertTrue(UpsSyncState.getSyncInfo().syncPending);
    }
}
