/*
 * Declares two hooks, beforeDelete and deleteFailed, each returning a Completable for callers to
 * implement.
 */
package com.weather.privacy.ui

import io.reactivex.Completable

interface DeleteDataCallback {
    fun beforeDelete(): Completable
    fun deleteFailed():  Completable
}
