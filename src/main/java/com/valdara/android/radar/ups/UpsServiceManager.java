/*
 * Sends this app instance's UPS alert-service changes to the server over HTTP, using the login
 * cookie held by the account manager. For saved locations it builds the service document each
 * alert product should have and compares it with the one stored in the profile. Only the services
 * that differ are PATCHed to the global8 or severe URL, and deletions send the stored service ids
 * with no document. Follow-me requests POST the current coordinates, or PUT an enable or disable
 * body for one notification type of this endpoint. Each request obtains the cookie before sending,
 * stores the Set-Cookie value on success, and turns failures into transient, fatal or
 * unrecoverable exceptions.
 */
package com.valdara.android.radar.ups;

import android.content.Context;
import android.net.TrafficStats;
import android.text.TextUtils;

import com.weather.pangea.internal.LogUtil;
import com.valdara.android.radar.app.location.LocationInfo;
import com.valdara.android.radar.app.pushnotification.PushNotificationInfo;
import com.valdara.android.radar.logging.LogUtils;
import com.valdara.android.radar.net.HttpRequest;
import com.valdara.android.radar.push.ProductType;
import com.valdara.android.radar.ups.dsx.UpsProfile;
import com.valdara.android.radar.ups.dsx.UpsService;
import com.valdara.android.radar.ups.exception.FatalHttpResponseException;
import com.valdara.android.radar.ups.exception.IncorrectStateException;
import com.valdara.android.radar.ups.exception.TransientHttpResponseException;
import com.valdara.android.radar.ups.exception.UpsUnrecoverableException;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the sending of UPS service requests.
 */
public final class UpsServiceManager
{

    private static final String TAG = UpsServiceManager.class.getSimpleName();

    /**
     * Message shared by createService and enableFollowMeService failures, including the case where
     * no cookie is stored.
     */
    private static final String CREATE_SERVICE_FAILED = "createServiceGlobal8: failed.";

    /**
     * Message for deleteService failures and for disableFollowMeService when no cookie is stored;
     * disableFollowMeService's HTTP failures use their own text.
     */
    private static final String DELETE_SERVICE_FAILED = "deleteService: failed.";

    /**
     * Supplies the endpoint URLs and the shared login state, whose cookie the requests send and
     * whose value is replaced after each successful response.
     */
    private final UpsAccountManager upsAccountManager;

    /**
     * Used to look up this installation's UPS endpoint id and to resolve the services stored in
     * the profile.
     */
    private final Context context;


    /**
     * Package-private; both collaborators are kept for the manager's lifetime and are not
     * null-checked here.
     */
    UpsServiceManager(Context context, UpsAccountManager upsAccountManager)
    {
        this.upsAccountManager = upsAccountManager;
        this.context = context;
    }


    /**
     * Gathers, for every given location, the core-alert services whose freshly computed enabled
     * document differs from the one stored in the profile, and sends them all in one PATCH to the
     * global8 URL. Nothing is sent when every location already matches, so an empty or unchanged
     * list costs no request.
     */
    void updateLocationGlobal8AlertService(
            UpsProfile upsProfile,
            List<LocationInfo> upsLocations)
            throws TransientHttpResponseException, UpsUnrecoverableException
    {
        List<UpsService> updateGlobal8List = new ArrayList<>();

        for (LocationInfo location : upsLocations) {
                updateGlobal8List.addAll(getUpdatedGlobal8List(upsProfile, location));
        }

        // Skipping the call here keeps createService from sending an empty JSON array.
        if (!updateGlobal8List.isEmpty()) {
            createService(upsAccountManager.getUpsUrls().global8Url, updateGlobal8List);
        }
    }

