/*
 * Manages a device's session and login with a remote profile service over HTTP: it opens a session
 * with an API key, logs in to or creates an account, and then reads the profile, sets endpoint
 * state and sets the language. Every call shares one UpsLoginState that holds the current cookie
 * and login type; each successful response writes its Set-Cookie value back into it. Most public
 * operations first call checkLoggedInAndGetCookie, which, while holding a static lock, turns a
 * LOGGED_OUT state into an anonymous login before returning the cookie. Non-200 responses pass
 * through handleUnexpectedResponse, which clears the login state for non-transient codes so that
 * the next call logs in again. Service URLs are built once from a configurable host and can be
 * replaced at runtime.
 */
package com.weather.android.profilekit.ups;

import android.content.Context;
import android.net.TrafficStats;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonParseException;
import com.weather.android.profilekit.ups.dsx.UpsAccount;
import com.weather.android.profilekit.ups.dsx.UpsEndPoint;
import com.weather.android.profilekit.ups.dsx.UpsPreferences;
import com.weather.android.profilekit.ups.dsx.UpsProfile;
import com.weather.android.profilekit.ups.exception.AbnormalHttpResponseException;
import com.weather.android.profilekit.ups.exception.FatalHttpResponseException;
import com.weather.android.profilekit.ups.exception.TransientHttpResponseException;
import com.weather.android.profilekit.ups.exception.UpsUnrecoverableException;
import com.weather.android.profilekit.ups.utils.CookieUtil;
import com.weather.android.profilekit.ups.utils.log.LogUtil;
import com.weather.android.profilekit.ups.utils.log.LoggingMetaTags;
import com.weather.android.profilekit.ups.utils.net.HttpRequest;
import com.weather.android.profilekit.ups.utils.net.IncorrectStateException;
import com.weather.android.profilekit.ups.utils.net.JsonObjectMapper;
import com.weather.android.profilekit.ups.utils.parsing.ValidationException;

import java.net.HttpURLConnection;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;

import org.json.JSONException;

/**
 * Singleton reached through getInstance; the constructor is private, so every caller shares the
 * same login state and URL set.
 */
public final class LiteUpsAccountManager {

    /**
     * Despite the name, this holds milliseconds: 24 hours converts to 86,400,000 ms, which
     * isCacheExpired compares against elapsed wall-clock time.
     */
    private static final long CACHE_EXPIRATION_HOURS = TimeUnit.HOURS.toMillis(24);

    /**
     * Login states reported to callers; getLocalLoginStatus in this class only ever yields
     * LOGGED_OUT, LOGGED_IN_TO_ANON_ACCOUNT or LOGGED_IN_TO_NAMED_ACCOUNT, and
     * checkLoggedInAndGetCookie treats any other value as needing no repair.
     */
    public enum LoginStatus {
        LOGGED_IN_TO_NAMED_ACCOUNT(1),
        LOGGED_IN_TO_ANON_ACCOUNT(2),
        LOGGED_OUT(3),
        TOKEN_EXPIRED(4),
        UNKNOWN(5);

        private final int value;

        /**
         * Each constant carries a fixed int from 1 to 5 that getValue returns, so the number does
         * not depend on declaration order.
         */
        LoginStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public static final String USER_ID = "userId";

    private static final String TAG = "UpsAccountManager";

    /**
     * Messages passed into the exceptions thrown by the matching operations, so a failure can be
     * traced back to the call that made it.
     */
    static final String SETUP_LANGUAGE_FAILED = "setupLanguage: failed.";
    static final String LINK_ACCOUNT_FAILED = "linkAccount: failed.";
    static final String UNLINK_ACCOUNT_FAILED = "unlinkAccount: failed.";
    static final String SETUP_ENDPOINT_FAILED = "enableEndPoint: failed.";
    static final String ENABLE_ENDPOINT_FAILED = "setupEndPoint: failed.";
    static final String LOGIN_ACCOUNT_FAILED = "loginExistingAccount: failed.";
    static final String CREATE_ACCOUNT_FAILURE = "createNewAccount: failed.";
    static final String LOGIN_ACCOUNT_REQUIRES_SESSION = "loginExistingAccount: Must have a session to login";
    static final String CREATE_ACCOUNT_REQUIRES_SESSION = "createNewAccount: Must have a session to create an account";
    static final String CREATE_SESSION_FAILED = "createSession: failed.";
    static final String DELETE_ACCOUNT_FAILED = "deleteAccount: failed.";
    static final String GET_USER_PROFILE_FAILED = "getUserProfile: failed.";

    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final LiteUpsAccountManager INSTANCE = new LiteUpsAccountManager();

