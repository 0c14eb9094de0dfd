/*
 * A callback that receives one value of type T and returns nothing.
 */
package com.localytics.android;

interface LocalyticsConsumer<T> {

    void consume(T consumable);
}