    /**
     * Collects severe-weather service changes for enabled follow-me entries and PATCHes them to
     * the severe URL in a single request. Entries that are disabled, have no location or have no
     * notification type turned on are left out rather than sent as disabled.
     */
    void updateLocationSevereAlertService(
            UpsProfile upsProfile,
            List<PushNotificationInfo> followMeSevereLocations)
            throws TransientHttpResponseException, UpsUnrecoverableException
    {
        List<UpsService> updateList = new ArrayList<>();

        for (PushNotificationInfo pushLocation : followMeSevereLocations) {

            // All three conditions must hold; the location check repeats the null guard inside
            // updateServicesList.
            if (pushLocation.isEnabled()
                && pushLocation.getLocationInfo() != null
                && pushLocation.isAtLeastOneNotificationTypeEnabled()) {

                // Because the entry already passed the enabled check, the document state depends
                // only on whether SEVERE_WEATHER itself is on: an entry with only LIGHTNING
                // enabled yields a disabled severe service.
                updateServicesList(
                        ProductType.SEVERE,
                        upsProfile,
                        pushLocation,
                        PushNotificationInfo.NotificationType.SEVERE_WEATHER,
                        updateList);
            }

        }

        if (!updateList.isEmpty()) {
            createService(upsAccountManager.getUpsUrls().severeUrl, updateList);
        }
    }


    /**
     * Updates the follow me location in server.
     *
     * @param latitude  latitude of current location
     * @param longitude longitude of current location
     */
    void updateFollowMeLocation(double latitude, double longitude)
            throws TransientHttpResponseException, UpsUnrecoverableException
    {
        // The endpoint id is appended directly to the base URL, so the base URL supplies any
        // separator.
        String url = upsAccountManager.getUpsUrls()
                                      .updateFollowMeLocationUrl + UpsConstants.getUpsEndPointId(context);
        // Tags socket traffic from this thread for Android's network statistics; the same tag is
        // set before every request in this class.
        TrafficStats.setThreadStatsTag(61446);
        HttpRequest httpRequest = null;

        try {
            final JSONObject followMeLocationJson = new JSONObject();
            followMeLocationJson.put("lat", latitude);
            followMeLocationJson.put("lon", longitude);
            // Unlike the other request methods, the cookie comes from the account manager's
            // logged-in check, labelled with this method's name, and is obtained inside the try
            // block.
            final String upsCookie = upsAccountManager.checkLoggedInAndGetCookie("updateFollowMeLocation");

            // POSTs the coordinates as a JSON object with lat and lon keys, with 15 second connect
            // and read timeouts (15000 ms each).
            httpRequest = HttpRequest.post(url)
                                     .contentType("application/json")
                                     .header("Cookie", upsCookie)
                                     .readTimeout(15000)
                                     .connectTimeout(15000)
                                     .send(followMeLocationJson.toString());

            // A non-OK response whose code UpsUtil classes as transient becomes a retryable
            // exception; any other failure is fatal, and here the login state is left intact.
            if (!httpRequest.ok()) {
                if (UpsUtil.isTransient(httpRequest.code())) {
                    throw new TransientHttpResponseException("updateFollowMeLocation :: failed", httpRequest.code());
                }
                throw new FatalHttpResponseException("updateFollowMeLocation :: failed", httpRequest.code());
            } else {
                    // The Set-Cookie header value replaces the stored cookie, so the next request
                    // sends whatever the server returned last.
                    final String cookie = httpRequest.header("Set-Cookie");
                    upsAccountManager.getUpsLoginState().setUpsCookie(cookie);
            }

            LogUtils.d(TAG, "updateFollowMeLocation :: successfully updated follow me location [" + httpRequest.code() + "]");
        } catch (HttpRequest.HttpRequestException | JSONException e) {
            // Transport and JSON-building errors are wrapped as unrecoverable, while the HTTP
            // status exceptions thrown above pass through unchanged.
            throw new UpsUnrecoverableException(e);
        } finally {
            // Runs after success and after every exception so the connection is released;
            // httpRequest is still null if building the body or obtaining the cookie failed, and
            // safeDisconnect receives it as is.
            UpsUtil.safeDisconnect(httpRequest);
        }
    }

