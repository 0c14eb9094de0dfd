package com.valdara.android.radar.ups;

import android.content.Context;

import com.valdara.android.radar.logging.LogUtils;
import com.valdara.android.radar.prefs.Prefs;

/**
 * Provides information about synchronized state of the UPS profile with the server  that must
 * be initiated every time user changes his/her push notification preferences so that the change is
 * reflected on the server so that push notifications gets delivered to the app instance accordingly.
 * <p>
 * Upon profile sync success current sync state is changed by calling {@link #syncSucceeded(long)} or
 * {@link #syncFailed()} respectively. */
public final class UpsSyncState
{

    private static final String TAG = "UpsSyncState";

    /**
     * One lock guards every flag, so the paired writes in syncScheduled and syncSucceeded are
     * never seen half done by getSyncInfo or isReadyToSync.
     */
    private static final Object syncStateLock = new Object();

    /**
     * Null until init is called; every other method dereferences it, so calling one before init
     * throws NullPointerException.
     */
    private static Prefs<UpsSyncPrefs.Keys> upsSyncPrefs;

    private UpsSyncState()
    {
    }

    public static void init(Context context)
    {
        upsSyncPrefs = UpsSyncPrefs.getInstance(context);
    }

    /**
    * Called when user updates his/her push notification preferences to mark current profile state
    * as dirty so that dirty or pending sync operation could be detected using
    * {@link #getSyncInfo()}
    */

    public static void profileDirty()
    {
        synchronized (syncStateLock) {
            upsSyncPrefs.putBoolean(UpsSyncPrefs.Keys.UPS_PROFILE_DIRTY, true);
        }
    }

    /**
    * Used internally to mark that current sync down to the server is scheduled and profile is NOT
    * dirty any more
     */

    static void syncScheduled()
    {
        // Both flags change under one lock; a profileDirty() arriving after this marks a new
        // change that needs another sync.
        synchronized (syncStateLock) {
            upsSyncPrefs.putBoolean(UpsSyncPrefs.Keys.UPS_PROFILE_DIRTY, false);
            upsSyncPrefs.putBoolean(UpsSyncPrefs.Keys.UPS_SYNC_PENDING, true);
        }
    }

    /**
    * Clears the dirty and pending flags of the profile sync state
     */
    static void reset()
    {
        synchronized (syncStateLock) {
            upsSyncPrefs.remove(UpsSyncPrefs.Keys.UPS_PROFILE_DIRTY);
            upsSyncPrefs.remove(UpsSyncPrefs.Keys.UPS_SYNC_PENDING);
        }
    }

    /**
     * Called when a sync operation failed; currently does nothing
     */

    public static void syncFailed()
    {
    }

    /**
     * Marks current upload to the server as successful
     *  @param timestamp current time snapshot at the beginning the the UPS sync task */
    static void syncSucceeded(long timestamp)
    {
        synchronized (syncStateLock) {
            upsSyncPrefs.putLong(UpsSyncPrefs.Keys.UPS_LAST_SUCCESSFUL_SYNC_UP_TIME, timestamp);
            upsSyncPrefs.putBoolean(UpsSyncPrefs.Keys.UPS_SYNC_PENDING, false);
        }
    }

    /**
     * Returns last known profile sync info as {@link UpsSyncUpInfo} object
     *
     * @return last known profile sync state info
     */

    static UpsSyncUpInfo getSyncInfo()
    {
        synchronized (syncStateLock) {

            boolean syncPending = upsSyncPrefs.getBoolean(UpsSyncPrefs.Keys.UPS_SYNC_PENDING, false);
            boolean profileDirty = upsSyncPrefs.getBoolean(UpsSyncPrefs.Keys.UPS_PROFILE_DIRTY, false);
            // -1 means no successful sync has been recorded.
            long lastSyncUpTime = upsSyncPrefs.getLong(UpsSyncPrefs.Keys.UPS_LAST_SUCCESSFUL_SYNC_UP_TIME, -1L);

            return new UpsSyncUpInfo(syncPending, profileDirty, lastSyncUpTime);
        }
    }

    /**
     * millis is the time the sync request was made. A request older than the last successful sync
     * is stale: the pending flag is cleared and false is returned. Equal times still sync, and
     * with no sync recorded (-1) any non-negative time is ready.
     */
    static boolean isReadyToSync(long millis)
    {
        synchronized (syncStateLock) {

            boolean readyToSync = true;

            long lastSyncUpTime = upsSyncPrefs.getLong(UpsSyncPrefs.Keys.UPS_LAST_SUCCESSFUL_SYNC_UP_TIME, -1L);

            LogUtils.d("UpsSyncState", "UPS", "isReadyToSync: lastSyncTime=%s",
                       lastSyncUpTime);

            if (lastSyncUpTime > millis) {
                LogUtils.w("UpsSyncState",
                           "UPS",
                           "isReadyToSync: sync'ed at time %s, ignoring request from time %s",
                           lastSyncUpTime,
                           millis);

                upsSyncPrefs.putBoolean(UpsSyncPrefs.Keys.UPS_SYNC_PENDING, false);

                readyToSync = false;
            }

            return readyToSync;
        }
    }


        /**
     * Keeps current UPS sync up information, is used to detect either profile is dirty or sync to
     * the server is in progress or is needed */
    static class UpsSyncUpInfo
    {

        final boolean syncPending;

        final boolean profileDirty;

        final long lastSyncTime;

        UpsSyncUpInfo(boolean syncPending, boolean profileDirty, long lastSyncTime)
        {
            this.syncPending = syncPending;
            this.profileDirty = profileDirty;
            this.lastSyncTime = lastSyncTime;
        }
    }

    /**
    * Simple wrapper class around profile's {@link Prefs}
     */

    private static final class UpsSyncPrefs
    {

        private static final String FILE_NAME = "TWC_UPS_SYNC_PREFS";

        private static Prefs<Keys> INSTANCE;

        public static Prefs<Keys> getInstance(Context context)
        {
            // The first call creates the single instance; contexts passed to later calls are
            // ignored.
            if (INSTANCE == null) {

                INSTANCE = new Prefs<>(FILE_NAME, context);
            }

            return INSTANCE;
        }

        enum Keys
        {UPS_SYNC_PENDING, UPS_LAST_SUCCESSFUL_SYNC_UP_TIME, UPS_PROFILE_DIRTY}
    }
}
