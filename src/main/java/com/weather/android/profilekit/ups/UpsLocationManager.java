package com.weather.android.profilekit.ups;

import android.net.TrafficStats;

import com.google.common.base.Preconditions;
import com.weather.android.profilekit.ups.dsx.UpsLocation;
import com.weather.android.profilekit.ups.exception.FatalHttpResponseException;
import com.weather.android.profilekit.ups.exception.TransientHttpResponseException;
import com.weather.android.profilekit.ups.exception.UpsUnrecoverableException;
import com.weather.android.profilekit.ups.utils.log.LogUtil;
import com.weather.android.profilekit.ups.utils.log.LoggingMetaTags;
import com.weather.android.profilekit.ups.utils.net.HttpRequest;

import java.net.HttpURLConnection;

import org.json.JSONException;

/**
 * Only for internal use within the UPS client library. A "lite" location manager consisting of only
 * the location operations used by this module.
 */
public final class UpsLocationManager {

    private static final String TAG = "UpsLocationManager";

    //////////////////////////////////////////////////////////
    // Singleton
    //////////////////////////////////////////////////////////
    /** Singleton. Cannot instantiate manually. */
    private UpsLocationManager() {}

    /** Singleton instance. */
    public static UpsLocationManager INSTANCE = new UpsLocationManager();

    public static UpsLocationManager getInstance() {
        return INSTANCE;
    }

    /**
     * Adds the given location to the logged in UPS account.
     *
     * @param location the location to add
     * @throws TransientHttpResponseException if there was a transient HTTP error; the operation may succeed if retried later
     * @throws UpsUnrecoverableException if the operation failed with an unrecoverable error
     */
    public void addLocation(final UpsLocation location) throws TransientHttpResponseException, UpsUnrecoverableException {
        // These checks run before any network work. A null location fails here, and the login
        // check supplies the cookie sent with the request.
        Preconditions.checkNotNull(location);
        LogUtil.d(TAG, LoggingMetaTags.TWC_UPS, "addLocation: location=%s", location);
        final LiteUpsAccountManager upsAccountManager = LiteUpsAccountManager.getInstance();
        final String loggingTag = "addLocation";
        final String cookie = upsAccountManager.checkLoggedInAndGetCookie(loggingTag);
        // Tags sockets opened on this thread for network usage accounting. All location calls
        // share this tag; service calls use a different one.
        TrafficStats.setThreadStatsTag(61442);
        HttpRequest request = null;
        try {

            // The id is appended directly to locationsUrl, so that URL must end where an id can
            // follow. addLocation and updateLocation send the same PUT with the full location
            // JSON.
            request = HttpRequest.put(upsAccountManager.getUpsUrls().locationsUrl + location.getId())
                    .contentType(UpsConstants.APPLICATION_JSON)
                    .header(UpsConstants.COOKIE, cookie)
                    .readTimeout(UpsConstants.READ_TIMEOUT)
                    .connectTimeout(UpsConstants.CONNECT_TIMEOUT)
                    .send(location.toJSON().toString());

            final int status = request.code();

            // Only 200 counts as success, so any other status fails, including other 2xx codes.
            // UpsUtil.isTransient decides whether a retry may help.
            if (status != HttpURLConnection.HTTP_OK) {
                if (UpsUtil.isTransient(status)) {
                    throw new TransientHttpResponseException("addLocation: failed.", status);
                } else {
                    throw new FatalHttpResponseException("addLocation: failed.", status);
                }
            }

            // The stored cookie is replaced by the response's Set-Cookie only after success; a
            // failed call leaves it untouched.
            upsAccountManager.getUpsLoginState().setUpsCookie(request.header(UpsConstants.SET_COOKIE));
            LogUtil.d(TAG, LoggingMetaTags.TWC_UPS, "addLocation: added location.");
        } catch (final HttpRequest.HttpRequestException | JSONException e) {
            throw new UpsUnrecoverableException(e);
        } finally {
            // Runs on every path. request is still null if building the request threw.
            UpsUtil.safeDisconnect(request);
        }
    }