    /**
     * Produces the changed services for one location across every core alert product, each built
     * with pushNotificationEnabled true. For example, a location whose stored documents all match
     * contributes an empty list.
     */
    private List<UpsService> getUpdatedGlobal8List(UpsProfile upsProfile, LocationInfo locationInfo)
    {
        final List<UpsService> updateGlobal8List = new ArrayList<>();
        // The order of this array sets the order in which a location's services are added to the
        // request.
        final ProductType [] coreAlerts = ProductType.getCoreAlerts();

        for (ProductType ProductType : coreAlerts) {
            updateServicesList(ProductType, upsProfile, locationInfo, updateGlobal8List);
        }

        return updateGlobal8List;
    }


    /**
     * Adds one service to updateList when the profile has no service for this location and
     * product, or when its stored document differs from the one computed now. The existing id is
     * reused, and a new random id is made only when there is none.
     */
    private void updateServicesList(
            ProductType             productType,
            UpsProfile              upsProfile,
            PushNotificationInfo             pushSettingsLocation,
            PushNotificationInfo.NotificationType pushNotificationType,
            List<UpsService> updateList)
    {
        // Enabled only when both the entry and the requested notification type are on; a disabled
        // entry still produces a disabled document rather than being skipped.
        boolean serviceEnabled = false;
        if (pushSettingsLocation.isEnabled()) {
            serviceEnabled = pushSettingsLocation.isNotificationTypeEnabled(pushNotificationType);
        }

        UpsService profileService;
        LocationInfo locationInfo = pushSettingsLocation.getLocationInfo();
        // Without a location there is no stored service or location id to compare against, so
        // nothing is added.
        if (locationInfo == null) {
            LogUtil.d(TAG, "Location for push notification is null");
            return;
        }

        profileService = upsProfile.getLocationService(context, locationInfo, productType);

        String profileServiceId = null;
        boolean sameService = false;
        if (profileService != null) {
            profileServiceId = profileService.getId();

            UpsService.UpsServiceDoc profileServiceDoc = profileService.getDoc();
            // Equality of the whole document decides whether an update is needed, so a change in
            // any field, such as state or endpoint id, causes a resend.
            sameService =
                    getServiceDoc(upsProfile, locationInfo, productType, serviceEnabled).equals(profileServiceDoc);
        }
        if (!sameService) {
            updateList.add(getUpsService(profileServiceId, upsProfile, locationInfo, productType,
                                         serviceEnabled));
        }
    }

    /**
     * Overload used for core alerts: same comparison as above, but the document is always built as
     * enabled, so a stored disabled service for this location is sent again as enabled.
     */
    private void updateServicesList(
            ProductType       productType,
            UpsProfile        upsProfile,
            LocationInfo       locationInfo,
            List<UpsService> updateList)
    {
        UpsService profileService;
        profileService = upsProfile.getLocationService(context, locationInfo, productType);

        boolean sameService = false;
        String profileServiceId = null;
        if (profileService != null) {
            profileServiceId = profileService.getId();
            UpsService.UpsServiceDoc profileServiceDoc = profileService.getDoc();
            sameService = getServiceDoc(upsProfile, locationInfo, productType, true).equals(profileServiceDoc);
        }
        if (!sameService) {
            updateList.add(getUpsService(profileServiceId, upsProfile, locationInfo, productType, true));
        }
    }

