/*
 * Manages the app's anonymous account on a remote profile service over HTTP. The profile, endpoint
 * and language requests first call checkLoggedInAndGetCookie, which reads the cached login state
 * and, when logged out, opens a session, logs into the anonymous account and creates that account
 * if the login fails. Each request sends the stored cookie, and the Set-Cookie value of a 200
 * response replaces it. Service URLs come from a lazily built UpsUrls guarded by hostLock.
 * Non-transient failures sent through handleUnexpectedResponse clear the login state so the next
 * call rebuilds it, and a static reset path wipes local data, opens a new session and restarts the
 * process.
 */
package com.valdara.android.radar.ups;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.TrafficStats;
import android.util.Log;

import com.google.common.annotations.VisibleForTesting;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jakewharton.processphoenix.ProcessPhoenix;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.twc.radar.R;
import com.weather.android.profilekit.ups.Ups;
import com.weather.android.profilekit.ups.AccountProvider;
import com.weather.pangea.internal.LogUtil;
import com.weather.privacy.manager.PrivacyManager;
import com.weather.sensorkit.reporter.batch.SensorReporterModule;
import com.valdara.android.radar.CookieUtil;
import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjectors;
import com.valdara.android.radar.app.RadarApp;
import com.valdara.android.radar.app.location.LocationManager;
import com.valdara.android.radar.device.DeviceUtils;
import com.valdara.android.radar.logging.LogUtils;
import com.valdara.android.radar.net.HttpRequest;
import com.valdara.android.radar.prefs.RadarPrefs;
import com.valdara.android.radar.privacy.PrivacyReceiver;
import com.valdara.android.radar.push.FcmUtil;
import com.weather.android.profilekit.ups.dsx.UpsAccount;
import com.weather.android.profilekit.ups.dsx.UpsEndPoint;
import com.weather.android.profilekit.ups.dsx.UpsPreferences;
import com.valdara.android.radar.ups.dsx.UpsProfile;
import com.valdara.android.radar.ups.exception.FatalHttpResponseException;
import com.valdara.android.radar.ups.exception.IncorrectStateException;
import com.valdara.android.radar.ups.exception.TransientHttpResponseException;
import com.valdara.android.radar.ups.exception.UpsUnrecoverableException;

import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import javax.annotation.concurrent.GuardedBy;
import javax.inject.Inject;

import org.jetbrains.annotations.Contract;
import org.json.JSONException;

@Instrumented
public class UpsAccountManager {
    private static final String TAG = "UpsAccountManager";

    /**
     * Static, so the check/create/login sequence is serialized across every instance, not just
     * this one; two managers sharing one login state cannot both repair it at once.
     */
    private static final Object repairLock = new Object();

    /**
     * Shared login state holding the cookie and provider type; every request step reads and
     * rewrites it, and clear() sends the next status check back to LOGGED_OUT.
     */
    private final UpsLoginState upsLoginState;
    private final Object hostLock = new Object();

    private final Context context;
    /**
     * Filled in by the injector call in the constructor; clearLocalDataAndRestart needs it to
     * delete saved locations.
     */
    @Inject
    public LocationManager locationManager;
    /**
     * Null until the first getUpsUrls call, which builds it from the resource host; setUpsHost
     * replaces it.
     */
    @GuardedBy("hostLock")
    private UpsUrls upsUrls;


    ///////////////////////////////////////////////////////////////////////////
    //
    // ctor
    //
    ///////////////////////////////////////////////////////////////////////////

    UpsAccountManager(Context context, UpsLoginState upsLoginState) {
        this.upsLoginState = upsLoginState;
        this.context = context;
        // Injection runs last, after both final fields are set, so locationManager is available as
        // soon as construction returns.
        ComponentsInjectors.injector(AppComponentsInjector.class).inject(this);
    }


    ///////////////////////////////////////////////////////////////////////////
    //
    // public properties
    //
    ///////////////////////////////////////////////////////////////////////////

    public UpsLoginState getUpsLoginState() {
        return upsLoginState;
    }


    ///////////////////////////////////////////////////////////////////////////
    //
    // package-level properties
    //
    ///////////////////////////////////////////////////////////////////////////


    public static String getUpsBaseUrl(Context context) {
        // Reads the default host from string resources; getUpsUrls uses it only when no host has
        // been set yet.
        return context.getString(R.string.dsxHost);
    }

