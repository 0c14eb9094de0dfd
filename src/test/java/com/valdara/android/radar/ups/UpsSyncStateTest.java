/*
 * Robolectric tests for the static UpsSyncState and for UpsLoginState, run with a plain
 * Application. setUp initializes UpsSyncState with the application and then resets it, so each
 * test starts from the same state. The tests mark the profile dirty, schedule and complete syncs,
 * and read the outcome through getSyncInfo.
 */
package com.valdara.android.radar.ups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.weather.android.profilekit.ups.AccountProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The rules of the UPS sync and login state, which decide when a sync runs and what it sends. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpsSyncStateTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        UpsSyncState.init(app);
        UpsSyncState.reset();
    }

    @Test
    public void scheduleTakesTheDirtyMarkAndLaterChangesMarkItAgain() {
        // Scheduling moves the dirty mark into syncPending. A change marked after scheduling sets
        // profileDirty again and survives the success, which clears only syncPending and records
        // its time.
        UpsSyncState.profileDirty();
        UpsSyncState.syncScheduled();
        UpsSyncState.UpsSyncUpInfo info = UpsSyncState.getSyncInfo();
        assertFalse(info.profileDirty);
        assertTrue(info.syncPending);

        UpsSyncState.profileDirty();
        UpsSyncState.syncSucceeded(5000L);
        info = UpsSyncState.getSyncInfo();
        assertTrue(info.profileDirty);
        assertFalse(info.syncPending);
        assertEquals(5000L, info.lastSyncTime);
    }

    @Test
    public void requestOlderThanTheLastSyncIsDroppedAndClearsPending() {
        // Last sync at 1000. A request timed 999 is older, so isReadyToSync refuses it and also
        // clears the pending flag that syncScheduled set. A request at exactly 1000 is accepted.
        UpsSyncState.syncSucceeded(1000L);
        UpsSyncState.syncScheduled();
        assertFalse(UpsSyncState.isReadyToSync(999L));
        assertFalse(UpsSyncState.getSyncInfo().syncPending);
        assertTrue(UpsSyncState.isReadyToSync(1000L));
    }

    @Test
    public void loginStateKeepsTypeAndCookieTogetherAndDropsAnEmptyCookie() {
        UpsLoginState state = new UpsLoginState(app);
        state.setLoginTypeAndCookie(AccountProvider.PROVIDER_ANONYMOUS, "dsx=abc; Max-Age=3600");
        assertEquals(AccountProvider.PROVIDER_ANONYMOUS, state.getLoginType());
        assertEquals("dsx=abc; Max-Age=3600", state.getUpsCookie());

        // An empty cookie is kept as no cookie, so getUpsCookie returns null rather than an empty
        // string; clear then removes the login type as well.
        state.setUpsCookie("");
        assertNull(state.getUpsCookie());

        state.clear();
        assertNull(state.getLoginType());
    }
}