    // Makes checkLoggedInAndGetCookie atomic so concurrent callers don't repair a LOGGED_OUT state at the same time.
    private static final Object repairLock = new Object();

    /**
     * The one mutable login record shared by every method: requests read the cookie from it,
     * successful responses store the new Set-Cookie value, and clear() resets it to logged out.
     */
    private final UpsLoginState upsLoginState = new UpsLoginState();

    /**
     * Built lazily by getUpsUrls and replaced by setUpsHost; both read and write it only while
     * holding hostLock.
     */
    private UpsUrls upsUrls;

    private final Object hostLock = new Object();

    private LiteUpsAccountManager() {
    }

    public static LiteUpsAccountManager getInstance() {
        return INSTANCE;
    }

    /**
     * Get current UpsLoginState.
     *
     * @return the upsLoginState
     */
    public UpsLoginState getUpsLoginState() {
        return upsLoginState;
    }

    /**
     * get UpsUrls
     *
     * @return DSX url.
     */
    public UpsUrls getUpsUrls() {

        synchronized (hostLock) {
            // The server setting is read only on first use; after that, changing it in Ups has no
            // effect here unless setUpsHost is called.
            if (upsUrls == null) {
                final String dsxServer = Ups.getInstance().getUpsDsxServer();
                // An empty or null configured server falls back to the built-in default host.
                final String host = TextUtils.isEmpty(dsxServer) ? "https://dsx.weather.com" : dsxServer;
                upsUrls = new UpsUrls(host);
            }
            return upsUrls;
        }
    }

    /**
     * Setting the host string you want to use for ups calls.
     *
     * @param newHost the new host
     */
    public void setUpsHost(final String newHost) {
        synchronized (hostLock) {
            LogUtil.d(TAG, LoggingMetaTags.TWC_UPS, "setUpsHost: newHost=%s", newHost);
            // Replaces the whole URL set, so requests started after this call go to the new host
            // while a request already built keeps its old URL.
            upsUrls = new UpsUrls(newHost);
        }
    }

    public void setupEndPoint(final String id, final String channel, final boolean enable)
            throws TransientHttpResponseException, UpsUnrecoverableException {

        LogUtil.d(TAG, LoggingMetaTags.TWC_UPS, "setupEndPoint: token=%s, channelName=%s, enabled=%s",
                id, channel, enable);
        // The cookie is resolved before anything else, so a logged-out state is repaired with an
        // anonymous login first, and an IncorrectStateException stops the call before any request
        // is sent.
        final String cookie = checkLoggedInAndGetCookie("setupEndPoint");
        final UpsEndPoint.UpsEndPointDoc endPoint =
                new UpsEndPoint.UpsEndPointDoc(channel, enable ? "enabled" : "disabled", id);

        final String endPointUrl = getUpsUrls().endpointsUrl + UpsConstants.getUpsEndPointId();

        HttpRequest request = null;
        // Tags the socket traffic this thread makes, so Android network statistics attribute these
        // requests to one tag; every request method in this class sets the same tag.
        TrafficStats.setThreadStatsTag(0xF002);
        try {
            // Sends the endpoint document as JSON with 15-second connect and read timeouts; the
            // status text is "enabled" or "disabled" depending on the flag.
            request = HttpRequest.put(endPointUrl)
                    .header("Cookie", cookie)
                    .contentType("application/json")
                    .readTimeout(15000)
                    .connectTimeout(15000)
                    .send(endPoint.toJSON().toString());

            final int responseCode = request.code();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                final String upsCookie = request.header("Set-Cookie");

                // The server may hand back a refreshed session cookie on each success; storing it
                // keeps later requests on the current session.
                upsLoginState.setUpsCookie(upsCookie);
                LogUtil.i(TAG, LoggingMetaTags.TWC_UPS,
                        "setupEndPoint: setup endpoint");
            } else {
                // A non-200 code always ends in an exception here; a non-transient code also
                // clears the login state, so the next call logs in again.
                handleUnexpectedResponse(responseCode, ENABLE_ENDPOINT_FAILED);
            }
        } catch (final HttpRequest.HttpRequestException e) {
            throw new UpsUnrecoverableException(e);
        } catch (final JSONException e) {
            throw new UpsUnrecoverableException(e);
        } finally {
            // Runs on success and on every exception path, so the connection is released even when
            // the JSON body fails to build or the server errors.
            UpsUtil.safeDisconnect(request);
        }
    }

