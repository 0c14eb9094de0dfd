/*
 * Holds one campaign creative's id and its download and local file locations, together with a
 * callback for when its download completes. Instances come from either explicit values or a map of
 * campaign data. All fields except the callback are final, so the callback is the only state that
 * can change after construction.
 */
package com.localytics.android;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

final class Creative {
    private final int uniqueId;

    @Nullable
    private final String downloadUrl;
    @Nullable
    private final String localFileLocation;
    @Nullable
    private final String creativeUrl;
    @Nullable
    private final String basePath;
    @Nullable
    private final String zipName;

    /**
     * The only mutable field. The six-argument constructor never sets it, so it stays null until
     * setCompletionCallback is called.
     */
    @Nullable
    private Runnable downloadCompletionCallback;

    Creative(int uniqueId,
             @NonNull String downloadUrl,
             @NonNull String localFileLocation,
             @NonNull String creativeUrl,
             @NonNull String basePath,
             @NonNull String zipName) {
        this.uniqueId = uniqueId;
        this.downloadUrl = downloadUrl;
        this.localFileLocation = localFileLocation;
        this.creativeUrl = creativeUrl;
        this.basePath = basePath;
        this.zipName = zipName;
    }

    /**
     * Keys are read one by one from the map, and uniqueId comes from "campaign_id". The values are
     * not checked here, which is why the string fields and getters are marked nullable.
     */
    Creative(@NonNull Map<String, Object> creativeMap, @Nullable Runnable downloadCompletionCallback) {
        this.uniqueId = JsonHelper.getSafeIntegerFromMap(creativeMap, "campaign_id");

        this.downloadUrl = JsonHelper.getSafeStringFromMap(creativeMap,
            "download_url");
        this.localFileLocation =
            JsonHelper.getSafeStringFromMap(creativeMap, "local_file_location");
        this.creativeUrl =
            JsonHelper.getSafeStringFromMap(creativeMap, "creative_url");
        this.basePath = JsonHelper.getSafeStringFromMap(creativeMap, "base_path");
        this.zipName = JsonHelper.getSafeStringFromMap(creativeMap, "zip_name");

        this.downloadCompletionCallback = downloadCompletionCallback;
    }

    final int getUniqueId() {
        return this.uniqueId;
    }

    @Nullable
    final String getDownloadUrl() {
        return this.downloadUrl;
    }

    @Nullable
    final String getLocalFileLocation() {
        return this.localFileLocation;
    }

    @Nullable
    final String getCreativeUrl() {
        return this.creativeUrl;
    }

    @Nullable
    final String getBasePath() {
        return this.basePath;
    }

    @Nullable
    final String getZipName() {
        return this.zipName;
    }

    @Nullable
    public Runnable getDownloadCompletionCallback() {
        return this.downloadCompletionCallback;
    }

    /**
     * Replaces any callback given to the constructor, and a null argument clears it.
     */
    public void setCompletionCallback(Runnable runnable) {
        this.downloadCompletionCallback = runnable;
    }
}
