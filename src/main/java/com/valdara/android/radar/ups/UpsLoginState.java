/*
 * Persists the signed-in account provider and the session cookie in a preferences store, and
 * guards every read and write with one lock. Both the lock and the store are static, so every
 * UpsLoginState instance in the process reads and writes the same state. setLoginTypeAndCookie and
 * clear update the provider and the cookie together under the lock, so code holding the lock, as
 * toString does, never sees one changed without the other.
 */
package com.valdara.android.radar.ups;

import android.content.Context;
import android.text.TextUtils;

import com.weather.android.profilekit.ups.AccountProvider;
import com.weather.pangea.internal.LogUtil;
import com.valdara.android.radar.CookieUtil;
import com.valdara.android.radar.logging.LogUtils;
import com.valdara.android.radar.prefs.Prefs;

import java.util.concurrent.TimeUnit;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

public class UpsLoginState {
    /**
     * Five days, converted below into the 432000-second threshold for the cookie-duration warning.
     */
    private static final int MINIMUM_COOKIE_DAYS = 5;
    private static final String TAG = UpsLoginState.class.getSimpleName();
    /**
     * When a UPS cookie is retrieved from the UPS, we check that it will last for at least this
     * long. If not, something is probably amiss.
     */
    private static final long MINIMUM_COOKIE_SECONDS = TimeUnit.DAYS.toSeconds(MINIMUM_COOKIE_DAYS);
    private static final Object stateLock = new Object();
    private final Prefs<UpsAccountPrefs.Keys> upsAccountPrefs;



    public UpsLoginState(Context appContext) {
        upsAccountPrefs = UpsAccountPrefs.getInstance(appContext);
    }

    // Sets the loginType and cookie to undefined.
    public void clear() {
        LogUtils.d(TAG, "clear");
        synchronized (stateLock) {
            setLoginTypeAndCookie(null, null);
        }
    }

    /**
     * Reads the stored permanent string, using an empty string when none is saved, and maps it
     * back through AccountProvider; the result may be null.
     */
    @CheckForNull
    AccountProvider getLoginType() {
        synchronized (stateLock) {
            AccountProvider result = AccountProvider.STATIC.fromPermanentString(
                    upsAccountPrefs.getString(UpsAccountPrefs.Keys.UPS_LOGGED_IN_ACCOUNT_TYPE, ""));
            LogUtils.d(TAG, String.format("getLoginType: result=%s", result));
            return result;
        }
    }

    /**
     * A null loginType is written as null; the cookie is then stored through setUpsCookie with the
     * lock still held, which works because Java monitors are reentrant.
     */
    void setLoginTypeAndCookie(@Nullable AccountProvider loginType,
                               @Nullable String cookie) {
        LogUtils.d(TAG, String.format("setLoginType: provider=%s", loginType));
        synchronized (stateLock) {
            upsAccountPrefs.putString(UpsAccountPrefs.Keys.UPS_LOGGED_IN_ACCOUNT_TYPE,
                    loginType == null ? null : loginType.toPermanentString());
            setUpsCookie(cookie);
        }
    }

    @CheckForNull
    public String getUpsCookie() {
        synchronized (stateLock) {
            String result = upsAccountPrefs.getString(UpsAccountPrefs.Keys.UPS_ACCOUNT_COOKIE, null);
            LogUtils.d(TAG, "UPS", "getUpsCookie: result is %s", result == null ? "null" : "set");
            return result;
        }
    }

    /**
     * An empty string is stored as null. A non-null cookie's max age for the dsx entry is checked
     * against MINIMUM_COOKIE_SECONDS, but a short one is only logged and is still saved: a max age
     * of 86400 seconds (one day) is under 432000, so the method logs and then stores the cookie.
     */
    public void setUpsCookie(@Nullable String cookie) {
        LogUtils.d(TAG, "UPS", "setUpsCookie: cookie is %s", cookie == null ? "null" : "set");
        synchronized (stateLock) {
            String savedCookie = TextUtils.isEmpty(cookie) ? null : cookie;
            if (cookie != null) {
                long maxAge = CookieUtil.getMaxAge(cookie, "dsx");
                if (maxAge < MINIMUM_COOKIE_SECONDS) {
                    LogUtil.i(TAG,
                            "setDsxCookie: Unexpectedly short cookie duration %s seconds, expected more than %s seconds",
                            maxAge,
                            MINIMUM_COOKIE_SECONDS);
                }
            }
            upsAccountPrefs.putString(UpsAccountPrefs.Keys.UPS_ACCOUNT_COOKIE, savedCookie);
        }
    }

    /**
     * Reports only whether a cookie is set, never its value, as the log lines in the getters do.
     */
    @Override
    public String toString() {
        synchronized (stateLock) {
            return "UpsState{" +
                    "getLoginType()=" + getLoginType() +
                    ", getUpsCookie() is " + (getUpsCookie() == null ? "null" : "set") +
                    '}';
        }
    }

    private static final class UpsAccountPrefs {
        private static final String FILE_NAME = "TWC_UPS_ACCOUNT_PREFS";
        private static Prefs<UpsAccountPrefs.Keys> INSTANCE;

        static enum Keys {
            UPS_ACCOUNT_COOKIE,
            UPS_LOGGED_IN_ACCOUNT_TYPE
        }

        /**
         * The store is created on the first call; later calls return that same instance and ignore
         * the context passed in.
         */
        public static Prefs<UpsAccountPrefs.Keys> getInstance(Context appContext) {
            if (INSTANCE == null) {
                INSTANCE = new Prefs<>(FILE_NAME, appContext);
            }
            return INSTANCE;
        }
    }
}
