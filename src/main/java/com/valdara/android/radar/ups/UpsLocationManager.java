/*
 * Sends add, delete and update requests for one saved location to a remote locations endpoint,
 * using the session cookie held by the injected UpsAccountManager. Each method runs the same steps
 * in order: null-check the location, fetch the cookie before the request is built (its value goes
 * into the Cookie header), tag the thread's traffic, send the request, and turn any status other
 * than 200 into a transient or fatal exception. On success, the response's Set-Cookie value
 * becomes the stored session cookie, and the connection is closed in a finally block. The account
 * manager is the only shared state; it supplies both the base URL and the login state that
 * receives the new cookie.
 */
package com.valdara.android.radar.ups;

import android.net.TrafficStats;

import com.google.common.base.Preconditions;
import com.weather.pangea.internal.LogUtil;
import com.valdara.android.radar.net.HttpRequest;
import com.weather.android.profilekit.ups.dsx.UpsLocation;
import com.valdara.android.radar.ups.exception.FatalHttpResponseException;
import com.valdara.android.radar.ups.exception.TransientHttpResponseException;
import com.valdara.android.radar.ups.exception.UpsUnrecoverableException;

import org.json.JSONException;

public class UpsLocationManager {
    /**
     * Shared by the transient and fatal exceptions in deleteLocation, so either failure carries
     * the same message.
     */
    static final String DELETE_LOCATION_FAILED = "deleteLocation: failed.";
    static final String DELETE_LOCATION_DELETED_LOCATION = "deleteLocation: deleted location.";
    private static final String TAG = "UpsLocationManager";
    private final UpsAccountManager upsAccountManager;

    public UpsLocationManager(final UpsAccountManager upsAccountManager) {
        this.upsAccountManager = upsAccountManager;
    }

    /**
     * Adds a location by PUTting its JSON to the locations URL with the location id appended; the
     * request is identical to updateLocation's, and only the log and exception text differ.
     */
    void addLocation(UpsLocation location)
            throws TransientHttpResponseException, UpsUnrecoverableException {
        Preconditions.checkNotNull(location);
        LogUtil.d(TAG, "UPS", "addLocation: location=%s", location);
        String cookie = upsAccountManager.checkLoggedInAndGetCookie("addLocation");
        // Labels this thread's sockets for Android's per-tag network statistics; the tag stays set
        // on the thread after this method returns.
        TrafficStats.setThreadStatsTag(61442);
        // Starts as null so the finally block can still run when building the request throws
        // before the assignment.
        HttpRequest request = null;
        try {
            request = HttpRequest.put(upsAccountManager.getUpsUrls().locationsUrl
                    + location.getId())
                    .contentType("application/json")
                    .header("Cookie", cookie)
                    .readTimeout(15000)
                    .connectTimeout(15000)
                    .send(location.toJSON().toString());
            int status = request.code();
            // Only 200 counts as success: a 201 or 204 also ends in one of the two exceptions,
            // chosen by UpsUtil.isTransient.
            if (status != 200) {
                if (UpsUtil.isTransient(status)) {
                    throw new TransientHttpResponseException("addLocation: failed.", status);
                }
                throw new FatalHttpResponseException("addLocation: failed.", status);
            }
            // The new cookie replaces the stored one; if this value is null or empty, setUpsCookie
            // saves null in its place.
            String newCookie = request.header("Set-Cookie");
            upsAccountManager.getUpsLoginState().setUpsCookie(newCookie);
            LogUtil.d(TAG, "UPS", "addLocation: added location.");
        } catch (HttpRequest.HttpRequestException | JSONException e) {
            throw new UpsUnrecoverableException(e);
        } finally {
            UpsUtil.safeDisconnect(request);
        }
    }

    /**
     * Deletes a location with a DELETE to the same id-based URL; no body is sent, so unlike add
     * and update there is no JSON step that can fail.
     */
    void deleteLocation(UpsLocation location)
            throws TransientHttpResponseException, UpsUnrecoverableException {
        Preconditions.checkNotNull(location);
        LogUtil.d(TAG, "UPS", "deleteLocation: location=%s", location);
        String cookie = upsAccountManager.checkLoggedInAndGetCookie("deleteLocation");
        TrafficStats.setThreadStatsTag(61442);
        HttpRequest request = null;

        try {
            request = HttpRequest.delete(upsAccountManager.getUpsUrls().locationsUrl
                    + location.getId())
                    .contentType("application/json")
                    .header("Cookie", cookie)
                    .readTimeout(15000)
                    .connectTimeout(15000);
            int status = request.code();
            if (status != 200) {
                if (UpsUtil.isTransient(status)) {
                    throw new TransientHttpResponseException(DELETE_LOCATION_FAILED, status);
                }
                throw new FatalHttpResponseException(DELETE_LOCATION_FAILED, status);
            }
            String newCookie = request.header("Set-Cookie");
            upsAccountManager.getUpsLoginState().setUpsCookie(newCookie);
            LogUtil.d(TAG, "UPS", DELETE_LOCATION_DELETED_LOCATION);
        } catch (HttpRequest.HttpRequestException e) {
            throw new UpsUnrecoverableException(e);
        } finally {
            UpsUtil.safeDisconnect(request);
        }
    }

    /**
     * Builds the same PUT as addLocation, so the endpoint receives identical requests for an add
     * and an update.
     */
    void updateLocation(UpsLocation location)
            throws TransientHttpResponseException, UpsUnrecoverableException {
        Preconditions.checkNotNull(location);
        LogUtil.d(TAG, "UPS", "updateLocation: location=%s", location);
        String cookie = upsAccountManager.checkLoggedInAndGetCookie("updateLocation");
        TrafficStats.setThreadStatsTag(61442);
        HttpRequest request = null;
        try {
            request = HttpRequest.put(upsAccountManager.getUpsUrls().locationsUrl
                    + location.getId())
                    .contentType("application/json")
                    .header("Cookie", cookie)
                    .readTimeout(15000)
                    .connectTimeout(15000)
                    .send(location.toJSON().toString());
            int status = request.code();
            if (status != 200) {
                if (UpsUtil.isTransient(status)) {
                    throw new TransientHttpResponseException("updateLocation: failed.", status);
                }
                throw new FatalHttpResponseException("updateLocation: failed.", status);
            }
            String newCookie = request.header("Set-Cookie");
            upsAccountManager.getUpsLoginState().setUpsCookie(newCookie);
            LogUtil.d(TAG, "UPS", "updateLocation: changed location.");
        } catch (HttpRequest.HttpRequestException | JSONException e) {
            throw new UpsUnrecoverableException(e);
        } finally {
            UpsUtil.safeDisconnect(request);
        }
    }
}
