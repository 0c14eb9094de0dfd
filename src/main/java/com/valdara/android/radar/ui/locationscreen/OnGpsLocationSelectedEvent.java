/*
 * Empty marker event; LocationScreenPresenterImpl's subscriber starts the GPS permission and
 * settings check when it receives one.
 */
package com.valdara.android.radar.ui.locationscreen;

class OnGpsLocationSelectedEvent {}