    /**
     * @return the user profile.
     */
    public UpsProfile getUpsProfile() throws UpsUnrecoverableException, TransientHttpResponseException {

        // Retry once if the first attempt fails unrecoverably.
        try {
            // Exactly one retry: an UpsUnrecoverableException from the first attempt triggers a
            // second call whose exception, if any, reaches the caller, while a
            // TransientHttpResponseException is not retried.
            return getUpsProfileInternal();
        } catch (final UpsUnrecoverableException e) {
            LogUtil.w(TAG, LoggingMetaTags.TWC_UPS,
                    "getUpsProfile: retry.  First attempt failed with %s:%s",
                    e.getClass().getSimpleName(),
                    e.getMessage());
            return getUpsProfileInternal();
        }
    }

    public UpsProfile getUpsProfileInternal() throws UpsUnrecoverableException, TransientHttpResponseException {

        LogUtil.d(TAG, LoggingMetaTags.TWC_UPS, "getUpsProfile");

        // The second attempt in getUpsProfile also goes through this check, so a first failure
        // that cleared the login state is repaired here before retrying.
        final String cookie = checkLoggedInAndGetCookie("getUpsProfile");
        TrafficStats.setThreadStatsTag(0xF002);
        HttpRequest request = null;
        try {
            request = HttpRequest.get(getUpsUrls().profileUrl)
                    .header("Cookie", cookie)
                    .contentType(UpsConstants.TEXT_PLAIN)
                    .readTimeout(15000)
                    .connectTimeout(15000)
                    // Avoid cached responses
                    .header("Cache-Control","no-cache");

            LogUtil.d(TAG, LoggingMetaTags.TWC_UPS, "getUpsProfile about to send. response=%s",
                    request);

            final int responseCode = request.code();

            // The body is read before the status is checked; it is only parsed when the code is
            // 200.
            final String bodys = request.body();

            if (responseCode == HttpURLConnection.HTTP_OK) {

                final String upsCookie = request.header("Set-Cookie");

                upsLoginState.setUpsCookie(upsCookie);
                // Maps the JSON body onto UpsProfile and returns it; the Set-Cookie value has
                // already been stored at this point.
                UpsProfile profile = JsonObjectMapper.fromJson(bodys, UpsProfile.class);
                Log.i("ConsentRepo", "Profile response received");
                return profile;
            } else {
                // The exception from handleUnexpectedResponse is what normally leaves this branch;
                // the throw after it only satisfies the compiler's return check.
                handleUnexpectedResponse(responseCode, GET_USER_PROFILE_FAILED);
                throw new UpsUnrecoverableException("Can't get here - handleUnexpectedResponse always throws.");
            }
        } catch (final HttpRequest.HttpRequestException e) {
            throw new UpsUnrecoverableException(e);
        } catch (final JSONException e) {
            throw new UpsUnrecoverableException(e);
        } finally {
            UpsUtil.safeDisconnect(request);
        }
    }

    /**
     * get Anonymous user account
     *
     * @return anon account
     */
    public UpsAccount getAnonAccount() {
        // The id comes from UpsConstants, so each call describes the same anonymous account; this
        // lets the repair path try a login first and create that same account only if the login
        // fails.
        final UpsAccount result = new UpsAccount(UpsConstants.getUpsAnonAccountId(), "", AccountProvider.PROVIDER_ANONYMOUS);
        LogUtil.d(TAG, LoggingMetaTags.TWC_UPS, "getAnonAccount: result=%s", result);
        return result;
    }

