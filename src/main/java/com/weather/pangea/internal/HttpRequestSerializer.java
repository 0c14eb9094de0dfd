/*
 * Routes each request through a task that is shared by all concurrent requests with the same URL
 * string and kept in a map keyed by that string, so same-URL requests run one at a time.
 */
package com.weather.pangea.internal;

import androidx.annotation.RestrictTo;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class HttpRequestSerializer {

    private final ConcurrentMap<String, HttpRequestSerializedTask> taskMap = new ConcurrentHashMap<>();

    Response execute(Interceptor.Chain chain) throws IOException {
        Request req = chain.request();
        String url = req.url().toString();
        Response response;
        do {
            HttpRequestSerializedTask task = new HttpRequestSerializedTask(taskMap, url);
            // putIfAbsent lets racing threads settle on the one stored task, and the freshly built
            // task is dropped if another already exists.
            HttpRequestSerializedTask previousTask = taskMap.putIfAbsent(url, task);
            if (previousTask != null) {
                task = previousTask;
            }
            try {
                response = task.execute(chain);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new InterruptedIOException(e.getMessage());
            }
        } while (response == null);
        return response;
    }
}