    /**
     * Sends a UPS registration request to the server with service creation.
     *
     * @param url The url of location request.
     * @param updateServiceIdList The services to send, serialized as a json array.
     * @throws UpsUnrecoverableException If an unrecoverable error occurred
     */
    private void createService(String url, List<UpsService> updateServiceIdList)
            throws TransientHttpResponseException, UpsUnrecoverableException
    {
        // A null cookie fails immediately with the login state attached, before the traffic tag is
        // set or any connection is made.
        final String ups_cookie = upsAccountManager.getUpsLoginState().getUpsCookie();
        if (ups_cookie == null) {
            throw new IncorrectStateException(CREATE_SERVICE_FAILED, upsAccountManager.getUpsLoginState());
        }
        TrafficStats.setThreadStatsTag(61446);
        HttpRequest httpRequest = null;

        try {
            // Serializes the list into a JSON array; the response code then decides the outcome.
            final JSONArray createServiceJson = UpsService.toArrayJson(updateServiceIdList);
            httpRequest = HttpRequest.patch(url)
                                     .header("Cookie",
                                             ups_cookie)
                                     .contentType("application/json")
                                     .readTimeout(15000)
                                     .connectTimeout(15000)
                                     .send(createServiceJson.toString());

            final int httpResponseCode = httpRequest.code();
            // Only status 200 counts as success. The 400 case and the default run the same logic:
            // a transient code throws a retryable exception, and any other code clears the login
            // state before the fatal exception is thrown.
            switch (httpResponseCode) {
                case HttpURLConnection.HTTP_OK:
                        final String cookie = httpRequest.header("Set-Cookie");
                        upsAccountManager.getUpsLoginState().setUpsCookie(cookie);
                    LogUtil.d(TAG, "UPS", "createService: created service.");
                    break;
                case HttpURLConnection.HTTP_BAD_REQUEST:
                    if (UpsUtil.isTransient(httpResponseCode)) {
                        throw new TransientHttpResponseException(CREATE_SERVICE_FAILED, httpResponseCode);
                    } else {
                        upsAccountManager.getUpsLoginState().clear();
                        throw new FatalHttpResponseException(CREATE_SERVICE_FAILED, httpResponseCode);
                    }
                default:
                    if (UpsUtil.isTransient(httpResponseCode)) {
                        throw new TransientHttpResponseException(CREATE_SERVICE_FAILED, httpResponseCode);
                    } else {
                        upsAccountManager.getUpsLoginState().clear();
                        throw new FatalHttpResponseException(CREATE_SERVICE_FAILED, httpResponseCode);
                    }
            }
        } catch (HttpRequest.HttpRequestException | JSONException e) {
            throw new UpsUnrecoverableException(e);
        } finally {
            UpsUtil.safeDisconnect(httpRequest);
        }
    }

    /**
     * Enables the follow me service of the given notification type on the server.
     *
     * @param notificationType The notification type whose follow me service is enabled.
     * @throws UpsUnrecoverableException If an unrecoverable error occurred
     */
    void enableFollowMeService(PushNotificationInfo.NotificationType notificationType)
            throws TransientHttpResponseException, UpsUnrecoverableException
    {
        LogUtils.d(TAG, "enableFollowMeService :: notificationType = " + notificationType);

        // Same precondition as createService: without a stored cookie the request is refused and
        // the create-service message is reported.
        final String ups_cookie = upsAccountManager.getUpsLoginState().getUpsCookie();
        if (ups_cookie == null) {
            throw new IncorrectStateException(CREATE_SERVICE_FAILED, upsAccountManager.getUpsLoginState());
        }
        TrafficStats.setThreadStatsTag(61446);
        HttpRequest httpRequest = null;

        // The endpoint id is used twice: appended to the follow-me URL and embedded in the JSON
        // body from UpsService.enableFollowMeJson.
        final String upsEndPointId = UpsConstants.getUpsEndPointId(context);
        // Resolved from the notification type; only the three mapped types give a URL.
        final String url = getFollowMeNotificationUrl(notificationType);

        try {
            final JSONObject createServiceJson = UpsService.enableFollowMeJson(upsEndPointId);

            httpRequest = HttpRequest.put(url + upsEndPointId)
                                     .header("Cookie",
                                             ups_cookie)
                                     .contentType("application/json")
                                     .readTimeout(15000)
                                     .connectTimeout(15000)
                                     .send(createServiceJson.toString());

            // Same status handling as createService, so a non-transient failure here also clears
            // the login state, unlike disableFollowMeService.
            final int httpResponseCode = httpRequest.code();
            switch (httpResponseCode) {
                case HttpURLConnection.HTTP_OK:
                        final String cookie = httpRequest.header("Set-Cookie");
                        upsAccountManager.getUpsLoginState().setUpsCookie(cookie);
                    LogUtil.d(TAG, "UPS", "enableFollowMeService :: enabled service, notificationType = " + notificationType);
                    break;
                case HttpURLConnection.HTTP_BAD_REQUEST:
                    if (UpsUtil.isTransient(httpResponseCode)) {
                        throw new TransientHttpResponseException(CREATE_SERVICE_FAILED, httpResponseCode);
                    } else {
                        upsAccountManager.getUpsLoginState().clear();
                        throw new FatalHttpResponseException(CREATE_SERVICE_FAILED, httpResponseCode);
                    }
                default:
                    if (UpsUtil.isTransient(httpResponseCode)) {
                        throw new TransientHttpResponseException(CREATE_SERVICE_FAILED, httpResponseCode);
                    } else {
                        upsAccountManager.getUpsLoginState().clear();
                        throw new FatalHttpResponseException(CREATE_SERVICE_FAILED, httpResponseCode);
                    }
            }
        } catch (HttpRequest.HttpRequestException | JSONException e) {
            throw new UpsUnrecoverableException(e);
        } finally {
            UpsUtil.safeDisconnect(httpRequest);
        }
    }