    /**
     * Check if user is logged in, if user is not, then log it in as Anon.
     *
     * @return cookie.
     */
    public String checkLoggedInAndGetCookie(final String repairClient) throws IncorrectStateException {

        LogUtil.d(TAG, LoggingMetaTags.TWC_UPS, "checkLoggedInAndGetCookie");

        String result;

        // The lock is static and held across the whole check, repair and cookie read, so two
        // threads that both see LOGGED_OUT cannot each start a session and overwrite each other's
        // cookie.
        synchronized (repairLock) {
            final LoginStatus loginStatus = getLocalLoginStatus();

            switch (loginStatus) {
                case LOGGED_OUT:
                    try {
                        // Opening a session first gives createNewAccount the cookie it requires in
                        // case the login below fails; loginExistingAccount opens a fresh session
                        // of its own anyway.
                        createNewSession();
                        LogUtil.d(TAG, LoggingMetaTags.TWC_UPS, "checkLoggedInAndGetCookie: User is logged out, logging in to ANON");
                        final UpsAccount anonAccount = getAnonAccount();
                        try {
                            loginExistingAccount(anonAccount);
                        } catch (final UpsUnrecoverableException e) {
                            LogUtil.d(TAG, LoggingMetaTags.TWC_UPS, e, "checkLoggedInAndGetCookie: login failed,"
                                    + " will try to a create new account instead");
                            // Reached when logging in to the anonymous id throws an unrecoverable
                            // error, for example when that account does not exist on the server
                            // yet; it reuses the session cookie still in the state.
                            createNewAccount(anonAccount);
                        }
                    } catch (TransientHttpResponseException e) {
                        LogUtil.e(TAG, LoggingMetaTags.TWC_UPS, e, "checkLoggedInAndGetCookie: transient failure.");
                    } catch (UpsUnrecoverableException e) {
                        LogUtil.e(TAG, LoggingMetaTags.TWC_UPS, e, "checkLoggedInAndGetCookie: unexpected failure,"
                                + " could neither login nor create a new anonymous account");
                    }
                    break;
                case LOGGED_IN_TO_NAMED_ACCOUNT:
                    LogUtil.d(TAG, LoggingMetaTags.TWC_UPS, "checkLoggedInAndGetCookie: User is already logged into NAMED ACCOUNT");
                    break;
                case LOGGED_IN_TO_ANON_ACCOUNT:
                    LogUtil.d(TAG, LoggingMetaTags.TWC_UPS, "checkLoggedInAndGetCookie: User is already logged into ANON");
                    break;
                default:
                    break;
            }

            // Re-reads the status after any repair, so the method returns only when a cookie with
            // a positive dsx max age and a known provider is in place.
            if (getLocalLoginStatus() != LoginStatus.LOGGED_IN_TO_ANON_ACCOUNT
                    && getLocalLoginStatus() != LoginStatus.LOGGED_IN_TO_NAMED_ACCOUNT) {
                throw new IncorrectStateException(String
                        .format("checkLoggedInAndGetCookie: Bad Login Status. Must be logged in. operation=%s.",
                                repairClient), upsLoginState);
            }
            result = upsLoginState.getUpsCookie();
            // A null check on the stored cookie, separate from the status check above; the failing
            // operation's name from repairClient goes into the message.
            if (result == null) {
                throw new IncorrectStateException(String
                        .format("checkLoggedInAndGetCookie: Bad Cookie Value. Must be logged in. operation=%s.",
                                repairClient), upsLoginState);
            }
        }

        return result;
    }

    /**
     * Create new account. You can create Anonymous account, Amazon customerId, facebook token,
     * google plus access token or weather username.
     *
     * @param account - The user account.
     * @throws TransientHttpResponseException -
     * @throws UpsUnrecoverableException      -
     */
    public void createNewAccount(final UpsAccount account)
            throws TransientHttpResponseException, UpsUnrecoverableException {

        LogUtil.d(TAG, LoggingMetaTags.TWC_UPS, "createNewAccount: account=%s", account);

        // Requires a cookie from createNewSession; without one the call throws before any network
        // traffic.
        final String cookie = upsLoginState.getUpsCookie();
        if (cookie == null) {
            throw new IncorrectStateException(CREATE_ACCOUNT_REQUIRES_SESSION, upsLoginState);
        }

        HttpRequest request = null;
        TrafficStats.setThreadStatsTag(0xF002);
        try {
            // Posts the account JSON to the profile URL; a 200 response means the server created
            // the account and signed this session in to it.
            request = HttpRequest.post(getUpsUrls().profileUrl)
                    .header("Cookie", cookie)
                    .contentType("application/json")
                    .readTimeout(15000)
                    .connectTimeout(15000)
                    .send(account.toJsonString());

            final int responseCode = request.code();

            if (responseCode == HttpURLConnection.HTTP_OK) {
                final String upsCookie = request.header("Set-Cookie");

                // Storing the provider together with the cookie is what makes getLocalLoginStatus
                // report a logged-in status from now on; the cookie alone would still read as
                // LOGGED_OUT.
                upsLoginState.setLoginTypeAndCookie(account.getProvider(), upsCookie);

                LogUtil.d(TAG, LoggingMetaTags.TWC_UPS, "createNewAccount: created account."
                                + " url=%s, provider=%s, id=%s",
                        getUpsUrls().profileUrl, account.getProvider(),
                        account.getId());
            } else {
                handleUnexpectedResponse(responseCode, CREATE_ACCOUNT_FAILURE);
            }
        } catch (final HttpRequest.HttpRequestException e) {
            throw new UpsUnrecoverableException(e);
        } catch (final JSONException e) {
            throw new UpsUnrecoverableException(e);
        } finally {
            UpsUtil.safeDisconnect(request);
        }
    }