    /**
     * Builds the URL set once under hostLock, so concurrent first calls create a single instance.
     * Request methods call this per request, so a host change made through setUpsHost applies from
     * the next request on.
     */
    UpsUrls getUpsUrls() {
        synchronized (hostLock) {
            if (upsUrls == null) {
                String defaultBaseUrl = getUpsBaseUrl(context);
                upsUrls = new UpsUrls(defaultBaseUrl);
            }
            return upsUrls;
        }
    }

    /**
     * Replaces the whole URL set rather than mutating it, so a caller already holding the old
     * UpsUrls keeps a consistent set of URLs.
     */
    public void setUpsHost(String host) {
        synchronized (hostLock) {
            upsUrls = new UpsUrls(host);
        }
    }

    /**
     * Built fresh on each call from the stored anonymous account id and the anonymous provider;
     * checkLoggedInAndGetCookie uses it both to log in and to create the account.
     */
    UpsAccount getAnonAccount() {
        UpsAccount result = new UpsAccount(UpsConstants.getUpsAnonAccountId(context), "", AccountProvider.PROVIDER_ANONYMOUS);
        LogUtils.d(TAG, "UPS", "getAnonAccount: result=%s", result);
        return result;
    }


    ///////////////////////////////////////////////////////////////////////////
    //
    // package-level "do" methods
    //
    ///////////////////////////////////////////////////////////////////////////


    /**
     * create dsx session
     */
    @VisibleForTesting
    static final String CREATE_SESSION_FAILED = "createSession: failed.";

    /**
     * Opens a new session and stores its cookie without any login type, so getLocalLoginStatus
     * still reports LOGGED_OUT until loginExistingAccount or createNewAccount records a provider.
     * Any non-200 code is thrown as fatal here, with no transient check.
     */
    public void createNewSession() throws UpsUnrecoverableException {
        LogUtil.d(TAG, "UPS", "createSession");

        // start from a clean login state; this also drops the current upsCookie
        upsLoginState.clear();

        HttpRequest httpRequest = null;
        try {
            // Tags this thread's socket traffic so the platform's network statistics can attribute
            // it.
            TrafficStats.setThreadStatsTag(61442);
            httpRequest = HttpRequest.post(getUpsUrls().dsxSessionUrl)
                    .contentType(UpsConstants.TEXT_PLAIN)
                    .readTimeout(15000)
                    .connectTimeout(15000)
                    .send("YOUR_DSX_SESSION_KEY");
            int responseCode = httpRequest.code();
            if (responseCode != 200) {
                LogUtil.e(TAG, "UPS", "%s responseCode %s", CREATE_SESSION_FAILED, responseCode);
                throw new FatalHttpResponseException(CREATE_SESSION_FAILED, responseCode);
            } else {
                // If the response has no Set-Cookie header, the stored cookie stays null and the
                // login steps that follow fail their session precondition.
                upsLoginState.setUpsCookie(httpRequest.header("Set-Cookie"));
                LogUtil.d(TAG, "UPS", "createSession: created DSX session.");
            }
        } catch (HttpRequest.HttpRequestException e) {
            throw new UpsUnrecoverableException(e);
        } finally {
            // Runs on success and failure alike; httpRequest is still null if building the request
            // threw.
            UpsUtil.safeDisconnect(httpRequest);
        }
    }


