/*
 * Keeps per-location alert services on the user's UPS profile in step with local settings over
 * HTTP. updateLocationAlertService compares the stored service document with one rebuilt from the
 * inputs and calls createService only when they differ. createService sends a PUT and
 * deleteService sends a DELETE. Both need a stored UPS cookie and save the response's Set-Cookie
 * value on status 200. On a non-transient failure status they clear the login state. Request and
 * JSON errors are wrapped in UpsUnrecoverableException, while the HTTP status exceptions pass
 * through unchanged.
 */
package com.weather.android.profilekit.ups;

import android.net.TrafficStats;

import com.google.common.base.Preconditions;
import com.weather.android.profilekit.ups.dsx.UpsProfile;
import com.weather.android.profilekit.ups.dsx.UpsService;
import com.weather.android.profilekit.ups.exception.FatalHttpResponseException;
import com.weather.android.profilekit.ups.exception.TransientHttpResponseException;
import com.weather.android.profilekit.ups.exception.UpsUnrecoverableException;
import com.weather.android.profilekit.ups.utils.log.LogUtil;
import com.weather.android.profilekit.ups.utils.log.LoggingMetaTags;
import com.weather.android.profilekit.ups.utils.net.HttpRequest;
import com.weather.android.profilekit.ups.utils.net.IncorrectStateException;

import java.net.HttpURLConnection;
import java.util.UUID;

import javax.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is only for use inside the UPS client library. A "lite" service manager consisting of only
 * the service operations used by this module.
 */

public final class UpsServiceManager {

    private static final String TAG = "UpsServiceManager";

    /** Private for use by getInstance.  Instantiating directly is an error. */
    private UpsServiceManager() {}

    private static final UpsServiceManager INSTANCE = new UpsServiceManager();

    public static UpsServiceManager getInstance() {
        return INSTANCE;
    }

    /**
     * Updates the appropriate Location Alert services on the user's UPS profile based on their current preferences.
     *
     * @param upsProfile the user's current UPS profile.
     * @param locationId ID of the location to update.
     * @param alertType Type of alert to update.
     * @param enabled Whether the alert should be enabled.
     * @throws TransientHttpResponseException if there was a transient HTTP error
     * @throws UpsUnrecoverableException if the operation failed with an unrecoverable error
     */
    public void updateLocationAlertService(
            final UpsProfile upsProfile,
            final String locationId,
            final String alertType,
            final boolean enabled) throws TransientHttpResponseException, UpsUnrecoverableException {
        // A null result means the profile has no service for this location and alert type yet.
        final UpsService service = upsProfile.getLocationService(locationId, alertType);
        final boolean needsUpdate;
        final String serviceId;
        if (service != null) {
            serviceId = service.getId();
            final UpsService.UpsServiceDoc currentDoc = service.getDoc();
            final UpsService.UpsServiceDoc updatedDoc = getServiceDoc(upsProfile, locationId, alertType, enabled);
            // Relies on UpsServiceDoc.equals to skip the network call when nothing changed, e.g.
            // enabling an alert whose stored doc is already "enabled" for the same location and
            // endpoint sends no request.
            needsUpdate = !updatedDoc.equals(currentDoc);
        } else {
            // With no existing id, createService builds a fresh URL from the alert type and a
            // random UUID.
            serviceId = null;
            needsUpdate = true;
        }

        if (needsUpdate) {
            // Passing the existing serviceId makes the PUT overwrite that service rather than add
            // a second one.
            createService(upsProfile, locationId, alertType, serviceId, enabled);
        }
    }

    // Creates the service, or replaces it when serviceId is given; the enabled flag sets the service state.
    private void createService(
            @Nullable final UpsProfile upsProfile,
            @Nullable final String locationId,
            final String alertType,
            @Nullable final String serviceId,
            final boolean enabled) throws TransientHttpResponseException, UpsUnrecoverableException {
        final LiteUpsAccountManager upsAccountManager = LiteUpsAccountManager.getInstance();
        final String cookie = upsAccountManager.getUpsLoginState().getUpsCookie();
        // Checked before any URL or request work, so a logged-out state fails with
        // IncorrectStateException and sends nothing.
        if (cookie == null) {
            throw new IncorrectStateException(CREATE_SERVICE_FAILED, upsAccountManager.getUpsLoginState());
        }
        // Computed outside the try, so an unknown alert type's IllegalArgumentException escapes
        // unwrapped before the traffic tag is set.
        final String serviceUrl = getServiceUrl(serviceId, alertType, upsAccountManager.getUpsUrls());
        HttpRequest request = null;
        // Both service methods use this same thread stats tag so their socket traffic is counted
        // together.
        TrafficStats.setThreadStatsTag(61446);
        try {
            // Built by the same getServiceDoc used for the comparison, so the body sent matches
            // the doc that was judged different.
            final JSONObject body = getServiceDoc(upsProfile, locationId, alertType, enabled).toJSON();
            request = HttpRequest.put(serviceUrl)
                    .header(UpsConstants.COOKIE, cookie)
                    .contentType(UpsConstants.APPLICATION_JSON)
                    .readTimeout(UpsConstants.READ_TIMEOUT)
                    .connectTimeout(UpsConstants.CONNECT_TIMEOUT)
                    .send(body.toString());

            final int status = request.code();
            if (status != HttpURLConnection.HTTP_OK) {
                // Transient statuses leave the login state intact so a later retry can still use
                // the cookie.
                if (UpsUtil.isTransient(status)) {
                    throw new TransientHttpResponseException(CREATE_SERVICE_FAILED, status);
                } else {
                    // A fatal status wipes both login type and cookie, so later calls stop at the
                    // null-cookie check with IncorrectStateException.
                    upsAccountManager.getUpsLoginState().clear();
                    throw new FatalHttpResponseException(CREATE_SERVICE_FAILED, status);
                }
            }
            // Replaces the stored cookie with the value the server returned in Set-Cookie.
            upsAccountManager.getUpsLoginState().setUpsCookie(request.header(UpsConstants.SET_COOKIE));
        } catch (final HttpRequest.HttpRequestException | JSONException e) {
            // Only request and JSON errors are caught here; the transient and fatal status
            // exceptions thrown above reach the caller as they are.
            throw new UpsUnrecoverableException(e);
        } finally {
            // Runs even when put() failed before assignment, in which case request is still null.
            UpsUtil.safeDisconnect(request);
        }
    }