    /**
     * Disables the follow me service of the given notification type on the server.
     *
     * @param notificationType The notification type whose follow me service is disabled.
     * @throws UpsUnrecoverableException If an unrecoverable error occurred
     */
    void disableFollowMeService(PushNotificationInfo.NotificationType notificationType)
            throws TransientHttpResponseException, UpsUnrecoverableException
    {
        LogUtils.d(TAG, "disableFollowMeService :: notificationType = " + notificationType);

        // Checked before the try block, so a missing cookie is reported with DELETE_SERVICE_FAILED
        // and no request object is created.
        final String ups_cookie = upsAccountManager.getUpsLoginState().getUpsCookie();
        if (ups_cookie == null) {
            throw new IncorrectStateException(DELETE_SERVICE_FAILED, upsAccountManager.getUpsLoginState());
        }
        TrafficStats.setThreadStatsTag(61446);
        HttpRequest httpRequest = null;

        try {
            final String upsEndPointId = UpsConstants.getUpsEndPointId(context);
            final String url = getFollowMeNotificationUrl(notificationType);
            // The body comes from UpsService.disableFollowMeJson for the same endpoint id and goes
            // by PUT to the same URL that enableFollowMeService uses.
            final JSONObject deleteServiceJson = UpsService.disableFollowMeJson(upsEndPointId);
            httpRequest = HttpRequest.put(url + upsEndPointId)
                                     .header("Cookie",
                                             ups_cookie)
                                     .contentType("application/json")
                                     .readTimeout(15000)
                                     .connectTimeout(15000)
                                     .send(deleteServiceJson.toString());

            // Uses ok() instead of a status switch; a non-transient failure throws the fatal
            // exception without clearing the login state.
            if (!httpRequest.ok()) {
                if (UpsUtil.isTransient(httpRequest.code())) {
                    throw new TransientHttpResponseException("disableFollowMeService :: failed", httpRequest.code());
                } else {
                    throw new FatalHttpResponseException("disableFollowMeService :: failed", httpRequest.code());
                }
            } else {
                    final String cookie = httpRequest.header("Set-Cookie");
                    upsAccountManager.getUpsLoginState().setUpsCookie(cookie);
            }

            LogUtils.d(TAG, "disableFollowMeService :: disabled service, notificationType = " + notificationType);
        } catch (HttpRequest.HttpRequestException | JSONException e) {
            throw new UpsUnrecoverableException(e);
        } finally {
            UpsUtil.safeDisconnect(httpRequest);
        }
    }

