/*
 * Supplier interface that both the database provider and the web proxy provider implement through
 * get.
 */
package com.weather.eventqueue.util

interface Provider<Type> {
    fun get(): Type
}
