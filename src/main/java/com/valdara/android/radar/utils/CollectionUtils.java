package com.valdara.android.radar.utils;

import java.util.Collection;

import javax.annotation.Nullable;

/**
 * Collection helpers for the app.
 */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    public static boolean checkCollectionNullOrEmpty(@Nullable Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