    /**
     * Maps a notification type to its follow-me base URL; any type other than SEVERE_WEATHER,
     * LIGHTNING and PRECIPITATION yields null, hence CheckForNull.
     */
    @CheckForNull
    private String getFollowMeNotificationUrl(PushNotificationInfo.NotificationType notificationType)
    {
        switch (notificationType) {
            case SEVERE_WEATHER:
                return upsAccountManager.getUpsUrls().followMeSevereUrl;
            case LIGHTNING:
                return upsAccountManager.getUpsUrls().followMeLightningUrl;
            case PRECIPITATION:
                return upsAccountManager.getUpsUrls().followMeRainUrl;
            default:
                break;
        }
        return null;
    }


    /**
     * Wraps the computed document in a service, keeping the given id or, when it is null or empty,
     * generating a random UUID so a new service gets its own id.
     */
    private UpsService getUpsService(@Nullable String upsServiceId,
                                     UpsProfile upsProfile,
                                     LocationInfo locationInfo,
                                     ProductType alertType,
                                     boolean pushNotificationEnabled)
    {
        if (TextUtils.isEmpty(upsServiceId)) {
            upsServiceId = UUID.randomUUID().toString();
        }

        UpsService.UpsServiceDoc upsServiceDoc = getServiceDoc(upsProfile,
                                                               locationInfo,
                                                               alertType,
                                                               pushNotificationEnabled);

        return new UpsService(upsServiceId, upsServiceDoc);
    }

    /**
     * Computes the document the server should hold for one location and product. The location id
     * is null when either the profile or the location is missing, the state is the string enabled
     * or disabled, and the endpoint id is read from the context on each call.
     */
    private UpsService.UpsServiceDoc getServiceDoc(
            @Nullable UpsProfile upsProfile,
            @Nullable LocationInfo locationInfo,
            ProductType alertType,
            boolean pushNotificationEnabled)
    {

        String upsLocationId = null;
        if (locationInfo != null && upsProfile != null) {
            upsLocationId = upsProfile.getLocationId(locationInfo);
        }

        String state = pushNotificationEnabled ? "enabled" : "disabled";

        String upsEndPointId = UpsConstants.getUpsEndPointId(context);

        UpsService.UpsServiceDoc upsServiceDoc;

        // SEVERE documents carry no product name and set the fifth field to "H"; every other
        // product puts its product name first and leaves that field null.
        if (alertType == ProductType.SEVERE) {
            upsServiceDoc = new UpsService.UpsServiceDoc(null,
                                                         upsLocationId,
                                                         state,
                                                         upsEndPointId,
                                                         "H",
                                                         null);

        } else { // handle global alerts
            upsServiceDoc = new UpsService.UpsServiceDoc(alertType.getProductName(),
                                                                   upsLocationId,
                                                                   state,
                                                                   upsEndPointId,
                                                                   null,
                                                                   null);
        }

        return upsServiceDoc;
    }


