/*
 * Stand-in for the IBM Airlock SDK (outside code that can't be had): only the members the app calls.
 * There is no Airlock server in this build, so a pull always reports failure and the features
 * stay those of the bundled defaults.
 */
package com.ibm.airlock.common.net;

import com.ibm.airlock.common.AirlockCallback;

import java.io.IOException;

public class AirlockDAO {

    /**
     * Where pulled features come from: the cached copy on the CDN, or the server itself.
     */
    public enum DataProviderType {
        CACHED_MODE,
        DIRECT_MODE
    }

    public static void pullFeatures(DataProviderType dataProviderType, AirlockCallback callback) {
        callback.onFailure(new IOException("No Airlock server (" + dataProviderType + ")"));
    }
}
