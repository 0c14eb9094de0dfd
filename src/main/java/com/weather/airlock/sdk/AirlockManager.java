package com.weather.airlock.sdk;

import android.content.Context;

import com.ibm.airlock.common.AirlockCallback;
import com.ibm.airlock.common.AirlockNotInitializedException;
import com.ibm.airlock.common.cache.CacheManager;
import com.ibm.airlock.common.data.Feature;
import com.ibm.airlock.common.net.AirlockDAO;
import com.ibm.airlock.common.streams.StreamsManager;
import com.weather.airlock.sdk.cache.AndroidCacheManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's entry to the feature flags. The bundled defaults file (a raw resource) holds
 * {"features": {"Namespace.Name": {"enabled": true, "configuration": {...}}}}; a feature it doesn't
 * name is off and has no configuration.
 */
public class AirlockManager {

    private static final AirlockManager INSTANCE = new AirlockManager();

    private final CacheManager cacheManager = new AndroidCacheManager();
    private final StreamsManager streamsManager = new StreamsManager();

    @Nullable
    private volatile Context context;
    private volatile AirlockDAO.DataProviderType dataProviderType = AirlockDAO.DataProviderType.CACHED_MODE;
    /** Features as last pulled or, until a pull succeeds, as the defaults give them. */
    private volatile Map<String, Feature> pulledFeatures = Collections.emptyMap();
    private volatile Map<String, Feature> calculatedFeatures = Collections.emptyMap();
    /** The features that getFeature answers from. */
    private volatile Map<String, Feature> features = Collections.emptyMap();

    public static AirlockManager getInstance() {
        return INSTANCE;
    }

    /**
     * Loads the defaults, which hold until features are calculated and synced.
     */
    public synchronized void initSDK(Context appContext, int defaultFileId, String productVersion) throws IOException, JSONException {
        final Map<String, Feature> defaults;
        try (InputStream in = appContext.getResources().openRawResource(defaultFileId)) {
            defaults = parseFeatures(new JSONObject(readAll(in)));
        }
        context = appContext.getApplicationContext();
        pulledFeatures = defaults;
        calculatedFeatures = defaults;
        features = defaults;
    }

    public void setDataProviderType(AirlockDAO.DataProviderType dataProviderType) {
        this.dataProviderType = dataProviderType;
    }

    public void pullFeatures(final AirlockCallback callback) throws AirlockNotInitializedException {
        checkInitialized();
        AirlockDAO.pullFeatures(dataProviderType, new AirlockCallback() {
            @Override
            public void onSuccess(String pulled) {
                try {
                    pulledFeatures = parseFeatures(new JSONObject(pulled));
                } catch (JSONException e) {
                    callback.onFailure(e);
                    return;
                }
                callback.onSuccess(pulled);
            }

            @Override
            public void onFailure(Exception e) {
                callback.onFailure(e);
            }
        });
    }

    /**
     * Reads the device's user groups and takes the pulled features as the calculated ones.
     */
    public void calculateFeatures(@Nullable JSONObject userProfile, @Nullable JSONObject airlockContext) throws AirlockNotInitializedException {
        final Context appContext = checkInitialized();
        cacheManager.readUserGroupsFromDevice(cacheManager.getPersistenceHandler(), appContext::getSystemService);
        calculatedFeatures = pulledFeatures;
    }

    /**
     * Makes the calculated features the ones that getFeature answers from.
     */
    public void syncFeatures() throws AirlockNotInitializedException {
        checkInitialized();
        features = calculatedFeatures;
    }

    public Feature getFeature(String name) {
        final Feature feature = features.get(name);
        return feature != null ? feature : new Feature(name, false, null);
    }

    public Collection<Feature> getFeatures() {
        return features.values();
    }

    public CacheManager getCacheManager() {
        return cacheManager;
    }

    public StreamsManager getStreamsManager() {
        return streamsManager;
    }

    private Context checkInitialized() throws AirlockNotInitializedException {
        final Context appContext = context;
        if (appContext == null) {
            throw new AirlockNotInitializedException("Airlock is not initialized: call initSDK first");
        }
        return appContext;
    }

    private static Map<String, Feature> parseFeatures(JSONObject root) throws JSONException {
        final JSONObject list = root.getJSONObject("features");
        final Map<String, Feature> result = new LinkedHashMap<>();
        for (Iterator<String> names = list.keys(); names.hasNext(); ) {
            final String name = names.next();
            final JSONObject feature = list.getJSONObject(name);
            result.put(name, new Feature(name, feature.optBoolean("enabled"), feature.optJSONObject("configuration")));
        }
        return Collections.unmodifiableMap(result);
    }

    private static String readAll(InputStream in) throws IOException {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