    /**
     * if user is logged out, creates a session and logs into ANON account
     *
     * @throws IncorrectStateException if user is not logged in
     */
    public String checkLoggedInAndGetCookie(String caller) throws IncorrectStateException {
        // Returns a usable cookie or throws; callers never see a logged-out state. Example: with
        // no stored cookie, status is LOGGED_OUT, so it opens a session, logs into the anonymous
        // account and reads the status again. If both login and creation fail, the errors are only
        // logged and the second status check throws IncorrectStateException naming the caller.
        LogUtils.d(TAG, "UPS", "checkLoggedInAndGetCookie");
        // repairLock: we need this to keep the "check/create/login-anon" steps atomic.
        synchronized (repairLock) {
            LoginStatus loginStatus = getLocalLoginStatus();
            switch (loginStatus) {
                case LOGGED_OUT:
                    try {
                        //Right now we are only supporting anonymous accounts
                        createNewSession();
                        LogUtils.d(TAG, "UPS", "%s: User is logged out, logging in to ANON", "checkLoggedInAndGetCookie");

                        UpsAccount account = getAnonAccount();
                        try {
                            // An UpsUnrecoverableException here, such as a network or JSON error,
                            // leads to creating the anonymous account instead; a transient failure
                            // skips creation and goes to the outer catch.
                            loginExistingAccount(account);
                        } catch (UpsUnrecoverableException e) {
                            LogUtils.d(TAG, "UPS", e, "%s: login failed, will try to a create new account instead", "checkLoggedInAndGetCookie");
                            createNewAccount(account);
                        }
                    } catch (TransientHttpResponseException e) {
                        LogUtils.e(TAG, "UPS", e, "%s: transient failure.", "checkLoggedInAndGetCookie");
                    } catch (UpsUnrecoverableException e) {
                        LogUtils.e(TAG, "UPS", e, "%s: unexpected failure, could neither login nor create a new anonymous account", "checkLoggedInAndGetCookie");
                    }
                    break;
                case LOGGED_IN_TO_ANON_ACCOUNT:
                    LogUtils.d(TAG, "UPS", "%s: User is already logged into ANON", "checkLoggedInAndGetCookie");
                    break;
            }
            // Rereads the status after any repair because the failures above are swallowed; this
            // check decides whether the caller gets a cookie.
            loginStatus = getLocalLoginStatus();
            if (loginStatus != LoginStatus.LOGGED_IN_TO_ANON_ACCOUNT) {
                throw new IncorrectStateException(String.format("%s: Bad Login Status. Must be logged in. operation=%s.", "checkLoggedInAndGetCookie", caller), upsLoginState);
            }
            String upsCookie = upsLoginState.getUpsCookie();
            // Covers the case where a login stored a provider but the response carried no
            // Set-Cookie value.
            if (upsCookie == null) {
                throw new IncorrectStateException(String.format("%s: Bad Cookie Value. Must be logged in. operation=%s.", "checkLoggedInAndGetCookie", caller), upsLoginState);
            }
            return upsCookie;
        }
    }


    /** login user with an existing account */
    @VisibleForTesting
    static final String LOGIN_ACCOUNT_REQUIRES_SESSION = "loginExistingAccount: Must have a session to login";
    @VisibleForTesting
    static final String LOGIN_ACCOUNT_FAILED = "loginExistingAccount: failed.";


    /**
     * Needs a session cookie from createNewSession first. On 200 the provider and the new cookie
     * are stored together, which is what makes getLocalLoginStatus report
     * LOGGED_IN_TO_ANON_ACCOUNT. Other codes are thrown as transient or fatal, and the login state
     * is left as it is.
     */
    @SuppressWarnings("ConstantConditions")
    void loginExistingAccount(UpsAccount upsAccount) throws TransientHttpResponseException, UpsUnrecoverableException {
        LogUtil.d(TAG, "UPS", "loginExistingAccount: account=%s", upsAccount);

        String existingCookie = upsLoginState.getUpsCookie();
        if (existingCookie == null) {
            throw new IncorrectStateException(LOGIN_ACCOUNT_REQUIRES_SESSION, upsLoginState);
        }

        HttpRequest httpRequest = null;
        try {
            TrafficStats.setThreadStatsTag(61442);
            httpRequest = HttpRequest.post(getUpsUrls().ssoUrl)
                    .header("Cookie", existingCookie)
                    .contentType("application/json")
                    .readTimeout(15000)
                    .connectTimeout(15000)
                    .send(upsAccount.toJsonString());

            int responseCode = httpRequest.code();
            switch (responseCode) {
                case 200:
                    upsLoginState.setLoginTypeAndCookie(upsAccount.getProvider(), httpRequest.header("Set-Cookie"));
                    LogUtil.i(TAG, "UPS", "%s: Logged in user. type=%s", "loginExistingAccount", upsAccount.getProvider());
                    break;
                default:
                    if (UpsUtil.isTransient(responseCode)) {
                        throw new TransientHttpResponseException(LOGIN_ACCOUNT_FAILED, responseCode);
                    } else {
                        throw new FatalHttpResponseException(LOGIN_ACCOUNT_FAILED, responseCode);
                    }
            }
        } catch (HttpRequest.HttpRequestException | JSONException e) {
            throw new UpsUnrecoverableException(e);
        } finally {
            UpsUtil.safeDisconnect(httpRequest);
        }
    }