    /**
     * Log in to existing account.
     *
     * @param account - The user account.
     * @throws TransientHttpResponseException -
     * @throws UpsUnrecoverableException      -
     */
    public void loginExistingAccount(final UpsAccount account)
            throws TransientHttpResponseException, UpsUnrecoverableException {

        // Always starts from a new session, which first clears the state, so any earlier login
        // type or cookie is discarded before this login.
        createNewSession();

        LogUtil.d(TAG, LoggingMetaTags.TWC_UPS, "loginExistingAccount: account=%s", account);

        // createNewSession returns without storing a cookie only if the 200 response had no
        // Set-Cookie header; this guard covers that case.
        final String cookie = upsLoginState.getUpsCookie();
        if (cookie == null) {
            throw new IncorrectStateException(LOGIN_ACCOUNT_REQUIRES_SESSION, upsLoginState);
        }

        HttpRequest request = null;
        TrafficStats.setThreadStatsTag(0xF002);
        try {
            request = HttpRequest.post(getUpsUrls().ssoUrl)
                    .header("Cookie", cookie)
                    .contentType("application/json")
                    .readTimeout(15000)
                    .connectTimeout(15000)
                    .send(account.toJsonString());

            final int responseCode = request.code();
            // Unlike handleUnexpectedResponse, this branch leaves the state alone: the session
            // cookie stays with no login type, which reads as LOGGED_OUT but still allows
            // createNewAccount to reuse the cookie.
            if (responseCode != HttpURLConnection.HTTP_OK) {
                if (UpsUtil.isTransient(responseCode)) {
                    throw new TransientHttpResponseException(LOGIN_ACCOUNT_FAILED, responseCode);
                }
                throw new FatalHttpResponseException(LOGIN_ACCOUNT_FAILED, responseCode);
            }

            final String upsCookie = request.header("Set-Cookie");

            // The provider recorded here decides whether later status checks report an anonymous
            // or a named login.
            upsLoginState.setLoginTypeAndCookie(account.getProvider(), upsCookie);
            LogUtil.i(TAG, LoggingMetaTags.TWC_UPS,
                    "loginExistingAccount: Logged in user. type=%s", account.getProvider());

            // When a provider object is set on Ups, the login response body is handed to it to
            // extract and save a user id; when none is set, the body is not read.
            final LocalyticsProvider localyticsProvider = Ups.getInstance().getLocalyticsProvider();
            if (localyticsProvider != null) {
                localyticsProvider.parseAndSaveUserId(request.body());
            }
        } catch (final HttpRequest.HttpRequestException e) {
            throw new UpsUnrecoverableException(e);
        } catch (final JSONException e) {
            throw new UpsUnrecoverableException(e);
        } finally {
            UpsUtil.safeDisconnect(request);
        }
    }