    /**
     * PATCHes the given services, each carrying only an id, to the URL. The cookie check runs
     * first, then an empty list is rejected with IllegalArgumentException; both public callers
     * skip the call when their list is empty.
     */
    private void deleteService(List<UpsService> deleteServiceIdList, String url)
            throws TransientHttpResponseException, UpsUnrecoverableException
    {

        final String ups_cookie = upsAccountManager.getUpsLoginState().getUpsCookie();
        if (ups_cookie == null) {
            throw new IncorrectStateException(String.format("deleteService: failed. serviceIds=%s",
                                                                     deleteServiceIdList.toString()),
                                              upsAccountManager.getUpsLoginState());
        }

        if (deleteServiceIdList.isEmpty()) {
            throw new IllegalArgumentException("ServiceId to be deleted on server cannot be empty");
        }

        TrafficStats.setThreadStatsTag(61446);
        HttpRequest httpRequest = null;

        try {
            // Same array serialization as createService, here of id-only entries.
            final JSONArray deleteServiceJson = UpsService.toArrayJson(deleteServiceIdList);
            httpRequest = HttpRequest.patch(url)
                                     .header("Cookie",
                                             ups_cookie)
                                     .contentType("application/json")
                                     .readTimeout(15000)
                                     .connectTimeout(15000)
                                     .send(deleteServiceJson.toString());
            final int httpResponseCode = httpRequest.code();

            // Status handling matches createService: 200 stores the new cookie and logs the ids,
            // while any other code is either transient or clears the login state and is fatal.
            switch (httpResponseCode) {
                case HttpURLConnection.HTTP_OK:
                        final String cookie = httpRequest.header("Set-Cookie");
                        upsAccountManager.getUpsLoginState().setUpsCookie(cookie);
                    LogUtil.d(TAG, "UPS", "deleteService: deleted service. serviceId=%s",
                              deleteServiceIdList.toString()
                             );
                    break;
                case HttpURLConnection.HTTP_BAD_REQUEST:
                    if (UpsUtil.isTransient(httpResponseCode)) {
                        throw new TransientHttpResponseException(DELETE_SERVICE_FAILED, httpResponseCode);
                    } else {
                        upsAccountManager.getUpsLoginState().clear();
                        throw new FatalHttpResponseException(
                                DELETE_SERVICE_FAILED,
                                httpResponseCode);
                    }
                default:
                    if (UpsUtil.isTransient(httpResponseCode)) {
                        throw new TransientHttpResponseException(DELETE_SERVICE_FAILED, httpResponseCode);
                    } else {
                        upsAccountManager.getUpsLoginState().clear();
                        throw new FatalHttpResponseException(
                                DELETE_SERVICE_FAILED,
                                httpResponseCode);
                    }
            }
        } catch (HttpRequest.HttpRequestException | JSONException e) {
            throw new UpsUnrecoverableException(e);
        } finally {
            UpsUtil.safeDisconnect(httpRequest);
        }
    }

    /**
     * For each location, gathers the stored service ids of every core alert product and deletes
     * them in one request to the global8 URL. Products with no stored id are skipped, so a
     * location with none adds nothing.
     */
    public void deleteGlobal8Service(UpsProfile upsProfile, List<LocationInfo> deleteLocations)
            throws TransientHttpResponseException, UpsUnrecoverableException
    {
        List<UpsService> deleteGlobal8List = new ArrayList<>();

        for (LocationInfo locationInfo : deleteLocations) {
            deleteGlobal8List.addAll(getUpdatedGlobal8DeleteList(upsProfile, locationInfo));
        }

        if (!deleteGlobal8List.isEmpty()) {
            deleteService(deleteGlobal8List, upsAccountManager.getUpsUrls().global8Url);
        }
    }

    /**
     * Deletes the SEVERE service of each location that has one, in a single request to the severe
     * URL; if no location has a stored id, no request is made.
     */
    public void deleteSevereServices(UpsProfile upsProfile, List<LocationInfo> deleteLocations)
            throws TransientHttpResponseException, UpsUnrecoverableException
    {
        List<UpsService> deleteSevereList = new ArrayList<>();

        for (LocationInfo locationInfo : deleteLocations) {
            String serviceId = upsProfile.getLocationServiceId(context, locationInfo, ProductType.SEVERE);
            if (!TextUtils.isEmpty(serviceId)) {
                deleteSevereList.add(new UpsService(serviceId, null));
            }
        }

        if (!deleteSevereList.isEmpty()) {
            deleteService(deleteSevereList, upsAccountManager.getUpsUrls().severeUrl);
        }
    }


    /**
     * Returns id-only services for one location's core alert products, skipping products whose
     * stored id is null or empty. For example, a location with stored ids for two core products
     * yields a two-element list.
     */
    private List<UpsService> getUpdatedGlobal8DeleteList(UpsProfile upsProfile, LocationInfo locationInfo)
    {
        List<UpsService> deleteGlobal8List = new ArrayList<>();

        ProductType[] ProductTypes = ProductType.getCoreAlerts();

        for (ProductType ProductType : ProductTypes) {
            String serviceId = upsProfile.getLocationServiceId(context, locationInfo, ProductType);

            if (TextUtils.isEmpty(serviceId)) {
                continue;
            }

            deleteGlobal8List.add(new UpsService(serviceId, null));
        }

        return deleteGlobal8List;
    }
}