    /**
     * create new account
     */
    @VisibleForTesting
    static final String CREATE_ACCOUNT_REQUIRES_SESSION = "createNewAccount: Must have a session to create an account";
    @VisibleForTesting
    static final String CREATE_ACCOUNT_FAILURE = "createNewAccount: failed.";

    /**
     * Posts the account to the profile URL using the session cookie; a 200 stores the provider and
     * the new cookie just as a login does. Failures go through handleUnexpectedResponse, so a
     * non-transient code also clears the login state.
     */
    void createNewAccount(UpsAccount upsAccount) throws TransientHttpResponseException, UpsUnrecoverableException {
        LogUtils.d(TAG, "UPS", "createNewAccount: account=%s", upsAccount);

        String existingCookie = upsLoginState.getUpsCookie();
        if (existingCookie == null) {
            throw new IncorrectStateException(CREATE_ACCOUNT_REQUIRES_SESSION, upsLoginState);
        }

        HttpRequest httpRequest = null;
        try {
            TrafficStats.setThreadStatsTag(61442);
            httpRequest = HttpRequest.post(getUpsUrls().profileUrl)
                    .header("Cookie", existingCookie) //the dsx cookie created in the first step
                    .contentType("application/json")
                    .readTimeout(15000)
                    .connectTimeout(15000)
                    .send(upsAccount.toJsonString());

            int responseCode = httpRequest.code();
            switch (responseCode) {
                case 200:
                    upsLoginState.setLoginTypeAndCookie(upsAccount.getProvider(), httpRequest.header("Set-Cookie"));
                    LogUtil.d(TAG, "UPS", "createNewAccount: created account. url=%s, provider=%s, id=%s",
                            getUpsUrls().profileUrl, upsAccount.getProvider(), upsAccount.getId());
                    break;
                default:
                    handleUnexpectedResponse(responseCode, CREATE_ACCOUNT_FAILURE);
            }
        } catch (HttpRequest.HttpRequestException | JSONException e) {
            throw new UpsUnrecoverableException(e);
        } finally {
            UpsUtil.safeDisconnect(httpRequest);
        }
    }


    /**
     * Always throws, which the contract tells static analysis. Transient codes keep the login
     * state so a retry can reuse the cookie. Any other code clears it first, so the next
     * checkLoggedInAndGetCookie sees LOGGED_OUT and opens a fresh session.
     */
    @Contract("_, _ -> fail")
    private void handleUnexpectedResponse(int responseCode, String message) throws TransientHttpResponseException, FatalHttpResponseException {
        if (UpsUtil.isTransient(responseCode)) {
            throw new TransientHttpResponseException(message, responseCode);
        }
        upsLoginState.clear();
        throw new FatalHttpResponseException(message, responseCode);
    }

    /**
     * get detailed user profile
     *
     * @return {@link UpsProfile}
     * @throws UpsUnrecoverableException        if cannot recover
     * @throws TransientHttpResponseException   if should retry
     */
    public UpsProfile getUpsProfile() throws UpsUnrecoverableException, TransientHttpResponseException {
        // Makes one retry. Example: the first attempt throws UpsUnrecoverableException, the
        // warning is logged and a second attempt runs, whose exceptions reach the caller. A
        // TransientHttpResponseException from the first attempt is not retried here.
        try {
            return getUpsProfileInternal();
        } catch (UpsUnrecoverableException e) {
            LogUtil.w(TAG, "UPS", "getUpsProfile: retry.  First attempt failed with %s:%s", e.getClass().getSimpleName(), e.getMessage());
            return getUpsProfileInternal();
        }
    }


