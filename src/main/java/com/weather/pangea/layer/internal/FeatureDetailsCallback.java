/*
 * Wraps another fetch callback so that both results are delivered on the given handler's thread,
 * and on success merges the fetched property map into the feature before passing it on.
 */
package com.weather.pangea.layer.internal;

import android.os.Handler;

import androidx.annotation.RestrictTo;

import com.weather.pangea.dal.FetchCallback;
import com.weather.pangea.model.feature.Feature;

import java.util.Map;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class FeatureDetailsCallback<UserDataT> implements FetchCallback<Map<String, Object>, UserDataT> {

    private final Handler handler;
    private final FetchCallback<Map<String, Object>, ? super UserDataT> callback;
    private final Feature feature;

    public FeatureDetailsCallback(Handler handler, FetchCallback<Map<String, Object>, ? super UserDataT> callback, Feature feature) {
        this.handler = handler;
        this.callback = callback;
        this.feature = feature;
    }

    @Override
    public void onError(Throwable throwable, UserDataT userData) {
        // Errors are forwarded unchanged, and the feature is left untouched.
        handler.post(() -> callback.onError(throwable, userData));
    }

    @Override
    public void onCompletion(Map<String, Object> stringObjectMap, UserDataT userData) {
        // Properties are added before the wrapped callback runs, so that callback already sees
        // them on the feature.
        handler.post(() -> {
            feature.addProperties(stringObjectMap);
            callback.onCompletion(stringObjectMap, userData);
        });
    }
}
