package com.weather.android.profilekit.ups;

import android.text.TextUtils;

import com.weather.android.profilekit.ups.utils.CookieUtil;
import com.weather.android.profilekit.ups.utils.log.LogUtil;
import com.weather.android.profilekit.ups.utils.log.LoggingMetaTags;

import java.util.concurrent.TimeUnit;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

/**
 * Internal class to keep track of the state of being logged in to UPS by different providers.
 * Stores persistent state associated with the UPS account.
 */
public class UpsLoginState {
    private static final String TAG = "UpsLoginState";

    /** Minimum number of days for new cookies to last. */
    private static final int MINIMUM_COOKIE_DAYS = 5;
    /** Minimum number of seconds for new cookies to last. */
    private static final long MINIMUM_COOKIE_SECONDS = TimeUnit.DAYS.toSeconds(MINIMUM_COOKIE_DAYS);

    /**
     * Clear all login state.
     */
    public void clear() {
        LogUtil.d(TAG, LoggingMetaTags.TWC_UPS, "clear");
        synchronized (stateLock) {
            setLoginTypeAndCookie(null, null);
        }
    }

    /**
     * This lock is static, so every UpsLoginState instance shares it, matching the shared
     * preferences they use. clear calls setLoginTypeAndCookie, which calls setUpsCookie, all under
     * this lock; that nesting works because Java monitors are reentrant.
     */
    private static final Object stateLock = new Object();

    /**
     * Gets the login type of the currently logged-in user.
     * @return the login type.
     */
    @CheckForNull
    AccountProvider getLoginType() {
        synchronized (stateLock) {
            // Ups.init or initWithUps must have run first, since the preferences come from the Ups
            // singleton.
            final AccountProvider result = AccountProvider.STATIC.fromPermanentString(
                    Ups.getInstance().getPreferences().getString(UpsPrefs.UPS_LOGGED_IN_ACCOUNT_TYPE, ""));
            LogUtil.d(TAG, LoggingMetaTags.TWC_UPS, "getLoginType: result=%s", result);
            return result;
        }
    }

    /**
     * Sets the login type and the UPS cookie.
     * @param provider the login type
     * @param cookie The full UPS cookie.
     */
    public void setLoginTypeAndCookie(@Nullable final AccountProvider provider, @Nullable final String cookie) {
        LogUtil.d(TAG, LoggingMetaTags.TWC_UPS, "setLoginType: provider=%s", provider);
        synchronized (stateLock) {
            // In SharedPreferences a null put removes the key. apply updates memory at once and
            // writes to disk in the background.
            final String providerString = (provider == null) ? null : provider.toPermanentString();
            Ups.getInstance().getPreferences().edit().putString(UpsPrefs.UPS_LOGGED_IN_ACCOUNT_TYPE, providerString).apply();
            setUpsCookie(cookie);
        }
    }

    /**
     * Gets the full cookie set when logging in for UPS synchronization.
     *
     * @return the full cookie
     */
    @CheckForNull
    public String getUpsCookie() {
        synchronized (stateLock) {
            final String result = Ups.getInstance().getPreferences().getString(UpsPrefs.UPS_ACCOUNT_COOKIE, null);
            LogUtil.v(TAG, LoggingMetaTags.TWC_UPS, "getUpsCookie: result is %s", result == null ? "null" : "set");
            return result;
        }
    }

    /**
     * Sets the UPS cookie.
     *
     * @param cookie The full UPS cookie.
     */
    void setUpsCookie(@Nullable final String cookie) {
        // Logs only whether a cookie is present, never its value.
        LogUtil.v(TAG, LoggingMetaTags.TWC_UPS, "setUpsCookie: cookie is %s", cookie == null ? "null" : "set");
        synchronized (stateLock) {
            // An empty cookie is stored as null, so an empty value is not kept.
            final String cookieToStore = TextUtils.isEmpty(cookie) ? null : cookie;
            if (cookie != null) {
                final long cookieDuration = CookieUtil.getMaxAge(cookie, UpsConstants.DSX_COOKIE_NAME);
                // This check only logs, and a short-lived cookie is still stored. Five days is
                // 432000 seconds.
                if (cookieDuration < MINIMUM_COOKIE_SECONDS) {
                    LogUtil.i(TAG, LoggingMetaTags.TWC_UPS, "setDsxCookie: Unexpectedly short cookie duration %s seconds, expected more than %s seconds", cookieDuration, MINIMUM_COOKIE_SECONDS);
                }
            }
            Ups.getInstance().getPreferences().edit().putString(UpsPrefs.UPS_ACCOUNT_COOKIE, cookieToStore).apply();
        }
    }

    @Override
    public String toString() {
        // Both values are read under the lock, so the login type and cookie shown match each
        // other.
        synchronized (stateLock) {
            final StringBuilder sb = new StringBuilder();
            sb.append("UpsState{");
            sb.append("getLoginType()=").append(getLoginType());
            sb.append(", getUpsCookie() is ").append(getUpsCookie() == null ? "null" : "set");
            sb.append('}');
            return sb.toString();
        }
    }
}