    /**
     * inner get detailed user profile
     *
     * @return {@link UpsProfile}
     * @throws UpsUnrecoverableException if cannot recover
     * @throws TransientHttpResponseException if should retry
     */
    @VisibleForTesting
    UpsProfile getUpsProfileInternal() throws UpsUnrecoverableException, TransientHttpResponseException {
        LogUtils.d(TAG, "UPS", "getUpsProfile");
        // May run the full session and login repair before the profile request is built.
        String cookie = checkLoggedInAndGetCookie("getUpsProfile");

        HttpRequest httpRequest = null;
        try {
            TrafficStats.setThreadStatsTag(61442);
            httpRequest = HttpRequest.get(getUpsUrls().profileUrl)
                    .header("Cookie", cookie)
                    .contentType("application/json")
                    .readTimeout(15000)
                    .connectTimeout(15000)
                    .header("Cache-Control", "no-cache");

            LogUtils.d(TAG, "UPS", "getUpsProfile about to send. response=%s", httpRequest);

            // Reading the response code is what actually sends the GET request; the log line above
            // runs before any network traffic.
            int responseCode = httpRequest.code();
            if (responseCode == 200) {
                String setCookieValue = httpRequest.header("Set-Cookie");
                // The server can rotate the cookie on each call, so the newest value is kept for
                // later requests.
                upsLoginState.setUpsCookie(setCookieValue);

                String body = httpRequest.body();
                UpsProfile userProfile = new Gson().fromJson(body, UpsProfile.class);

                // Hands the profile's user id to the sensor reporter as its unique id each time a
                // profile is fetched.
                SensorReporterModule.INSTANCE.setUniqueId(userProfile.getUserId());

                LogUtil.d(TAG, "UPS", "getUpsProfile: profile=%s", userProfile);

                return userProfile;
            } else {
                handleUnexpectedResponse(responseCode, GET_USER_PROFILE_FAILED);
                // Needed because the compiler does not know that handleUnexpectedResponse always
                // throws; it is never reached at run time.
                throw new UpsUnrecoverableException("Can't get here - handleUnexpectedResponse always throws.");
            }
        } catch (HttpRequest.HttpRequestException | JsonSyntaxException e) {
            throw new UpsUnrecoverableException(e);
        } finally {
            UpsUtil.safeDisconnect(httpRequest);
        }
    }

    @VisibleForTesting
    static final String GET_USER_PROFILE_FAILED = "getUserProfile: failed.";

    /**
     * The two local states getLocalLoginStatus can report; getValue exposes the number each one is
     * built with.
     */
    enum LoginStatus {
        LOGGED_IN_TO_ANON_ACCOUNT(2), LOGGED_OUT(3);

        private final int value;

        LoginStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }


    /**
     * get cached login status (NOT reading from server)
     *
     * @return {@link LoginStatus#LOGGED_OUT} if not logged in or session timed out
     * {@link LoginStatus#LOGGED_IN_TO_ANON_ACCOUNT} if logged into anon account
     */
    public LoginStatus getLocalLoginStatus() {
        // Works only from the stored cookie and provider, with no network call. Example: a cookie
        // whose dsx max-age is positive and a provider of anonymous gives
        // LOGGED_IN_TO_ANON_ACCOUNT. A max-age of zero or less clears the login state and gives
        // LOGGED_OUT. A valid cookie with a null provider, as right after createNewSession, also
        // gives LOGGED_OUT but leaves the state untouched.
        LogUtils.d(TAG, "getLocalLoginStatus");
        LoginStatus result = LoginStatus.LOGGED_OUT;
        String maybeActualCookie = upsLoginState.getUpsCookie();
        if (maybeActualCookie == null) {
            return result;
        }
        if (CookieUtil.getMaxAge(maybeActualCookie, "dsx") > 0) {
            AccountProvider type = upsLoginState.getLoginType();
            if (type != null) {
                switch (type) {
                    case PROVIDER_ANONYMOUS:
                        result = LoginStatus.LOGGED_IN_TO_ANON_ACCOUNT;
                        break;
                    // Only the anonymous provider is accepted; any other stored provider stops the
                    // caller with an unchecked exception instead of being treated as logged out.
                    default:
                        throw new IllegalStateException(String.format("getLocalLoginStatus: unexpected provider value %s", type.toPermanentString()));
                }
            }
        } else {
            upsLoginState.clear();
        }
        LogUtils.d(TAG, "UPS", "getLocalLoginStatus: result=%s", result);
        return result;
    }


    /**
     * setup endpoint
     *
     * @param appNamespace - registration id of the endpoint
     * @throws TransientHttpResponseException - failed and should re-try later
     * @throws UpsUnrecoverableException      - can't recover
     */
    @VisibleForTesting
    static final String SETUP_ENDPOINT_FAILED = "setupEndPoint: failed.";