    private static final String CREATE_SERVICE_FAILED = "createService: failed.";

    private UpsService.UpsServiceDoc getServiceDoc(
            @Nullable final UpsProfile upsProfile,
            @Nullable final String locationId,
            final String alertType,
            final boolean enabled) {
        // Either null input yields a null location id in the doc; otherwise the profile maps the
        // given id through getLocationId.
        final String id = (locationId == null || upsProfile == null) ? null : upsProfile.getLocationId(locationId);
        final String state = enabled ? "enabled" : "disabled";
        // Comes from the configured ProfileProvider's uuid, or "" when Ups has no provider.
        final String endpointId = UpsConstants.getUpsEndPointId();
        return new UpsService.UpsServiceDoc(alertType, id, state, endpointId, null, null);
    }

    private String getServiceUrl(@Nullable final String serviceId, final String alertType, final UpsUrls upsUrls) {
        // New services use the alert type's own base URL; existing ones use the shared services
        // URL.
        final String serviceUrlPattern = serviceId == null
                ? getBaseUpsUrlForType(alertType, upsUrls)
                : upsUrls.servicesUrl;
        // E.g. serviceId null and alertType "NTS" give thunderstormServiceUrl plus a random UUID,
        // while serviceId "abc" gives servicesUrl plus "abc".
        return serviceUrlPattern + (serviceId == null ? UUID.randomUUID() : serviceId);
    }

    private String getBaseUpsUrlForType(final String alertType, final UpsUrls upsUrls) {
        final String baseUpsUrl;
        // A null alertType makes this String switch throw NullPointerException; any code not
        // listed below throws IllegalArgumentException.
        switch (alertType) {
            case "NIC":
                baseUpsUrl = upsUrls.iceServiceUrl;
                break;
            case "NRF":
                baseUpsUrl = upsUrls.heavyRainServiceUrl;
                break;
            case "NHW":
                baseUpsUrl = upsUrls.highWindServiceUrl;
                break;
            case "NTS":
                baseUpsUrl = upsUrls.thunderstormServiceUrl;
                break;
            case "NSF":
                baseUpsUrl = upsUrls.heavySnowServiceUrl;
                break;
            case "NFG":
                baseUpsUrl = upsUrls.denseFogServiceUrl;
                break;
            case "NEH":
                baseUpsUrl = upsUrls.extremeHeatServiceUrl;
                break;
            case "NEC":
                baseUpsUrl = upsUrls.extremeColdServiceUrl;
                break;
            default:
                throw new IllegalArgumentException("No url for product type " + alertType);
        }
        return baseUpsUrl;
    }


    /**
     * Delete a UPS service with the given id.
     *
     * @param serviceId ID of the service.
     * @throws TransientHttpResponseException if there was a transient HTTP error; the operation may succeed if retried later
     * @throws UpsUnrecoverableException if the operation failed with an unrecoverable error
     */
    public void deleteService(final String serviceId) throws TransientHttpResponseException, UpsUnrecoverableException {
        final LiteUpsAccountManager upsAccountManager = LiteUpsAccountManager.getInstance();
        // checkNotNull makes a null id fail with NullPointerException before the cookie is read or
        // any request is made.
        final String serviceUrl = upsAccountManager.getUpsUrls().servicesUrl + Preconditions.checkNotNull(serviceId);

        final String cookie = upsAccountManager.getUpsLoginState().getUpsCookie();
        if (cookie == null) {
            throw new IncorrectStateException(String.format("deleteService: failed. serviceId=%s", serviceId), upsAccountManager.getUpsLoginState());
        }

        HttpRequest request = null;
        TrafficStats.setThreadStatsTag(61446);
        try {
            request = HttpRequest.delete(serviceUrl)
                    .header(UpsConstants.COOKIE, cookie)
                    .contentType(UpsConstants.APPLICATION_JSON)
                    .readTimeout(UpsConstants.READ_TIMEOUT)
                    .connectTimeout(UpsConstants.CONNECT_TIMEOUT);

            final int status = request.code();

            if (status != HttpURLConnection.HTTP_OK) {
                if (UpsUtil.isTransient(status)) {
                    throw new TransientHttpResponseException(DELETE_SERVICE_FAILED, status);
                } else {
                    // Same rule as createService: only non-transient failures clear the stored
                    // login.
                    upsAccountManager.getUpsLoginState().clear();
                    throw new FatalHttpResponseException(DELETE_SERVICE_FAILED, status);
                }
            }

            upsAccountManager.getUpsLoginState().setUpsCookie(request.header(UpsConstants.SET_COOKIE));
            LogUtil.d(TAG, LoggingMetaTags.TWC_UPS, "deleteService: deleted service. serviceId=%s", serviceId);
        } catch (final HttpRequest.HttpRequestException e) {
            throw new UpsUnrecoverableException(e);
        } finally {
            UpsUtil.safeDisconnect(request);
        }
    }

    private static final String DELETE_SERVICE_FAILED = "deleteService: failed.";
}