    /**
     * Deletes the given location on a logged in Ups account.
     * @param location location to delete
     * @throws TransientHttpResponseException if there was a transient HTTP error; the operation may succeed if retried later
     * @throws UpsUnrecoverableException if the operation failed with an unrecoverable error
     */
    public void deleteLocation(final UpsLocation location) throws TransientHttpResponseException, UpsUnrecoverableException {
        Preconditions.checkNotNull(location);
        LogUtil.d(TAG, LoggingMetaTags.TWC_UPS, "deleteLocation: location=%s", location);
        final LiteUpsAccountManager upsAccountManager = LiteUpsAccountManager.getInstance();
        final String loggingTag = "deleteLocation";
        final String cookie = upsAccountManager.checkLoggedInAndGetCookie(loggingTag);
        TrafficStats.setThreadStatsTag(61442);
        HttpRequest request = null;
        try {
            final String deleteLocationUrl = upsAccountManager.getUpsUrls().locationsUrl + location.getId();
            // A DELETE carries no body, so there is no JSON step and no JSONException to catch.
            request = HttpRequest.delete(deleteLocationUrl).contentType(UpsConstants.APPLICATION_JSON)
                    .header(UpsConstants.COOKIE, cookie)
                    .readTimeout(UpsConstants.READ_TIMEOUT)
                    .connectTimeout(UpsConstants.CONNECT_TIMEOUT);

            final int status = request.code();

            // Unlike the service calls, a failed location call never clears the login state.
            if (status != HttpURLConnection.HTTP_OK) {
                if (UpsUtil.isTransient(status)) {
                    throw new TransientHttpResponseException(DELETE_LOCATION_FAILED, status);
                } else {
                    throw new FatalHttpResponseException(DELETE_LOCATION_FAILED, status);
                }
            }
            upsAccountManager.getUpsLoginState().setUpsCookie(request.header(UpsConstants.SET_COOKIE));
            LogUtil.d(TAG, LoggingMetaTags.TWC_UPS, DELETE_LOCATION_DELETED_LOCATION);
        } catch (final HttpRequest.HttpRequestException e) {
            throw new UpsUnrecoverableException(e);
        } finally {
            UpsUtil.safeDisconnect(request);
        }
    }

    /**
     * Updates the given location on the logged in UPS account.
     * @param location the location to update
     * @throws TransientHttpResponseException if there was a transient HTTP error; the operation may succeed if retried later
     * @throws UpsUnrecoverableException if the operation failed with an unrecoverable error
     */
    public void updateLocation(final UpsLocation location) throws TransientHttpResponseException, UpsUnrecoverableException {
        Preconditions.checkNotNull(location);
        LogUtil.d(TAG, LoggingMetaTags.TWC_UPS, "updateLocation: location=%s", location);

        final LiteUpsAccountManager upsAccountManager = LiteUpsAccountManager.getInstance();
        final String loggingTag = "updateLocation";
        final String cookie = upsAccountManager.checkLoggedInAndGetCookie(loggingTag);
        TrafficStats.setThreadStatsTag(61442);
        HttpRequest request = null;
        try {

            request = HttpRequest.put(upsAccountManager.getUpsUrls().locationsUrl + location.getId())
                    .contentType(UpsConstants.APPLICATION_JSON)
                    .header(UpsConstants.COOKIE, cookie)
                    .readTimeout(UpsConstants.READ_TIMEOUT)
                    .connectTimeout(UpsConstants.CONNECT_TIMEOUT)
                    .send(location.toJSON().toString());

            final int status = request.code();

            if (status != HttpURLConnection.HTTP_OK) {
                if (UpsUtil.isTransient(status)) {
                    throw new TransientHttpResponseException("updateLocation: failed.", status);
                } else {
                    throw new FatalHttpResponseException("updateLocation: failed.", status);
                }
            }

            upsAccountManager.getUpsLoginState().setUpsCookie(request.header(UpsConstants.SET_COOKIE));
            LogUtil.d(TAG, LoggingMetaTags.TWC_UPS, "updateLocation: changed location.");
        } catch (final HttpRequest.HttpRequestException | JSONException e) {
            throw new UpsUnrecoverableException(e);
        } finally {
            UpsUtil.safeDisconnect(request);
        }
    }

    static final String DELETE_LOCATION_DELETED_LOCATION = "deleteLocation: deleted location.";
    static final String DELETE_LOCATION_FAILED = "deleteLocation: failed.";
}