    /**
     * Registers or updates this device's notification endpoint with a PUT. The enabled flag is
     * sent as the text "enabled" or "disabled", and region and appNamespace go into the endpoint
     * document.
     */
    void setupEndPoint(String appNamespace, String region, boolean enabled) throws TransientHttpResponseException, UpsUnrecoverableException {
        LogUtil.d(TAG, "UPS", "setupEndPoint: regId=%s, channelName=%s, enabled=%s", appNamespace, region, enabled);

        String cookie = checkLoggedInAndGetCookie("setupEndPoint");
        String notificationState = enabled ? "enabled" : "disabled";
        UpsEndPoint.UpsEndPointDoc upsEndPointDoc = new UpsEndPoint.UpsEndPointDoc(region, notificationState, appNamespace);

        HttpRequest httpRequest = null;
        try {
            // The endpoint id is appended to the base endpoints URL as is, with no separator added
            // here.
            String urlString = getUpsUrls().endpointsUrl + UpsConstants.getUpsEndPointId(context);
            TrafficStats.setThreadStatsTag(61442);
            httpRequest = HttpRequest.put(urlString)
                    .header("Cookie", cookie)
                    .contentType("application/json")
                    .readTimeout(15000)
                    .connectTimeout(15000)
                    .send(upsEndPointDoc.toJSON().toString());

            int responseCode = httpRequest.code();
            if (responseCode == 200) {
                String setCookieValue = httpRequest.header("Set-Cookie");
                upsLoginState.setUpsCookie(setCookieValue);
                LogUtil.i(TAG, "UPS", "%s: setup endpoint", "setupEndPoint");
            } else {
                handleUnexpectedResponse(responseCode, SETUP_ENDPOINT_FAILED);
            }
        } catch (HttpRequest.HttpRequestException | JSONException e) {
            throw new UpsUnrecoverableException(e);
        } finally {
            UpsUtil.safeDisconnect(httpRequest);
        }
    }

    /**
     * set default user language to be the device's language. (only for logged in)
     *
     * @param context context used to read the current locale
     * @throws TransientHttpResponseException failed and should re-try later
     * @throws UpsUnrecoverableException      can't recover
     */
    @VisibleForTesting
    static final String SETUP_LANGUAGE_FAILED = "setupLanguage: failed.";

    @SuppressWarnings("SameParameterValue")
    void setupLanguage(Context context) throws UpsUnrecoverableException, TransientHttpResponseException {
        LogUtil.d(TAG, "UPS", "setupLanguage: context=%s", context);
        String cookie = checkLoggedInAndGetCookie("setupLanguage");
        UpsPreferences upsPreferences = new UpsPreferences(UpsUtil.getCurrentLocaleStringInLowerCase(context));

        HttpRequest httpRequest = null;
        try {
            TrafficStats.setThreadStatsTag(61442);
            httpRequest = HttpRequest.put(getUpsUrls().preferencesUrl)
                    .header("Cookie", cookie)
                    .contentType("application/json")
                    .readTimeout(15000)
                    .connectTimeout(15000)
                    .send(upsPreferences.toJSON().toString());

            int responseCode = httpRequest.code();
            if (responseCode == 200) {
                String setCookieValue = httpRequest.header("Set-Cookie");
                upsLoginState.setUpsCookie(setCookieValue);
                LogUtil.d(TAG, "UPS", "%s: setup language preference", "setupLanguage");
            } else {
                handleUnexpectedResponse(responseCode, SETUP_LANGUAGE_FAILED);
            }
        } catch (HttpRequest.HttpRequestException | JSONException e) {
            throw new UpsUnrecoverableException(e);
        } finally {
            UpsUtil.safeDisconnect(httpRequest);
        }
    }

