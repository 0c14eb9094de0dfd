/*
 * Carries a single immutable flag telling whether full screen is on.
 */
package com.valdara.android.radar.ui.home

class ToggleFullScreenEvent(val isFullScreen: Boolean)
