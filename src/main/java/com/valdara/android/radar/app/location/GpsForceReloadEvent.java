/*
 * Data-free event posted when a GPS switch asks subscribers to reload.
 */
package com.valdara.android.radar.app.location;

class GpsForceReloadEvent {}