    /**
     * Check to see if we need to clear UPS credentials. If a reset was requested, the local
     * user data is removed and a new profile is set up.
     */
    public static void checkAndDeleteProfileIfNeeded(final Context context) {
        // Runs at most one reset per request: the flag is set back to false before the worker
        // thread starts, so a second call finds nothing to do.
        final RadarPrefs prefs = RadarPrefs.getInstance(context);
        boolean userNeedsReset = prefs.getBoolean(RadarPrefs.Keys.RESET_UPS_INFORMATION, false);
        if (userNeedsReset) {
            RadarPrefs.getInstance(context).putBoolean(RadarPrefs.Keys.RESET_UPS_INFORMATION, false);
            // Runs on a new thread because the reset blocks on consent clearing and network calls.
            new Thread(() -> {
                // The account manager is reached through an injected UpsReceiver because this
                // method is static and has no instance of its own.
                UpsReceiver upsReceiver = new UpsReceiver();
                ComponentsInjectors.injector(AppComponentsInjector.class).inject(upsReceiver);

                final UpsAccountManager accountManager = upsReceiver.getUpsAccountManager();
                accountManager.clearLocalDataAndRestart(context);
            }).start();
        }
    }

    /**
     * Asks for the reset that checkAndDeleteProfileIfNeeded carries out, and starts it at once.
     */
    public static void deleteProfile(final Context context) {
        // Setting the flag first means a reset interrupted before it starts is picked up by a
        // later checkAndDeleteProfileIfNeeded call.
        RadarPrefs.getInstance(context).putBoolean(RadarPrefs.Keys.RESET_UPS_INFORMATION, true);
        checkAndDeleteProfileIfNeeded(context);
    }

    /**
     * Clears local user data: resets all consents, deletes the FCM token and instance id,
     * clears the UPS login state, resets the device id and deletes saved locations.
     * Then creates a new session, requests a sync and restarts the app.
     */
    @SuppressLint("CheckResult")
    private void clearLocalDataAndRestart(final Context context) {
        // Order matters: consents are cleared and awaited, then push and device identity are
        // dropped, login state is cleared, a new session is opened and a sync is requested, and
        // only then is the process restarted.
        Log.d(TAG, "logout");

        // Clearing consents runs on the io scheduler. The steps below wait for it to finish.
        Ups ups = Ups.getInstance();
        // blockingAwait holds this thread until clearing ends; onErrorComplete turns a failure
        // into completion, so the remaining steps run either way, while the doOnComplete block
        // runs only on success.
        ups.getConsentRepository()
                .clearConsents()
                .subscribeOn(Schedulers.io())
                .doOnComplete(() -> {
                    Log.d(TAG, "Consents have been reset.");

                    PrivacyReceiver receiver = new PrivacyReceiver();
                    ComponentsInjectors.injector(AppComponentsInjector.class).inject(receiver);
                    PrivacyManager privacyManager = receiver.getPrivacyManager().getPrivacyManager();
                    // Consents are refreshed before the onboarding checks so the two log lines
                    // reflect the cleared state.
                    RadarApp.updateConsentsBlocking(null);
                    boolean showAdsConsent = privacyManager.isOnboardingRequired("advertising-apps-2");
                    boolean showLocationConsent = privacyManager.isOnboardingRequired("location-apps-2");
                    Log.d(TAG, "Consents for ADS should now be prompted for: " + showAdsConsent);
                    Log.d(TAG, "Consents for LOCATIONS should now be prompted for: " + showLocationConsent);
                })
                .doOnError((throwable) -> Log.w(TAG, "Error resetting consents."))
                .onErrorComplete()
                .blockingAwait();

        // The FCM token and instance id are dropped so the restarted app registers for push as a
        // new device.
        FcmUtil.forgetFcmToken(this.context);
        try {
            FirebaseInstanceId.getInstance().deleteInstanceId();
        } catch (IOException e) {
            Log.e(TAG, "Error deleting FCM instance ID", e);
        }

        // Clearing before the device id is reset means no request can go out with the old cookie
        // under the new identity.
        upsLoginState.clear();
        DeviceUtils.resetUuid(this.context);

        locationManager.deleteAllLocations();

        try {
            // A session failure is only logged; the sync request is then skipped, but the restart
            // below still happens.
            createNewSession();
            UpsSyncUpService.requestSyncIfNeeded("onDeleteDataPressed", this.context, false, true);
        } catch (UpsUnrecoverableException e) {
            Log.e(TAG, e.getMessage(), e);
        }

        // Restarts the process with the parameter context, while the steps above use the manager's
        // own context.
        ProcessPhoenix.triggerRebirth(context);
    }

    /**
     * Declares success and error hooks with no arguments.
     */
    private interface UpsCallback {
        void onSuccess();

        void onError();
    }
}