    /**
     * create new UPS session using dsx api key.
     */
    public void createNewSession() throws UpsUnrecoverableException {

        // Clears the login state before the request, so after a failed session request the state
        // is logged out rather than holding an old cookie.
        LogUtil.d(TAG, LoggingMetaTags.TWC_UPS, "createSession");

        //Be sure to reset previous UPS login state.
        upsLoginState.clear();

        TrafficStats.setThreadStatsTag(0xF002);
        HttpRequest request = null;

        try {
            // The API key from Ups is sent as a plain-text body and no cookie is attached, since
            // this request is what produces the first cookie.
            request = HttpRequest.post(getUpsUrls().dsxSessionUrl)
                    .contentType(UpsConstants.TEXT_PLAIN)
                    .readTimeout(15000)
                    .connectTimeout(15000)
                    .send(Ups.getInstance().getDsxApiKey());

            final int responseCode = request.code();

            // A successful session sets only the cookie; no login type is stored, so the status
            // stays LOGGED_OUT until an account login or creation sets the provider.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                final String upsCookie = request.header("Set-Cookie");
                upsLoginState.setUpsCookie(upsCookie);
                LogUtil.d(TAG, LoggingMetaTags.TWC_UPS, "createSession: created DSX session.");
            } else {
                LogUtil.e(TAG, LoggingMetaTags.TWC_UPS, "createSession: failed. responseCode %s", responseCode);
                // Every non-200 code is treated as fatal here, with no transient classification.
                throw new FatalHttpResponseException(CREATE_SESSION_FAILED, responseCode);
            }
        } catch (final HttpRequest.HttpRequestException e) {
            throw new UpsUnrecoverableException(e);
        } finally {
            UpsUtil.safeDisconnect(request);
        }
    }

    /**
     * Switch account.
     *
     * @param account -
     * @throws HttpRequest.HttpRequestException  -
     * @throws JSONException         -
     * @throws JsonParseException    -
     * @throws UpsUnrecoverableException
     * @throws TransientHttpResponseException
     * @throws AbnormalHttpResponseException
     */
    public void switchAccount(final UpsAccount account) throws HttpRequest.HttpRequestException,
            JSONException, AbnormalHttpResponseException, JsonParseException, TransientHttpResponseException,
            UpsUnrecoverableException {

        // The order matters: the current endpoint is disabled while the old account's cookie is
        // still valid, the state is then cleared, the new account logs in, and the endpoint is
        // re-enabled under the new session.
        LogUtil.d(TAG, LoggingMetaTags.TWC_UPS, "switchAccount");

        //Before switching account, disable current account.
        enableEndPoint(false);

        // loginExistingAccount clears the state again through createNewSession; this clear leaves
        // the state logged out if that call throws before the new session is stored.
        upsLoginState.clear();

        //Then login new account.
        loginExistingAccount(account);
        enableEndPoint(true);
    }

    /**
     * Convenience form that targets the default endpoint id from UpsConstants.
     */
    public void enableEndPoint(final Boolean activity) throws TransientHttpResponseException, AbnormalHttpResponseException, UpsUnrecoverableException {
        enableEndPoint(activity, null);
    }
    /**
     * Enable endpoint.
     *
     * @param activity true/false.
     * @throws UpsUnrecoverableException
     * @throws TransientHttpResponseException
     * @throws AbnormalHttpResponseException
     */
    public void enableEndPoint(final Boolean activity, @Nullable final String userId)
            throws UpsUnrecoverableException, TransientHttpResponseException, AbnormalHttpResponseException {
        /**
         * Step 1. get current endpoint, then update it with the new state if the request succeeded.
         */

        TrafficStats.setThreadStatsTag(0xF002);
        HttpRequest request = null;

        try {
            // May repair a logged-out state with an anonymous login before the read request,
            // throwing IncorrectStateException if that fails.
            String  cookie = checkLoggedInAndGetCookie("enableEndPoint getEndPoint");

            // A caller-supplied id replaces the default endpoint id; the same URL is used for both
            // the read and the update.
            final String idToUse = userId != null ? userId : UpsConstants.getUpsEndPointId();
            final String endpointUrl = getUpsUrls().endpointsUrl + idToUse;
            if (cookie != null) {
                request = HttpRequest.get(endpointUrl)
                        .accept("application/json")
                        .header("Cookie", cookie)
                        .readTimeout(15000)
                        .connectTimeout(15000)
                        // Avoid cached responses
                        .header("Cache-Control","no-cache");
            }

            // When the read does not return a success code, the method returns quietly without
            // updating anything or throwing.
            if (request.ok()) {
                final UpsEndPoint.UpsEndPointDoc upsEndPoint = new UpsEndPoint.UpsEndPointDoc(request.body());
                // Keeps the channel and address from the server's copy and changes only the status
                // text, so the PUT rewrites the endpoint with just its enabled state changed.
                final UpsEndPoint.UpsEndPointDoc newEndPoint = new UpsEndPoint.UpsEndPointDoc(upsEndPoint.getChannel(), activity ? "enabled" : "disabled", upsEndPoint.getAddress());
                /**
                 * Step 2. update Endpoint
                 */

                cookie = checkLoggedInAndGetCookie("enableEndPoint updateEndPoint");
                if(cookie != null) {
                    // Releases the read connection before the variable is reassigned to the update
                    // request; the finally block then disconnects only the PUT.
                    UpsUtil.safeDisconnect(request);
                    request = HttpRequest.put(endpointUrl)
                            .contentType("application/json")
                            .header("Cookie", cookie)
                            .readTimeout(15000)
                            .connectTimeout(15000)
                            .send(newEndPoint.toJSON().toString());
                }
                // Only the PUT's status decides success; the cookie in the GET response is never
                // stored.
                final int responseCode = request.code();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    final String upsCookie = request.header("Set-Cookie");
                    upsLoginState.setUpsCookie(upsCookie);
                    LogUtil.i(TAG, LoggingMetaTags.TWC_UPS,
                            "setupEndPoint: setup endpoint");
                } else {
                    handleUnexpectedResponse(responseCode, ENABLE_ENDPOINT_FAILED);
                }
            }
        } catch (HttpRequest.HttpRequestException | ValidationException | JSONException e) {
            throw new UpsUnrecoverableException(e);
        } finally {
            // Disconnects whichever request the variable holds last; releasing the GET before a
            // PUT replaces it is handled above.
            UpsUtil.safeDisconnect(request);
        }
    }

    /**
     * Setup language to use.
     *
     * @param context current.
     * @throws UpsUnrecoverableException
     * @throws TransientHttpResponseException
     */
    public void setupLanguage(final Context context)
            throws UpsUnrecoverableException, TransientHttpResponseException {

        LogUtil.d(TAG, LoggingMetaTags.TWC_UPS, "setupLanguage: context=%s", context);

        // The locale string from UpsUtil is lower-cased and wrapped as the only field of the
        // preferences document sent below.
        final String cookie = checkLoggedInAndGetCookie("setupLanguage");
        final String currentLanguage = UpsUtil.getCurrentLocaleStringInLowerCase(context);
        final UpsPreferences preferences = new UpsPreferences(currentLanguage);

        TrafficStats.setThreadStatsTag(0xF002);

        HttpRequest request = null;
        try {
            // Replaces the account's preferences on the server with a PUT to the preferences URL.
            request = HttpRequest.put(getUpsUrls().preferencesUrl)
                    .header("Cookie", cookie)
                    .contentType("application/json")
                    .readTimeout(15000)
                    .connectTimeout(15000)
                    .send(preferences.toJSON().toString());

            final int responseCode = request.code();

            if (responseCode == HttpURLConnection.HTTP_OK) {
                final String upsCookie = request.header("Set-Cookie");
                upsLoginState.setUpsCookie(upsCookie);
                LogUtil.d(TAG, LoggingMetaTags.TWC_UPS,
                        "setupLanguage: setup language preference");
            } else {
                handleUnexpectedResponse(responseCode, SETUP_LANGUAGE_FAILED);
            }
        } catch (final HttpRequest.HttpRequestException e) {
            throw new UpsUnrecoverableException(e);
        } catch (final JSONException e) {
            throw new UpsUnrecoverableException(e);
        } finally {
            UpsUtil.safeDisconnect(request);
        }
    }

    /**
     * @param responseCode      HTTP response code
     * @param defaultErrMessage the message for the thrown exception
     * @throws TransientHttpResponseException if the error is transient
     * @throws FatalHttpResponseException     if the error was anything else
     *                                        <p/>
     *                                        Map the HttpURLConnection responseCode in some request to a more specific UPS exception.
     *                                        ALWAYS throws one of the Exceptions, so will not return to caller.
     */
    public void handleUnexpectedResponse(final int responseCode, final String defaultErrMessage)
            throws TransientHttpResponseException, FatalHttpResponseException {
        // Transient codes are rethrown without touching the login state, so the caller can retry
        // with the same session.
        if (UpsUtil.isTransient(responseCode)) {
            throw new TransientHttpResponseException(defaultErrMessage, responseCode);
        }
        // Any other code clears the stored cookie and provider, so the next
        // checkLoggedInAndGetCookie sees LOGGED_OUT and starts a fresh anonymous session.
        upsLoginState.clear();
        throw new FatalHttpResponseException(defaultErrMessage, responseCode);
    }

    /**
     * local check for status of login.
     *
     * @return the current login status.
     */
    public LoginStatus getLocalLoginStatus() {
        // Checks the stored cookie; this can clear the state as a side effect when that cookie has
        // expired.
        return getLocalLoginStatus(upsLoginState.getUpsCookie());
    }

    /**
     * Delete account. Logs in to ANON first if the user is logged out.
     */
    public void deleteAccount() {

        LogUtil.d(TAG, LoggingMetaTags.TWC_UPS, "deleteAccount");

        // A logged-out user has no account on the server yet, so an anonymous login is made first
        // to get a cookie that can point at one to delete.
        if (getLocalLoginStatus() == LoginStatus.LOGGED_OUT) {

            try {
                createNewSession();
                LogUtil.d(TAG, LoggingMetaTags.TWC_UPS, "deleteAccount: User is logged out, logging in to ANON");
                // loginExistingAccount opens another session itself, so the session created on the
                // line above is replaced.
                loginExistingAccount(getAnonAccount());
            } catch (TransientHttpResponseException | UpsUnrecoverableException e) {
                // A failed login leaves no usable cookie, so the state is cleared and the null
                // check below ends the method.
                LogUtil.e(TAG, LoggingMetaTags.TWC_UPS, e, "deleteAccount: could not log in.");
                // unable to login, so, no account to delete.
                upsLoginState.clear();
            }
        }

        // Read straight from the state without checking expiry, so an already logged-in user's
        // cookie is used as stored.
        final String upsCookie = upsLoginState.getUpsCookie();
        if (upsCookie == null) {
            LogUtil.d(TAG, LoggingMetaTags.TWC_UPS, "deleteAccount: failed. User still logged out, account can't be deleted.");
            return;
        }

        HttpRequest request = null;
        try {
            // The DELETE targets the profile URL; the session cookie decides which account is
            // removed.
            request = HttpRequest.delete(getUpsUrls().profileUrl)
                    .header("Cookie", upsCookie)
                    .contentType(UpsConstants.TEXT_PLAIN)
                    .readTimeout(15000)
                    .connectTimeout(15000);

            final int responseCode = request.code();

            LogUtil.d(TAG, LoggingMetaTags.TWC_UPS, "deleteAccount: responseCode=%s", responseCode);
            // Only a 200 is logged as success; any other code, or a transport error, is logged and
            // swallowed, so the caller never sees a failure.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                Log.i("ConsentRepo", "Delete account ok");
            }
        } catch (final HttpRequest.HttpRequestException e) {
            LogUtil.d(TAG, LoggingMetaTags.TWC_UPS, e, "deleteAccount: failed.");
        } finally {
            // Runs whatever the outcome, so after this method the device is always logged out
            // locally.
            upsLoginState.clear();
            UpsUtil.safeDisconnect(request);
        }
    }

    LoginStatus getLocalLoginStatus(final String upsCookie) {
        LogUtil.d(TAG, LoggingMetaTags.TWC_UPS, "getLocalLoginStatus");
        // Logged out is the default, returned for a null cookie, an expired dsx cookie, or a valid
        // cookie with no provider stored yet.
        LoginStatus result = LoginStatus.LOGGED_OUT;
        if(upsCookie == null) {
            return result;
        }

        // A positive max age on the dsx cookie means the session is still valid
        final long dsxExpiresValue = CookieUtil.getMaxAge(upsCookie, "dsx");
        if (dsxExpiresValue > 0) {
            // The provider comes from the shared state, not from the cookie passed in, so
            // isLoggedIntoNamedAccount combines a caller's cookie with the locally stored login
            // type.
            final AccountProvider provider = upsLoginState.getLoginType();

            if (provider != null) {
                switch (provider) {
                    case PROVIDER_ANONYMOUS:
                        result = LoginStatus.LOGGED_IN_TO_ANON_ACCOUNT;
                        break;

                    case PROVIDER_FACEBOOK:
                    case PROVIDER_AMAZON:
                    case PROVIDER_GOOGLE_PLUS:
                    case PROVIDER_WEATHER_CHANNEL:
                        result = LoginStatus.LOGGED_IN_TO_NAMED_ACCOUNT;
                        break;
                    // Reached only by a provider constant not listed above; it is thrown rather
                    // than logged out, so adding a provider requires a case here.
                    default:
                        throw new IllegalStateException("getLocalLoginStatus: unexpected provider value "
                                + provider.toPermanentString());
                }
            }
        } else {
            // An expired cookie wipes the shared state, so any later getUpsCookie returns null
            // until a new session is created.
            upsLoginState.clear();
        }

        LogUtil.d(TAG, LoggingMetaTags.TWC_UPS, "getLocalLoginStatus: result=%s", result);
        return result;
    }

    /**
     * @param upsCookie
     * @return true if the cookie belongs to a named (non-anonymous) account
     */
    public boolean isLoggedIntoNamedAccount(final String upsCookie) {
        // True only when the cookie's dsx max age is positive and the stored provider is one of
        // the four named providers; it can also clear the state when that cookie has expired.
        return getLocalLoginStatus(upsCookie) == LoginStatus.LOGGED_IN_TO_NAMED_ACCOUNT;
    }

    /**
     * @return true if it has been over 24 hours since we last checked in with UPS
     */
    public boolean isCacheExpired(final long lastSaveTimeMillis) {
        // How long it's been since we last synced
        final long millies = System.currentTimeMillis() - lastSaveTimeMillis;
        // Strictly greater than: exactly 86,400,000 ms after the save is still fresh, one
        // millisecond later is expired, and a save time in the future gives a negative difference
        // and never expires.
        return millies > CACHE_EXPIRATION_HOURS;
    }
}
